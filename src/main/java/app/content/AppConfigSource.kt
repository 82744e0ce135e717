package app.content

import app.login.LocaleCodeFlow
import config.AppConfig
import kotlinx.coroutines.flow.Flow

/** The app's stored settings as the sign-in screen reads them: the chosen locale code. */
class AppConfigSource(val appConfig: AppConfig) {
    val localeCodeFlow: Flow<String> = LocaleCodeFlow(appConfig.preferences)
}
