package json

import kotlinx.serialization.json.Json

/** Reads the config service's JSON: lenient (unquoted keys), and unknown keys are skipped. */
val ACCEDO_CONTROL_JSON = Json {
    isLenient = true
    ignoreUnknownKeys = true
}
