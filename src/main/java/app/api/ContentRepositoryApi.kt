package app.api

/**
 * The search of TV shows that the search screen holds (as its `ShowSearchApi`); its callers are
 * not written yet, so it declares no member.
 */
interface ContentRepositoryApi
