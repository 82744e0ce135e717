package app.navigation2

import app.navigation.AppNavigator

class OtpRouteNavigation(private val navigator: AppNavigator): (String, String, String) -> Unit {
    override fun invoke(full: String, phone: String, country: String) {
        // Each of the three placeholders in the template is paired with one argument, in that
        // order.
        val templated = ef.n_2.n0(
            ef.n_2.n0(
                ef.n_2.n0(
                    "otp-validation/{full_number}/{phone_number}/{country_code}",
                    "{full_number}",
                    full
                ),
                "{phone_number}",
                phone
            ),
            "{country_code}", country
        )
        // The templated route is passed with false.
        navigator.navigateToRoute(templated, false)
    }
}
