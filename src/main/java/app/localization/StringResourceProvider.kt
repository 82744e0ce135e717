package app.localization

import android.content.Context
import android.content.res.Resources
import kotlin.text.Regex
import tv.app1001.android.R

/**
 * Localizer over app resources whose entries can be overridden by a dictionary keyed by resource
 * entry name.
 */
class StringResourceProvider(
    private val appContext: Context,
): Localizer {
    private val template = "{{value}}"
    private val placeholderPattern = Regex("%[dsf]")
    private val escapedPlaceholderPattern = Regex("%.\\$[dsf]")
    private val bracePlaceholderPattern = Regex("\\{\\{([^{}])*\\}\\}")

    /**
     * Empty until setDictionary is called, so every lookup uses bundled resources.
     */
    private var dictionary: Map<String, String> = emptyMap()

    override fun setDictionary(dictionary: Map<String, String>) {
        this.dictionary = dictionary
    }

    /**
     * Always formats seasonAndEpisodeWithNumber; arguments fill its placeholders in order.
     */
    override fun format(vararg args: Any): String {
        val key = try {
            appContext.resources.getResourceEntryName(R.string.seasonAndEpisodeWithNumber)
        } catch (_: Resources.NotFoundException) {
            return R.string.seasonAndEpisodeWithNumber.toString()
        }

        try {
            val raw = (dictionary[key] ?: appContext.resources.getString(R.string.seasonAndEpisodeWithNumber))
                .replace(placeholderPattern, template)
                .replace(escapedPlaceholderPattern, template)

            // Strings and numbers fill the next {{value}}; other objects fill named placeholders
            // from matching properties.
            return args.fold(raw) { acc, arg ->
                if (arg is CharSequence || arg is Number) {
                    acc.replaceFirst(template, arg.toString())
                } else {
                    bracePlaceholderPattern.findAll(acc)
                        .map(ValueSelector)
                        .map(BraceStripper)
                        .mapNotNull(PropertyValueLookup(arg))
                        .fold(acc) { intAcc, value ->
                            bracePlaceholderPattern.replaceFirst(intAcc, value)
                        }
                }
            }.ifEmpty {
                // an empty result falls back to the platform formatting below
                throw Exception()
            }
        } catch (e: Exception) {
            return try {
                e.printStackTrace()
                appContext.resources.getString(R.string.seasonAndEpisodeWithNumber, *args)
            } catch (_: Resources.NotFoundException) {
                R.string.seasonAndEpisodeWithNumber.toString()
            }
        }
    }

    override fun getString(id: Int): String {
        val res = appContext
        // Unlike format, an unknown id throws Resources.NotFoundException here.
        val key = res.resources.getResourceEntryName(id)

        return dictionary[key] ?: res.resources.getString(id)
    }
}
