/*
 * Maps each upstream credentials value to an auth state, passing one state downstream per upstream
 * value. collect wraps the downstream collector in the nested collector, so nothing runs until
 * someone collects.
 */
package app.content

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import tv.accedo.elevate.domain.model.AuthState
import tv.accedo.elevate.domain.model.account.User
import tv.accedo.elevate.domain.model.account.UserCredentials

class AuthStateFlow(val upstream: Flow<UserCredentials>) : Flow<AuthState> {
  override suspend fun collect(collector: FlowCollector<AuthState>) {
    upstream.collect(AuthStateCollector(collector))
  }

  class AuthStateCollector(val downstream: FlowCollector<AuthState>) :
      FlowCollector<UserCredentials> {
    override suspend fun emit(value: UserCredentials) {
      // An empty user id means nobody is signed in
      val state =
        if (value.id.isEmpty()) {
          AuthState.LoggedOut
        } else {
          // The user keeps only the id, email and phone number.
          AuthState.LoggedIn(
            User(value.id, value.email, value.phoneNumber)
          )
        }
      downstream.emit(state)
    }
  }
}
