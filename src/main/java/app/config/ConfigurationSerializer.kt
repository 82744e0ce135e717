/*
 * Stores the application configuration in DataStore as UTF-8 JSON text and decodes it back on
 * read, with an empty configuration as the default value.
 */
package app.config

import androidx.datastore.core.CorruptionException
import androidx.datastore.core.Serializer
import kotlinx.serialization.SerializationException
import kotlinx.serialization.json.Json
import tv.accedo.elevate.domain.model.cms.ApplicationConfiguration
import java.io.InputStream
import java.io.OutputStream

@Suppress("BlockingMethodInNonBlockingContext")
object ConfigurationSerializer : Serializer<ApplicationConfiguration> {
    override val defaultValue: ApplicationConfiguration = ApplicationConfiguration.EMPTY

    // read Control Configurations from the input stream
    override suspend fun readFrom(input: InputStream): ApplicationConfiguration {
        return try {
            // Reads the whole stream into memory before decoding; I/O errors are not caught here
            // and reach the caller.
            Json.decodeFromString(ApplicationConfiguration.serializer(), input.readBytes().decodeToString())
        } catch (ex: SerializationException) {
            // Turning the error into a CorruptionException lets DataStore treat malformed JSON as
            // corrupt data, which its corruption handler, if one is set, can replace.
            throw CorruptionException("Unable to read Control Configurations", ex)
        }
    }

    // write Control Configurations into the output stream
    override suspend fun writeTo(t: ApplicationConfiguration, output: OutputStream) {
        output.write(
            Json
                .encodeToString(ApplicationConfiguration.serializer(), t)
                .encodeToByteArray()
        )
    }
}
