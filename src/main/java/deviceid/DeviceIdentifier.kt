package deviceid

import android.content.Context
import java.util.UUID

/** A random id made on first use and kept in the app's preferences, so it lasts as long as the install. */
object DeviceIdentifier {
    @JvmStatic
    fun getDeviceId(context: Context): String {
        val preferences = context.getSharedPreferences("device", Context.MODE_PRIVATE)
        return preferences.getString("id", null) ?: UUID.randomUUID().toString().also {
            preferences.edit().putString("id", it).apply()
        }
    }
}
