/*
 * Holds the placeholder patterns and the composition-local dictionary, and offers composable
 * lookups that prefer a dictionary entry over the resource string. formatString fills placeholders
 * the same way StringResourceProvider.format does, but it reads the dictionary from composition.
 */
package app.localization

import android.content.res.Resources
import androidx.compose.runtime.Composable
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import kotlin.text.Regex

/**
 * Matches bare %d, %s and %f. ESCAPED_PATTERN covers forms with one character before "$", such as
 * %1$s, so %10$s is left as it is.
 */
@JvmField val PLACEHOLDER_PATTERN = Regex("%[dsf]")

@JvmField val ESCAPED_PATTERN = Regex("%.\\$[dsf]")

/**
 * Matches {{...}} with no braces inside, such as {{name}} or {{value}}.
 */
@JvmField val BRACE_PATTERN = Regex("\\{\\{([^{}])*\\}\\}")

/**
 * Defaults to an empty map, so lookups without ProvideLocalization fall through to resources.
 */
@JvmField val dictionaryState = staticCompositionLocalOf(EmptyMapFactory)

@Composable fun getString2(id: Int): String {
    // read so that the result follows configuration changes
    LocalConfiguration.current
    val deps = LocalContext.current
    val key = deps.resources.getResourceEntryName(id)

    // An unknown id throws here, whereas formatString returns it as text.
    return dictionaryState.current[key] ?: deps.resources.getString(id)
}

@Composable fun formatString(id: Int, vararg args: Any): String {
    val dict = dictionaryState.current
    // read so that the result follows configuration changes
    LocalConfiguration.current
    val deps = LocalContext.current
    val key = try {
        deps.resources.getResourceEntryName(id)
    } catch (_: Resources.NotFoundException) {
        return id.toString()
    }

    try {
        val raw = (dict[key] ?: deps.resources.getString(id))
            .replace(PLACEHOLDER_PATTERN, "{{value}}")
            .replace(ESCAPED_PATTERN, "{{value}}")

        // Text and numbers fill the next {{value}}, and other arguments fill named slots from
        // their properties.
        return args.fold(raw) { acc, arg ->
            if (arg is CharSequence || arg is Number) {
                acc.replaceFirst("{{value}}", arg.toString())
            } else {
                BRACE_PATTERN.findAll(acc)
                    .map(ValueExtractor)
                    .mapNotNull { placeholder -> ObjectPropertyLookup(arg)(BraceRemover(placeholder))?.let { placeholder to it } }
                    .fold(acc) { intAcc, (placeholder, value) ->
                        // each value goes to its own placeholder, whatever placeholders before it have none
                        intAcc.replaceFirst(placeholder, value)
                    }
            }
        }.ifEmpty {
            // an empty result falls back to the platform formatting below
            throw Exception()
        }
    } catch (e: Exception) {
        return try {
            e.printStackTrace()
            // Format errors from this call propagate, and only a missing resource yields the id.
            deps.resources.getString(id, *args)
        } catch (_: Resources.NotFoundException) {
            id.toString()
        }
    }
}
