/*
 * Shared Coil request setup that adds a 100 ms crossfade and returns the same builder.
 */
package app.components

import coil.request.ImageRequest

val AsyncImageConfig: (ImageRequest.Builder.() -> ImageRequest.Builder) = {
    crossfade(100)
    this
}
