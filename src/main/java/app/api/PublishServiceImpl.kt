/*
 * Reads the CMS's locales and published entries over HTTP with the client's authorized requests.
 * Each public method builds a path, passes it to get, and parses the JSON body. get throws a
 * ControlException for any status other than 200, so the parsers only ever see a successful body.
 */
package app.api

import app.net.RequestProvider
import org.json.JSONArray
import org.json.JSONObject
import sdk.ControlException
import sdk.RequestType
import service.AccedoOnePublishService

/**
 * The CMS's published entries and languages, asked of the config service with the client's
 * session.
 */
class PublishServiceImpl(private val client: OneApiClient) : AccedoOnePublishService, RequestProvider {

    override fun getAvailableLocales(): List<AccedoOnePublishService.Locale> {
        val locales = JSONObject(get("/locales")).getJSONArray("locales")
        return List(locales.length()) { index ->
            val locale = locales.getJSONObject(index)
            // A locale with no displayName still parses, but one with no code throws a
            // JSONException.
            AccedoOnePublishService.Locale(locale.getString("code"), locale.optString("displayName"))
        }
    }

    override fun getAllEntries(params: RequestType): JSONArray =
        JSONObject(get("/entries?locale=" + params.locale)).getJSONArray("entries")

    private fun get(path: String): String {
        val response = client.authorizedRequest(client.baseUrl + path).execute(client.httpClient)
        // Other 2xx codes throw here too, and the message carries both the code and the path.
        if (response.code != 200) throw ControlException(response.code, "HTTP ${response.code} for $path", null)
        return response.text()
    }
}
