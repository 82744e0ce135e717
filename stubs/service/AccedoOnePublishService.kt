// Stand-in for the config-service SDK (not served): the publish service (locales).
package service

import sdk.ControlException

interface AccedoOnePublishService {
    @Throws(ControlException::class)
    fun getAvailableLocales(): List<Locale>

    /** A language the CMS is published in. */
    data class Locale(val code: String, val displayName: String)
}
