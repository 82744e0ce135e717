/*
 * A callable object that sets the shared ssoLoading flag to true each time it is invoked.
 */
package app.login

import androidx.compose.runtime.MutableState

class LoadingStateSetter(private val ssoLoading: MutableState<Boolean>) :
    () -> Unit {
    override fun invoke() {
        ssoLoading.value = true
    }
}
