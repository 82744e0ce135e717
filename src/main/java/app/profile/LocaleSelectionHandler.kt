/*
 * Handles a picked locale: when its code differs from the current profile's selected locale, it
 * stores the new code and raises the restart flag, and picking the same locale does nothing.
 */
package app.profile

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import tv.accedo.elevate.domain.model.cms.LocaleData

class LocaleSelectionHandler(
    private val localeState: State<ProfileState>,
    private val localeCodeState: MutableState<String>,
    private val restartState: MutableState<Boolean>
) : (LocaleData) -> Unit {

    override fun invoke(selectedLocale: LocaleData) {
        if (selectedLocale.code != localeState.value.selectedLocale.code) {
            localeCodeState.value = selectedLocale.code
            restartState.value = true
        }
    }
}
