package app.net

import org.json.JSONArray
import sdk.ControlException
import sdk.RequestType

/** Gives the CMS entries of one request, each an object with its id under `_meta`. */
interface RequestProvider {
    @Throws(ControlException::class)
    fun getAllEntries(params: RequestType): JSONArray
}
