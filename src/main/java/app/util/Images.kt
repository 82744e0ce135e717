package app.util

import tv.accedo.elevate.domain.model.Image

/**
 * The first image of [type]; when there is none, an empty image of that type (no URL), so the
 * loaders show their placeholder.
 */
fun List<Image>.getImage(type: Image.Type): Image =
    firstOrNull { it.type == type } ?: Image(type = type)
