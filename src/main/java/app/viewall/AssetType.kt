package app.viewall

/** The kind of assets a category or view-all page lists; the first is the default. */
enum class AssetType { UNKNOWN, MOVIE, SHOW }
