/*
 * Converts domain Episode, Movie, Show and Channel objects into rows for the anonymous or the user
 * asset table, and converts stored rows back into domain objects. Each write mapping stamps a
 * fixed asset_type string that the DAO queries filter on, so these literals and the query strings
 * must stay in step. The Anon and User versions of each write mapping differ only in the entity
 * class they build. Fields a mapping does not pass take the entity constructor's defaults.
 */
package tv.accedo.elevate.data.local.mapper

import tv.accedo.elevate.data.local.model.AnonLocalAssetEntity
import tv.accedo.elevate.data.local.model.LocalAsset
import tv.accedo.elevate.data.local.model.UserLocalAssetEntity
import tv.accedo.elevate.domain.model.Channel
import tv.accedo.elevate.domain.model.Episode
import tv.accedo.elevate.domain.model.Movie
import tv.accedo.elevate.domain.model.Show
import tv.accedo.elevate.domain.model.ShowSubType

class LocalAssetMapper{

    /**
     * "episode" is the value the DAO episode queries and latest-watched queries match, so rows
     * built here appear in those results.
     */
    fun mapToLocalAssetAnon(domainEpisode : Episode) : AnonLocalAssetEntity {
        return AnonLocalAssetEntity(
            id = domainEpisode.id,
            showId = domainEpisode.showId,
            seasonId = domainEpisode.seasonId,
            seasonNumber = domainEpisode.seasonNumber,
            episodeNumber = domainEpisode.episodeNumber,
            totalDuration = domainEpisode.duration,
            watchedPosition = domainEpisode.watchedPosition,
            title=  domainEpisode.title,
            description = domainEpisode.description,
            assetType = "episode",
            isFavorite = domainEpisode.isFavorite,
            images = domainEpisode.images
        )
    }

    /**
     * No show, season or episode fields are set, so they keep their defaults; "movie" is what
     * getMovieAnon and getMovieUser filter on.
     */
    fun mapToLocalAssetAnon(domainMovie : Movie) : AnonLocalAssetEntity {
        return AnonLocalAssetEntity(
            id = domainMovie.id,
            totalDuration = domainMovie.duration,
            watchedPosition = domainMovie.watchedPosition,
            title =  domainMovie.title,
            description = domainMovie.description,
            assetType = "movie",
            isFavorite = domainMovie.isFavorite,
            images = domainMovie.images
        )
    }

    /**
     * Same as the anonymous episode mapping but targets the user table.
     */
    fun mapToLocalAssetUser(domainEpisode : Episode) : UserLocalAssetEntity {
        return UserLocalAssetEntity(
            id = domainEpisode.id,
            showId = domainEpisode.showId,
            seasonId = domainEpisode.seasonId,
            seasonNumber = domainEpisode.seasonNumber,
            episodeNumber = domainEpisode.episodeNumber,
            totalDuration = domainEpisode.duration,
            watchedPosition = domainEpisode.watchedPosition,
            title=  domainEpisode.title,
            description = domainEpisode.description,
            assetType = "episode",
            isFavorite = domainEpisode.isFavorite,
            images = domainEpisode.images
        )
    }

    /**
     * Same as the anonymous movie mapping but targets the user table.
     */
    fun mapToLocalAssetUser(domainMovie : Movie) : UserLocalAssetEntity {
        return UserLocalAssetEntity(
            id = domainMovie.id,
            totalDuration = domainMovie.duration,
            watchedPosition = domainMovie.watchedPosition,
            title =  domainMovie.title,
            description = domainMovie.description,
            assetType = "movie",
            isFavorite = domainMovie.isFavorite,
            images = domainMovie.images
        )
    }

    /**
     * Shows carry no duration or position. The subtype is stored in encoded form through
     * ShowSubType.encodeSubtype, and mapToDomainShow reverses it with ShowSubType.getSubtype. Rows
     * typed "show" are left out of the latest-watched queries.
     */
    fun mapToLocalAssetAnon(domainShow : Show) : AnonLocalAssetEntity {
        return AnonLocalAssetEntity(
            id = domainShow.id,
            title = domainShow.title,
            description = domainShow.description,
            assetType = "show",
            isFavorite = domainShow.isFavorite,
            images = domainShow.images,
            subtype = ShowSubType.encodeSubtype(domainShow.subtype)
        )
    }

    fun mapToLocalAssetUser(domainShow : Show) : UserLocalAssetEntity {
        return UserLocalAssetEntity(
            id = domainShow.id,
            title = domainShow.title,
            description = domainShow.description,
            assetType = "show",
            isFavorite = domainShow.isFavorite,
            images = domainShow.images,
            subtype = ShowSubType.encodeSubtype(domainShow.subtype)
        )
    }


    /**
     * Channel rows keep only identity, text, images and the favorite flag.
     */
    fun mapToLocalAssetAnon(domainChannel : Channel) : AnonLocalAssetEntity {
        return AnonLocalAssetEntity(
            id = domainChannel.id,
            title = domainChannel.title,
            description = domainChannel.description,
            assetType = "channel",
            isFavorite = domainChannel.isFavorite,
            images = domainChannel.images
        )
    }

    fun mapToLocalAssetUser(domainChannel : Channel) : UserLocalAssetEntity {
        return UserLocalAssetEntity(
            id = domainChannel.id,
            title = domainChannel.title,
            description = domainChannel.description,
            assetType = "channel",
            isFavorite = domainChannel.isFavorite,
            images = domainChannel.images
        )
    }

    /**
     * Takes LocalAsset rather than a concrete entity class, so a single read mapping serves both
     * tables.
     */
    fun mapToDomainShow(localAsset : LocalAsset) : Show {
        return Show(
            id = localAsset.id,
            title = localAsset.title,
            description = localAsset.description,
            isFavorite = localAsset.isFavorite,
            images = localAsset.images,
            subtype = ShowSubType.getSubtype(localAsset.subtype)

        )
    }

    /**
     * The bookmarkUpdateDate column, which the latest-watched queries sort on, becomes
     * lastWatchedAt. The write mappings above never set it, so it holds whatever the entity
     * stores.
     */
    fun mapToDomainEpisode(localEpisode : LocalAsset): Episode {
        return Episode(
            id = localEpisode.id,
            title = localEpisode.title,
            showId = localEpisode.showId,
            description = localEpisode.description,
            episodeNumber = localEpisode.episodeNumber,
            seasonId = localEpisode.seasonId,
            duration = localEpisode.totalDuration,
            seasonNumber = localEpisode.seasonNumber,
            images = localEpisode.images,
            isFavorite = localEpisode.isFavorite,
            watchedPosition = localEpisode.watchedPosition,
            lastWatchedAt = localEpisode.bookmarkUpdateDate
        )
    }

    /**
     * Unlike mapToDomainEpisode, this does not carry bookmarkUpdateDate into the domain object.
     */
    fun mapToDomainMovie(localAsset : LocalAsset): Movie {
        return Movie(
            id = localAsset.id,
            title = localAsset.title,
            description = localAsset.description,
            watchedPosition = localAsset.watchedPosition,
            duration = localAsset.totalDuration,
            isFavorite = localAsset.isFavorite,
            images = localAsset.images
        )
    }

    fun mapToDomainChannel(localAsset : LocalAsset): Channel {
        return Channel(
            id = localAsset.id,
            title = localAsset.title,
            description = localAsset.description,
            isFavorite = localAsset.isFavorite,
            images = localAsset.images
        )
    }

    /**
     * map keeps the input order, so the DAO's sort order (for example season then episode) carries
     * through unchanged; an empty list gives an empty list.
     */
    fun mapToDomainEpisodes(
        localAssets : List<LocalAsset>
    ) : List<Episode> {
        return localAssets.map { localAsset ->
            mapToDomainEpisode(localAsset)
        }
    }

}
