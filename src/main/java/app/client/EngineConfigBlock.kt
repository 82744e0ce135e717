/*
 * Hooks TimeoutConfigBlock into the OkHttpClient.Builder from which Ktor's OkHttp engine builds
 * its client.
 */
package app.client

import io.ktor.client.engine.okhttp.OkHttpConfig

/**
 * Добавляет таймауты в конфигурацию OkHttp-движка.
 */
object EngineConfigBlock : (OkHttpConfig) -> Unit {
    override fun invoke(engineConfig: OkHttpConfig) {
        engineConfig.config(TimeoutConfigBlock)
    }
}
