package usecase

/** The search of TV shows is the content repository's use case. */
typealias ShowSearchApi = app.api.ContentRepositoryApi
