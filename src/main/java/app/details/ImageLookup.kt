package app.details

import tv.accedo.elevate.domain.model.Image

/** The first image of [type], or null when there is none. */
fun List<Image>.findImage(type: Image.Type): Image? = firstOrNull { it.type == type }
