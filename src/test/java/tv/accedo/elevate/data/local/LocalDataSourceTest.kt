/*
 * Exercises the app's local asset store both through LocalDataSourceImpl and directly through its
 * DAO, with the database opened as LocalModule opens it. Each data-source call takes a localMode
 * flag; true reaches the signed-in user rows and false the separate signed-out rows, and the tests
 * check that the two never mix. The database is closed after each test.
 */
package tv.accedo.elevate.data.local

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import tv.accedo.elevate.data.local.datasource.LocalDataSourceImpl
import tv.accedo.elevate.data.local.di.LocalModule
import tv.accedo.elevate.data.local.mapper.LocalAssetMapper
import tv.accedo.elevate.data.local.model.AnonLocalAssetEntity
import tv.accedo.elevate.data.local.model.UserLocalAssetEntity
import tv.accedo.elevate.domain.model.Episode
import tv.accedo.elevate.domain.model.Image
import tv.accedo.elevate.domain.model.Movie
import tv.accedo.elevate.domain.model.Show

/** The local database as the app opens it (LocalModule), with its generated DAO. */
@RunWith(RobolectricTestRunner::class)
class LocalDataSourceTest {

    /**
     * Each test instance gets its own database handle, which close() releases after the test.
     */
    private val database = LocalModule.provideLocalDatabase(ApplicationProvider.getApplicationContext<Context>())
    private val dao = LocalModule.provideLocalAssetDao(database)
    private val dataSource = LocalDataSourceImpl(dao, LocalAssetMapper())

    @After
    fun close() = database.close()

    @Test
    fun favouriteAndResumePointAreStoredAndReadBack() = runBlocking {
        val movie = Movie(id = "m1", title = "Night Train", duration = 600, images = listOf(Image(url = "/m1.jpg")))
        // A favourite mark and a progress update for the same id land on one row, which is why the
        // progress read below still has isFavorite set.
        dataSource.updateFavorite(movie, isFavorite = true, localMode = true)
        dataSource.updateWatchedProgress(movie, watched = 120, total = 600, localMode = true)

        assertTrue(dataSource.observeFavoriteContent("m1", true).first())
        val stored = dataSource.observeWatchedMovie("m1", true).first()
        assertEquals(120L, stored.watchedPosition)
        assertTrue("progress keeps the favourite mark", stored.isFavorite)
        assertEquals("/m1.jpg", stored.images.single().url)
        assertEquals(listOf("m1"), dataSource.observeWatchedAssets(true).first().map { it.id })
        // the signed-out table is apart, and an unknown id is simply not a favourite
        assertFalse(dataSource.observeFavoriteContent("m1", false).first())
        // An id with no signed-out row still yields a watched movie, with position 0, rather than
        // no value.
        assertEquals(0L, dataSource.observeWatchedMovie("m1", false).first().watchedPosition)

        // The read-back row is passed back in, and the next assertion shows that unmarking clears
        // only the favourite flag and keeps the 120 position.
        dataSource.updateFavorite(stored, isFavorite = false, localMode = true)
        assertFalse(dataSource.observeFavoriteContent("m1", true).first())
        assertEquals("unmarking keeps the resume point", 120L, dataSource.observeWatchedMovie("m1", true).first().watchedPosition)
    }

    @Test
    fun queriesGiveTheRightRowsOfMany() = runBlocking {
        dao.insertOrUpdateListUser(
            listOf(
                UserLocalAssetEntity(id = "a", assetType = "movie", isFavorite = true, watchedPosition = 10, bookmarkUpdateDate = 1),
                UserLocalAssetEntity(id = "b", assetType = "movie", watchedPosition = 20, bookmarkUpdateDate = 3),
                UserLocalAssetEntity(id = "c", assetType = "show", isFavorite = true),
                UserLocalAssetEntity(id = "e1", showId = "s1", assetType = "episode", watchedPosition = 5, bookmarkUpdateDate = 2),
                UserLocalAssetEntity(id = "e2", showId = "s2", assetType = "episode", watchedPosition = 5, bookmarkUpdateDate = 4),
            )
        )
        dao.insertOrUpdateAnon(AnonLocalAssetEntity(id = "x", assetType = "movie", isFavorite = true))

        assertEquals(setOf("a", "c"), dao.getFavoritesUser().map { it.id }.toSet())
        // Watched items come newest bookmarkUpdateDate first: e2 (4), b (3), e1 (2), a (1); c sets
        // neither position nor date and is left out.
        assertEquals(listOf("e2", "b", "e1", "a"), dao.observeLatestWatchedItemsUser().first().map { it.id })
        // Only e1 has showId s1; e2 belongs to s2.
        assertEquals(listOf("e1"), dao.observeWatchedEpisodesByShowUser("s1").first().map { it.id })
        assertEquals("b", dao.getMovieUser("b", "movie")?.id)
        // b is stored with assetType movie, so looking it up as an episode gives null.
        assertEquals(null, dao.getEpisodeUser("b", "episode"))
        // Only the signed-out insert x appears; the user favourites a and c stay in their own
        // table.
        assertEquals(listOf("x"), dao.getFavoritesAnon().map { it.id })

        val favourites = dataSource.observeFavoriteAssets(true).first()
        // Rows become domain types by their assetType: c, a show, comes back as a Show and a, a
        // movie, as a Movie.
        assertTrue(favourites.any { it is Show && it.id == "c" } && favourites.any { it is Movie && it.id == "a" })
        assertTrue(dataSource.observeWatchedEpisodes("s2", true).first().single() is Episode)

        // Clears only the user rows, as the following assertion on the signed-out favourite
        // confirms.
        dataSource.deleteUserData()
        assertTrue(dao.getFavoritesUser().isEmpty())
        assertEquals("the signed-out table stays", 1, dao.getFavoritesAnon().size)
    }
}
