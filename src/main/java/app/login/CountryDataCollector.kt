/*
 * Builds the country picker entries from the stored application configuration and writes them into
 * the view model's UI state. It replaces the whole list on each call.
 */
package app.login

import country.CountryData
import kotlinx.coroutines.flow.update
import tv.accedo.elevate.feature.login.ui.login.LoginViewModel

suspend fun CountryDataCollector(locale: String, vm: LoginViewModel) {
    vm.mutableUiState.update {
        it.copy(countryData = vm.preferences.getApplicationConfiguration().countryDataList
            .map { code ->
                CountryData(
                    countryCode = code.alphaCode,
                    code = "+${code.phoneCode}",
                    name = if (locale == "ar") code.arabicName else code.englishName
                )
            }
        )
    }
}
