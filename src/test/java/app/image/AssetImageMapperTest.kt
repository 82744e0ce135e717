/*
 * Drives AssetImageMapper's intercept with a hand-built chain and reads back the request the
 * mapper passes to proceed. The checks cover which image URL a movie maps to for a given target
 * size, and that a plain string passes through unchanged. urlFor builds a request for the data and
 * runs the interceptor to completion. It also asserts that the memory cache key equals the
 * rewritten URL. qualityEnabled is shared state on the mapper object, so a case may turn it on
 * partway through, and the after-hook turns it off for later tests.
 */
package app.image

import app.image.request.AssetImageMapper
import coil.intercept.Interceptor
import coil.request.ErrorResult
import coil.request.ImageRequest
import coil.request.ImageResult
import coil.size.Dimension
import coil.size.Size
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import tv.accedo.elevate.domain.model.Image
import tv.accedo.elevate.domain.model.Movie

/** An image URL sized by the image interceptor, as Coil runs it before every load. */
@RunWith(RobolectricTestRunner::class)
class AssetImageMapperTest {

    /**
     * The poster is portrait (ratio 0.67) and the backdrop landscape (1.78). Each has a template
     * URL with {transforms} and a plain URL. The expected URLs show the template filled in with a
     * width, and the plain URL used when there is no size.
     */
    private val movie = Movie(
        id = "m1",
        images = listOf(
            Image(Image.Type.PosterClean, 0.67f, "http://img.test/{transforms}/m1-portrait.jpg", "http://img.test/m1-portrait.jpg"),
            Image(Image.Type.BackdropClean, 1.78f, "http://img.test/{transforms}/m1-landscape.jpg", "http://img.test/m1-landscape.jpg"),
        ),
    )

    /** Records the request the interceptor hands on, as Coil's own chain would load it. */
    private class RecordingChain(override val request: ImageRequest, override val size: Size) : Interceptor.Chain {
        // Stays null until proceed runs, so urlFor's !! fails the test if the interceptor never
        // hands the request on.
        var proceeded: ImageRequest? = null
        override fun withRequest(request: ImageRequest) = RecordingChain(request, size)
        override fun withSize(size: Size) = RecordingChain(request, size)
        override suspend fun proceed(request: ImageRequest): ImageResult {
            proceeded = request
            // An error result means nothing is fetched; the test needs only the request that
            // reached proceed.
            return ErrorResult(null, request, IllegalStateException("not loaded here"))
        }
    }

    private fun urlFor(data: Any, size: Size): String {
        val chain = RecordingChain(ImageRequest.Builder(RuntimeEnvironment.getApplication()).data(data).build(), size)
        runBlocking { AssetImageMapper.intercept(chain) }
        val request = chain.proceeded!!
        // The cache key must follow the rewritten URL, so loads of one asset at different sizes
        // get separate memory cache entries.
        assertEquals(request.data.toString(), request.memoryCacheKey?.key)
        return request.data.toString()
    }

    @After
    fun qualityOff() {
        // Turns the shared quality flag off again, so a case that enabled it can't change the URLs
        // another case expects.
        AssetImageMapper.qualityEnabled = false
    }

    @Test
    fun landscapeTargetGetsTheSizedBackdropAndAPathPassesThrough() {
        // A 320×180 target is wider than tall, so the backdrop's template gets w_320. A 120×180
        // target picks the poster with w_120.
        assertEquals("http://img.test/w_320/m1-landscape.jpg", urlFor(movie, Size(320, 180)))
        assertEquals("http://img.test/w_120/m1-portrait.jpg", urlFor(movie, Size(120, 180)))

        AssetImageMapper.qualityEnabled = true
        // With quality on, a q_20 segment follows the width segment.
        assertEquals("http://img.test/w_320/q_20/m1-landscape.jpg", urlFor(movie, Size(320, 180)))

        // A URL string is not a movie, so the mapper hands it on as it is.
        assertEquals("http://img.test/posters/p1.jpg", urlFor("http://img.test/posters/p1.jpg", Size(320, 180)))
    }

    @Test
    fun aSizeWithoutPixelsNoLongerThrows() {
        // No size at all: the poster, unsized.
        assertEquals("http://img.test/m1-portrait.jpg", urlFor(movie, Size.ORIGINAL))
        // A width over an unknown height: the backdrop at that width.
        assertEquals("http://img.test/w_300/m1-landscape.jpg", urlFor(movie, Size(Dimension(300), Dimension.Undefined)))
    }
}
