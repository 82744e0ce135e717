/*
 * Draws a Coil AsyncImage with a drawable placeholder that also becomes the default error and
 * fallback painter. The invoke operator lets callers use the object like a function and forwards
 * to loadImage. When a transform is given, loadImage first builds an ImageRequest, applies the
 * transform to it and passes the built request on. Without a transform, the model goes to
 * AsyncImage unchanged.
 */
package app.components

import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.DefaultAlpha
import androidx.compose.ui.graphics.FilterQuality
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import coil.compose.AsyncImage
import coil.request.ImageRequest
import tv.app1001.android.R

object AsyncImageWithPlaceholder {
    /** [loadImage], as the screens call it: `AsyncImageWithPlaceholder(image, null, modifier)`. */
    @Composable
    operator fun invoke(
        model: Any?,
        contentDescription: String?,
        modifier: Modifier = Modifier,
        placeholder: Painter = painterResource(id = R.drawable.logo_placeholder),
    ) = loadImage(model, contentDescription, modifier, placeholder)

    /**
     * The defaults chain, so one placeholder argument also sets error and fallback unless those
     * are passed.
     */
    @Composable
    fun loadImage(
        model: Any?,
        contentDescription: String?,
        modifier: Modifier = Modifier,
        placeholder: Painter = painterResource(id = R.drawable.logo_placeholder),
        error: Painter = placeholder,
        fallback: Painter = error,
        transform: (ImageRequest.Builder.() -> ImageRequest.Builder)? = null,
        alignment: Alignment = Alignment.Center,
        alpha: Float = DefaultAlpha,
        colorFilter: ColorFilter? = null,
        filterQuality: FilterQuality = FilterQuality.Low
    ) {
        val finalModel = if (transform != null) {
            // An existing ImageRequest keeps its settings through newBuilder; any other model,
            // null included, becomes the data of a fresh builder tied to the current context.
            val builder = if (model is coil.request.ImageRequest) model.newBuilder() else coil.request.ImageRequest.Builder(LocalContext.current).data(model)
            // The builder that the transform returns is ignored, so the transform must change this
            // builder in place, as AsyncImageConfig does.
            builder.transform()
            builder.build()
        } else model
        // Content scale is always Fit, so the whole image shows and any spare area stays empty.
        AsyncImage(
            model = finalModel,
            contentDescription = contentDescription,
            modifier = modifier,
            placeholder = placeholder,
            error = error,
            fallback = fallback,
            alignment = alignment,
            contentScale = ContentScale.Fit,
            alpha = alpha,
            colorFilter = colorFilter,
            filterQuality = filterQuality,
        )
    }
}
