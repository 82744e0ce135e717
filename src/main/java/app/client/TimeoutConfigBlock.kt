/*
 * Applies 15-second OkHttp limits to connecting and to each wait for read data.
 */
package app.client

import java.time.Duration
import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient

object TimeoutConfigBlock : (OkHttpClient.Builder) -> Unit {
    override fun invoke(builder: OkHttpClient.Builder) {
        // Bounds the whole call, so many short reads still stop at 15 seconds.
        builder.callTimeout(Duration.ofSeconds(15).toMillis(), TimeUnit.MILLISECONDS)
        builder.connectTimeout(Duration.ofSeconds(15).toMillis(), TimeUnit.MILLISECONDS)
        builder.readTimeout(Duration.ofSeconds(15).toMillis(), TimeUnit.MILLISECONDS)
    }
}
