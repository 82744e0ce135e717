/*
 * Builds two Compose font families from bundled font files, each pairing a weight with one file so
 * that text styles get the file for the weight they ask for.
 */
package app.ui.theme

import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight

import tv.app1001.android.R

/** Font families used by the app. */
object FontFamilies {

    /**
     * Roboto has six weights (100, 300, 400, 500, 700, 900); a weight without its own file, such
     * as 600, gets one of these files by Compose's weight matching.
     */
    val robotoFamily = FontFamily(
            listOf(
                    Font(R.font.roboto_thin, FontWeight.W100),
                    Font(R.font.roboto_light, FontWeight.W300),
                    Font(R.font.roboto_regular, FontWeight.W400),
                    Font(R.font.roboto_medium, FontWeight.W500),
                    Font(R.font.roboto_bold, FontWeight.W700),
                    Font(R.font.roboto_black, FontWeight.W900)))

    /**
     * Tajawal has seven weights, with 200 and 800 but no 100, so a W100 request gets one of its
     * other files.
     */
    val tajawalFamily = FontFamily(
            listOf(
                    Font(R.font.tajawal_extra_light, FontWeight.W200),
                    Font(R.font.tajawal_light, FontWeight.W300),
                    Font(R.font.tajawal_regular, FontWeight.W400),
                    Font(R.font.tajawal_medium, FontWeight.W500),
                    Font(R.font.tajawal_bold, FontWeight.W700),
                    Font(R.font.tajawal_extra_bold, FontWeight.W800),
                    Font(R.font.tajawal_black, FontWeight.W900)))
}
