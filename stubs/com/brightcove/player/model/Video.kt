// Stand-in for the Brightcove Player SDK (not served): a video of the catalog, as the Playback API gives it.
package com.brightcove.player.model

import org.json.JSONObject

class Video(
    val id: String,
    val name: String,
    /** Milliseconds. */
    val duration: Long,
    /** The languages of the video's texts: its own ("en") and its variants'. */
    val languages: List<String>,
    val sourceCollections: Map<DeliveryType, SourceCollection>,
    val properties: Map<String, Any>,
) {
    companion object {
        /** A video of one stream at [url] (such as a downloaded file), outside the catalog. */
        @JvmStatic
        fun createVideo(url: String, deliveryType: DeliveryType): Video =
            Video("", "", 0, listOf("en"), mapOf(deliveryType to SourceCollection(setOf(Source(url, deliveryType)), deliveryType)), emptyMap())

        /** The video of a Playback API answer. */
        fun fromJson(json: JSONObject): Video {
            val sources = json.optJSONArray("sources")
            val byType = (0 until (sources?.length() ?: 0)).map { sources!!.getJSONObject(it) }
                .map { Source(it.getString("src"), DeliveryType.of(it.optString("type"), it.optString("container"))) }
                .groupBy { it.deliveryType }
                .mapValues { (type, list) -> SourceCollection(list.toCollection(LinkedHashSet()), type) }
            val variants = json.optJSONArray("variants")
            val languages = listOf("en") + (0 until (variants?.length() ?: 0)).map { variants!!.getJSONObject(it).getString("language") }
            val properties = json.keys().asSequence().associateWith { json.get(it) }
            return Video(json.getString("id"), json.optString("name"), json.optLong("duration"), languages.distinct(), byType, properties)
        }
    }
}
