package app.image.request

import coil.intercept.Interceptor
import coil.memory.MemoryCache
import coil.request.ImageRequest
import coil.request.ImageResult
import coil.size.Dimension
import coil.size.Size
import app.util.getImage
import okhttp3.HttpUrl.Companion.toHttpUrl
import tv.accedo.elevate.domain.model.Asset
import tv.accedo.elevate.domain.model.Image

/**
 * Rewrites Asset, Image and String request data into a URL before the request proceeds; any other
 * data passes through unchanged.
 */
object AssetImageMapper : Interceptor {
    // When set, template URLs request a reduced image quality.
    @JvmField
    var qualityEnabled: Boolean = false

    @JvmStatic
    fun withImageUrl(request: ImageRequest, url: String): ImageRequest {
        val builder = request.newBuilder()
        builder.data(url.toHttpUrl())
        // Both cache keys are the final URL string, so requests that resolve to the same URL share
        // disk and memory entries.
        builder.diskCacheKey(url)
        builder.memoryCacheKey(MemoryCache.Key(url))
        return builder.build()
    }

    @JvmStatic
    fun resolveImageUrl(image: Image, size: Size): String {
        // An empty templateUrl, or a size without a pixel width, falls back to the plain url,
        // which ignores both size and the quality flag.
        if (image.templateUrl.length > 0 && size.width is Dimension.Pixels) {
            val qualitySuffix = if (qualityEnabled) "/q_20" else ""
            // "{transforms}" becomes "w_" plus the target width, with "/q_20" appended only while
            // qualityEnabled is set.
            val mapped = image.templateUrl.replace(
                "{transforms}",
                "w_${size.width}$qualitySuffix"
            )
            return mapped
        }
        return image.url
    }

    override suspend fun intercept(chain: Interceptor.Chain): ImageResult {
        var request = chain.request
        val data = request.data
        val size = chain.size

        if (data is Asset) {
            val width = (size.width as? Dimension.Pixels)?.px ?: 0
            val height = (size.height as? Dimension.Pixels)?.px ?: 0
            val ratio = width.toFloat() / height
            // Landscape targets get the backdrop, portrait targets the poster. A known width over
            // an unknown height counts as landscape, an unknown width as portrait.
            val image = data.images.getImage(
                if (ratio >= 1.0f) Image.Type.BackdropClean else Image.Type.PosterClean
            )
            val url = resolveImageUrl(image, size)
            request = withImageUrl(request, url)
        } else if (data is Image) {
            val url = resolveImageUrl(data, size)
            request = withImageUrl(request, url)
        } else if (data is String) {
            // The string is used as the URL directly; toHttpUrl throws if it is not a valid http
            // or https URL.
            request = withImageUrl(request, data)
        }

        return chain.proceed(request)
    }
}
