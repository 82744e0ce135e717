package app.json

import kotlinx.serialization.json.Json

/** The app's JSON reader for CMS lists: unknown keys are skipped. */
object AppJson {
    val format = Json { ignoreUnknownKeys = true }
}
