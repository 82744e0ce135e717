/*
 * Composes a small screen that sets appColors from a CMS-style colour map, then reads the palette
 * and the body font from inside AppTheme. The map has no "error" key, so the elvis keeps the
 * existing colour, which is checked against Error. localeCode is Compose state, so assigning it
 * recomposes the content, which picks the typography again and updates family.
 */
package nk

import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.text.font.FontFamily
import app.ui.theme.FontFamilies
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import theme.AppColors
import theme.AppTheme
import theme.LocalColorPalette
import theme.appColors
import theme.appTypography
import theme.arabicTypography
import theme.defaultTypography

/** The app's theme, set from a CMS palette as ElevateActivity sets it, gives its colours and the language's fonts. */
@RunWith(RobolectricTestRunner::class)
class ThemeTest {

    @get:Rule
    val compose = createComposeRule()

    @Test
    fun cmsPaletteAndLanguageReachTheScreens() {
        // Colours are given as ARGB ints; the first is opaque red, compared below with Color.Red.
        val cms = mapOf("accent" to 0xFFFF0000.toInt(), "background" to 0xFF000010.toInt())
        var seen: ThemeColors? = null
        var family: FontFamily? = null
        var localeCode by mutableStateOf("ar")
        compose.setContent {
            val colors = appColors
            colors.accent = AppColors.colorFor("accent", cms) ?: colors.accent
            colors.background = AppColors.colorFor("background", cms) ?: colors.background
            colors.error = AppColors.colorFor("error", cms) ?: colors.error
            appTypography.typography = if (localeCode == "ar") arabicTypography else defaultTypography
            AppTheme(colors, appTypography) {
                // seen and family are written on every composition, so after a recomposition they
                // hold the new values.
                seen = LocalColorPalette.current
                family = MaterialTheme.typography.body1.fontFamily
                Text("Themed")
            }
        }
        compose.onNodeWithText("Themed").assertExists()
        assertEquals(Color.Red, seen!!.accent)
        assertEquals(Color(0xFF000010), seen!!.getBackground())
        assertEquals(Error, seen!!.error)
        // With localeCode "ar" the Arabic typography applies, so the body font is the Tajawal
        // family.
        assertEquals(FontFamilies.tajawalFamily, family)

        localeCode = "en"
        // waitForIdle runs the recomposition before family is read again.
        compose.waitForIdle()
        assertEquals(FontFamilies.robotoFamily, family)
    }
}
