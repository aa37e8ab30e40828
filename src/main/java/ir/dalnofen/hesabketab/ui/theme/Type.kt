/*
 * Builds font families from bundled font resources and a Material 3 Typography whose three body
 * styles all use appFontFamily, which lists both the yekan and roboto fonts at Normal weight. Text
 * styles not set here keep the Typography defaults.
 */
package ir.dalnofen.hesabketab.ui.theme

import androidx.compose.material3.Typography
import androidx.compose.ui.text.ExperimentalTextApi
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp

import ir.dalnofen.hesabketab.R

/**
 * Holds only the yekan font, so any requested weight resolves to this one Normal font.
 */
@OptIn(ExperimentalTextApi::class)
val persianFontFamily = FontFamily(
    Font(R.font.yekan, weight = FontWeight.Normal)
)

@OptIn(ExperimentalTextApi::class)
val englishFontFamily = FontFamily(
    Font(R.font.roboto, weight = FontWeight.Normal)
)
/**
 * Both fonts share the same weight and style, so a single text style can use either font.
 */
@OptIn(ExperimentalTextApi::class)
val appFontFamily = FontFamily(
    Font(R.font.yekan, weight = FontWeight.Normal),
    Font(R.font.roboto, weight = FontWeight.Normal)
)
// Set of Material typography styles to start with
val typography = Typography(
    bodyLarge = TextStyle(
        fontSize = 22.sp,
        fontWeight = FontWeight.Normal,
        fontFamily = appFontFamily,
        letterSpacing = 0.sp,
        lineHeight = 28.sp
    ),
    bodyMedium = TextStyle(
        fontSize = 16.sp,
        fontWeight = FontWeight.Normal,
        fontFamily = appFontFamily,
        letterSpacing = 0.5.sp,
        lineHeight = 24.sp
    ),
    bodySmall = TextStyle(
        fontSize = 11.sp,
        fontWeight = FontWeight.Medium,
        fontFamily = appFontFamily,
        letterSpacing = 0.5.sp,
        lineHeight = 16.sp
    )
)
