/*
 * Opens the Play Store app on the store URL from the application state. The URL is read on each
 * call, so the latest state is used.
 */
package tv.accedo.elevate.app

import android.content.Intent
import android.net.Uri
import androidx.compose.runtime.State
import app.base.ApplicationState

internal class OpenPlayStoreAction(
    private val activity: ElevateActivity,
    private val statusState: State<ApplicationState>,
) : () -> Unit {
    override fun invoke() {
        val playStore = (Intent(Intent.ACTION_VIEW))
        playStore.data = Uri.parse(statusState.value.storeUrlAndroid)
        // With the package fixed, startActivity throws ActivityNotFoundException if the Play Store
        // app cannot handle the intent.
        playStore.setPackage("com.android.vending")
        activity.startActivity(playStore)
    }
}
