// Stand-in for the config-service SDK (not served): reads a session answer.
package sdk

import android.util.Pair
import org.json.JSONObject

/** Reads `{"sessionKey": "...", "expiration": <epoch ms>}` into the key and its expiry. */
object SessionParser {
    @JvmStatic
    @Throws(ControlException::class)
    fun parse(response: HttpResponse): Pair<String, Long> {
        if (response.code != 200) throw ControlException(response.code, "No session: HTTP ${response.code}", null)
        val json = JSONObject(response.text())
        return Pair(json.getString("sessionKey"), json.getLong("expiration"))
    }
}
