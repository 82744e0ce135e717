package nk

import androidx.compose.material.Typography
import androidx.compose.ui.graphics.Color
import app.ui.theme.FontFamilies

/*
 * The palette and typography the app starts with, before the CMS theme arrives. The colours are
 * those of the local server's theme entry.
 */
val Accent = Color(0xFFE50914)
val Primary = Color(0xFFFFFFFF)
val Background = Color(0xFF101014)
val ColorOnAccent = Color(0xFFFFFFFF)
val ColorOnBackground = Color(0xFFF2F2F2)
val AlternativeBackground = Color(0xFF1C1C22)
val Overlay = Color(0x99000000)
val Error = Color(0xFFFF5252)
val DialogBackground = Color(0xFF26262E)

/** Material's type scale in Roboto, for every language but Arabic. */
val DefaultTypography = Typography(defaultFontFamily = FontFamilies.robotoFamily)

/** The same scale in Tajawal, for Arabic. */
val ArabicTypography = Typography(defaultFontFamily = FontFamilies.tajawalFamily)
