/*
 * Builds the otp-validation route by putting the full number, the phone number and the country
 * code into its placeholders, then asks the navigator to open that route.
 */
package app.navigation2

import app.navigation.AppNavigator

class OtpRouteNavigation(private val navigator: AppNavigator): (String, String, String) -> Unit {
    override fun invoke(full: String, phone: String, country: String) {
        val templated = "otp-validation/{full_number}/{phone_number}/{country_code}"
            .replace("{full_number}", full)
            .replace("{phone_number}", phone)
            .replace("{country_code}", country)
        navigator.navigateToRoute(templated, false)
    }
}
