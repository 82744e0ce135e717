/*
 * Round-trips domain assets through an Android Parcel and compares each result with its original
 * by equality. roundTrip writes the value, rewinds the parcel and reads it back through the type's
 * CREATOR. Any field that the writer and reader handle in a different order, or that one of them
 * skips, shows up as an inequality. The cases nest lists of ratings, genres, seasons and episodes,
 * and carry a download state and an image.
 */
package tv.accedo.elevate.domain.model

import android.os.Parcel
import android.os.Parcelable
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import tv.accedo.elevate.domain.model.download.DownloadState

/** Assets go to the player and between screens as parcels; each hand-written reader must match its writer. */
@RunWith(RobolectricTestRunner::class)
class ParcelTest {

    private fun <T : Parcelable> roundTrip(value: T, creator: Parcelable.Creator<T>): T {
        val parcel = Parcel.obtain()
        value.writeToParcel(parcel, 0)
        // Without rewinding to the start, the reader would begin after the written data.
        parcel.setDataPosition(0)
        // The parcel is recycled only after the object has been read from it.
        return creator.createFromParcel(parcel).also { parcel.recycle() }
    }

    @Test
    fun nestedAssetsSurviveAParcel() {
        val rating = ParentalRating("mpaa", "PG")
        val episode = Episode(id = "e1", title = "Pilot", showId = "s1", episodeNumber = 1, parentalRatings = listOf(rating))
        val show = Show(
            id = "s1",
            title = "Harbour",
            genres = listOf(Genre("g", "Drama")),
            parentalRatings = listOf(rating),
            seasons = listOf(Season(id = "s1-1", showId = "s1", episodes = listOf(episode), seasonNumber = 1)),
            subtype = ShowSubType.SERIES,
        )
        assertEquals(show, roundTrip(show, Show.CREATOR))

        val movie = Movie(id = "m1", title = "Night Train", parentalRatings = listOf(rating), state = DownloadState.Paused, images = listOf(Image(Image.Type.Backdrop, 1.78f, "", "/m1.jpg")))
        assertEquals(movie, roundTrip(movie, Movie.CREATOR))
        val channel = Channel(id = "c1", channelNumber = "7", parentalRatings = listOf(rating))
        assertEquals(channel, roundTrip(channel, Channel.CREATOR))
    }
}
