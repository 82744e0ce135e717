package app.usecase

import app.content.AccountRepositoryImpl
import app.domain.Settings
import kotlinx.coroutines.flow.Flow
import tv.accedo.elevate.domain.model.AuthState

/** The signed-in account, from the account repository's stored credentials. */
class GetAccountInfoUseCase(private val accountRepository: AccountRepositoryImpl) : Settings {
    override fun getAccountInfo(): Flow<AuthState> = accountRepository.authStateFlow
}
