// Stand-in for the config-service SDK (not served): the control service (metadata and status).
package service

import android.content.Context
import org.json.JSONObject
import sdk.ApplicationStatusResult
import sdk.ControlException

interface AccedoControlService {
    /** All of the application's metadata (its configuration). */
    @Throws(ControlException::class)
    fun getAllMetadata(context: Context): JSONObject

    fun getApplicationStatus(): ApplicationStatusResult
}
