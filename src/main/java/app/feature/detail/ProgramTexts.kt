package app.feature.detail

import tv.accedo.elevate.domain.model.Program

/* The text lines of a program's details page: its credits and genres, comma-separated. */

fun directorsText(program: Program): String = program.directors.joinToString(", ")

fun producersText(program: Program): String = program.producers.joinToString(", ")

fun genresText(program: Program): String = program.genres.joinToString(", ") { it.name }

fun castsText(program: Program): String = program.casts.joinToString(", ")
