/*
 * Resolves strings by resource entry name, preferring a runtime dictionary over the app resources.
 * format turns printf-style specifiers into {{value}} slots and fills them in argument order.
 * Non-text arguments fill named {{property}} slots from their own properties. A failure or an
 * empty result falls back to platform formatting, and an unknown id yields the id as text.
 */
package app.localization

import android.content.Context
import android.content.res.Resources
import kotlin.text.Regex
import tv.app1001.android.R

class StringResourceProvider(
    private val appContext: Context,
): StringResource {
    private val template = "{{value}}"
    private val placeholderPattern = PLACEHOLDER_PATTERN
    private val escapedPlaceholderPattern = ESCAPED_PATTERN
    private val bracePlaceholderPattern = BRACE_PATTERN

    /**
     * Keyed by resource entry name, and replaced whole by setDictionary.
     */
    private var dictionary: Map<String, String> = emptyMap()

    override fun setDictionary(dictionary: Map<String, String>) {
        this.dictionary = dictionary
    }

    /**
     * Formats the string [id]; arguments fill its placeholders in order.
     */
    override fun format(id: Int, vararg args: Any): String {
        val key = try {
            appContext.resources.getResourceEntryName(id)
        } catch (_: Resources.NotFoundException) {
            return id.toString()
        }

        try {
            // Positional forms such as %1$s also become {{value}}, so their indices are ignored:
            // "%2$s %1$s" with ("a", "b") gives "a b".
            val raw = (dictionary[key] ?: appContext.resources.getString(id))
                .replace(placeholderPattern, template)
                .replace(escapedPlaceholderPattern, template)

            // "%s (%d)" with ("guest", 3) becomes "{{value}} ({{value}})", then "guest
            // ({{value}})", then "guest (3)".
            return args.fold(raw) { acc, arg ->
                if (arg is CharSequence || arg is Number) {
                    acc.replaceFirst(template, arg.toString())
                } else {
                    // An object argument fills each {{name}} slot with the value of its property
                    // of that name; for example, {{title}} takes the argument's title.
                    bracePlaceholderPattern.findAll(acc)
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
                // Only a missing resource is caught here, and other exceptions from this platform
                // formatting call propagate.
                appContext.resources.getString(id, *args)
            } catch (_: Resources.NotFoundException) {
                id.toString()
            }
        }
    }

    override fun getString(id: Int): String {
        val res = appContext
        // An unknown id makes getResourceEntryName throw, unlike format, which returns the id as
        // text.
        val key = res.resources.getResourceEntryName(id)

        return dictionary[key] ?: res.resources.getString(id)
    }
}
