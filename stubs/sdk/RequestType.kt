// Stand-in for the config-service SDK (not served): the options of a CMS entries request.
package sdk

/** Entries in the language [locale] ("en", "ar"). */
data class RequestType(val locale: String)
