package tv.accedo.elevate.domain.datasource

import kotlinx.coroutines.flow.Flow

/** The user's settings the account services need: the language chosen, empty until one is. */
interface AccountSettings {
    val language: Flow<String>
}
