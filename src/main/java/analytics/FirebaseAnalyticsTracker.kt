/*
 * Forwards analytics events to Firebase Analytics: each event's string properties become a Bundle,
 * a few event names get extra handling, and the name is logged with dots turned to underscores.
 * start() must run first to obtain the Firebase instance.
 */
package analytics

import analytics2.Event
import analytics2.Service
import android.content.Context
import android.os.Bundle
import com.google.firebase.analytics.FirebaseAnalytics

class FirebaseAnalyticsTracker(
    private val context: Context
) : Service {
    /**
     * Set only in start(); a setListener call before start() throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var firebaseAnalytics: FirebaseAnalytics
    override fun setListener(event: Event) {
        val bundle = Bundle()
       event.properties?.forEach {
            bundle.putString(it.key, it.value)
        }

        when (event.name) {
            "screen.view" -> {
                val screenTitle = bundle.getString("screenTitle")
                bundle.putString(FirebaseAnalytics.Param.SCREEN_NAME, screenTitle)
            }
            "action.login" -> {
                val id = bundle.getString("userId")
                firebaseAnalytics.setUserId(id)
            }
            "action.logout" -> {
                val id = bundle.getString("userId")
                firebaseAnalytics.setUserId(id)
            }
        }
        // For example "screen.view" is logged as "screen_view".
        firebaseAnalytics.logEvent(event.name.replace(".", "_"), bundle)
    }

    override fun start() {
        firebaseAnalytics = FirebaseAnalytics.getInstance(context)
    }

    override fun isRunning(): Boolean {
        return true
    }
}
