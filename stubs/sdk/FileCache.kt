// Stand-in for the config-service SDK (not served): serialized objects kept in the app's files.
package sdk

import android.content.Context
import java.io.ObjectInputStream
import java.io.ObjectOutputStream
import java.security.MessageDigest

object FileCache {
    /** The object stored under [name], or null when there is none or it can't be read. */
    @JvmStatic
    fun read(context: Context, name: String): Any? = runCatching {
        ObjectInputStream(context.openFileInput(name)).use { it.readObject() }
    }.getOrNull()

    @JvmStatic
    fun write(context: Context, value: Any, name: String) {
        ObjectOutputStream(context.openFileOutput(name, Context.MODE_PRIVATE)).use { it.writeObject(value) }
    }

    /** The MD5 of [text] in lower-case hex, for file names. */
    @JvmStatic
    fun md5(text: String): String =
        MessageDigest.getInstance("MD5").digest(text.toByteArray()).joinToString("") { "%02x".format(it) }
}
