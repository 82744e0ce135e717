package app.config.provider

import android.content.Context
import androidx.datastore.dataStoreFile
import java.io.File

/**
 * Returns the DataStore file of the control config.
 */
class ControlConfigProvider(private val context: Context) : () -> File {
    override fun invoke(): File {
        // Renaming control_config points to a new file and leaves the stored data behind.
        return context.dataStoreFile(
            "control_config",
        )
    }
}
