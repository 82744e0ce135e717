// Stand-in for the Brightcove Cast plugin (not served): the custom data a Cast receiver gets with a
// Brightcove video, so it can ask the Playback API for the video itself.
package com.brightcove.cast.model

import android.content.Context
import com.brightcove.player.model.Video
import org.json.JSONObject

class BrightcoveCastCustomData(private val builder: Builder) {

    /** The account, policy key, application and user, with the video's id. */
    fun getCustomData(video: Video): JSONObject = JSONObject()
        .put("accountId", builder.accountId)
        .put("policyKey", builder.policyKey)
        .put("applicationId", builder.applicationId)
        .put("userId", builder.userId ?: JSONObject.NULL)
        .put("contentId", video.id)

    class Builder(val context: Context) {
        var accountId: String = ""
        var policyKey: String = ""
        var applicationId: String = ""
        var userId: String? = null
    }
}
