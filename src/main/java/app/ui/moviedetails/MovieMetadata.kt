package app.ui.moviedetails

import androidx.compose.runtime.Composable
import app.localization.formatString
import tv.accedo.elevate.domain.model.Movie
import tv.app1001.android.R

/* The text lines of a movie's details page. */

/** Year, genres, length in minutes and parental rating, those the movie has, separated by " | ". */
@Composable
fun Movie.metadataLine1(): String = listOfNotNull(
    publishDateRaw.take(4).takeIf { it.isNotEmpty() },
    genres.joinToString(", ") { it.name }.takeIf { it.isNotEmpty() },
    formatString(R.string.minutes, duration / 60_000).takeIf { duration > 0 },
    parentalRatings.firstOrNull()?.rating?.takeIf { it.isNotEmpty() },
).joinToString(" | ")

fun Movie.metadataLine2(): String = directors.joinToString(", ")

fun Movie.metadataLine3(): String = producers.joinToString(", ")

fun Movie.metadataLine4(): String = provider

fun Movie.metadataLine5(): String = casts.joinToString(", ")
