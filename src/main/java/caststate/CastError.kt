package caststate

/** Why a video could not be loaded onto the cast device: refused in this country, or any other failure. */
enum class CastError { GeoRestricted, Generic }
