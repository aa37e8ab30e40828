/*
 * Resolves the theme and language, from arguments or the shared holders, into a palette and a
 * layout direction. It applies the language's locale to the hosting activity. It then provides the
 * palette, the direction, the activity and a localized configuration copy as composition locals
 * around content, which must run inside a ComponentActivity.
 */
package ir.dalnofen.hesabketab.ui.theme

import android.content.Context
import android.content.res.Configuration

import androidx.activity.ComponentActivity
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.material3.darkColorScheme
import androidx.compose.material3.lightColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.unit.LayoutDirection

import ir.dalnofen.hesabketab.ext.setLocale
import ir.dalnofen.hesabketab.model.AppLanguage

import java.util.Locale

/**
 * Maps the light palette onto Material3 slots; unset slots keep Material's light defaults, and the
 * error slot borrows the expense color.
 */
val LightColorScheme =
    lightColorScheme(
        primary = Light.Primary,
        onPrimary = Light.OnPrimaryText,
        background = Light.Background,
        onBackground = Light.Text,
        surface = Light.Surface,
        onSurface = Light.Text,
        error = Light.ExpenseText,
    )

/**
 * Same mapping for the dark palette, falling back to Material's dark defaults.
 */
val DarkColorScheme =
    darkColorScheme(
        primary = Dark.Primary,
        onPrimary = Dark.OnPrimaryText,
        background = Dark.Background,
        onBackground = Dark.Text,
        surface = Dark.Surface,
        onSurface = Dark.Text,
        error = Dark.ExpenseText,
    )

val LightAppColors =
    AppTheme(
        background = Light.Background,
        surface = Light.Surface,
        primary = Light.Primary,
        onPrimaryText = Light.OnPrimaryText,
        text = Light.Text,
        incomeText = Light.IncomeText,
        expenseText = Light.ExpenseText,
        balanceCard = Light.BalanceCard,
        disabledIcon = Light.DisabledIcon,
    )

val DarkAppColors =
    AppTheme(
        background = Dark.Background,
        surface = Dark.Surface,
        primary = Dark.Primary,
        onPrimaryText = Dark.OnPrimaryText,
        text = Dark.Text,
        incomeText = Dark.IncomeText,
        expenseText = Dark.ExpenseText,
        balanceCard = Dark.BalanceCard,
        disabledIcon = Dark.DisabledIcon,
    )

/**
 * As a static local, reading it outside hesabketabTheme throws, and a new value recomposes the
 * whole provided subtree.
 */
val LocalAppColors =
    staticCompositionLocalOf<AppTheme> {
        error("No AppColors provided")
    }

/**
 * A null theme or language falls back to the holders; darkTheme matters only when the theme
 * resolves to SYSTEM.
 */
@Composable
fun hesabketabTheme(
    theme: ir.dalnofen.hesabketab.model.AppTheme? = null,
    language: AppLanguage? = null,
    darkTheme: Boolean = isSystemInDarkTheme(),
    content: @Composable ((Context) -> Unit)
) {
    val appTheme = theme ?: AppThemeManager.currentTheme
    // Reading currentLanguage goes through snapshot state, so assigning it recomposes this theme.
    val appLanguage = language ?: AppLanguageManager.currentLanguage

    val colors =
        when (appTheme) {
            ir.dalnofen.hesabketab.model.AppTheme.LIGHT -> LightAppColors
            ir.dalnofen.hesabketab.model.AppTheme.DARK -> DarkAppColors
            // For example, SYSTEM on a device in dark mode picks DarkAppColors.
            ir.dalnofen.hesabketab.model.AppTheme.SYSTEM -> if (darkTheme) DarkAppColors else LightAppColors
        }

    val layoutDirection =
        when (appLanguage) {
            // Only the default locale's language code counts, so fa-IR gives Rtl and en-US gives
            // Ltr.
            AppLanguage.SYSTEM -> if (Locale.getDefault().language == "fa") LayoutDirection.Rtl else LayoutDirection.Ltr
            AppLanguage.FA -> LayoutDirection.Rtl
            AppLanguage.EN -> LayoutDirection.Ltr
        }

    // A context that is not itself a ComponentActivity, such as a wrapper around one, fails here
    // with IllegalStateException.
    val context = LocalContext.current as? ComponentActivity
        ?: error("Activity context required for hilt viewModel")

    // The locale is applied before the content composes and its configuration is handed on, so
    // every string read recomposes in the chosen language at once.
    val configuration = LocalConfiguration.current
    // Keyed on the activity, language and incoming configuration, so a rotation or language change
    // reruns setLocale and takes a fresh copy.
    val localized = remember(context, appLanguage, configuration) {
        context.setLocale(appLanguage)
        Configuration(context.resources.configuration)
    }

    CompositionLocalProvider(
        LocalAppColors provides colors,
        LocalLayoutDirection provides layoutDirection,
        LocalContext provides context,
        LocalConfiguration provides localized
    ) {
        // Re-applies the locale to the activity after every successful composition
        val setLanguage = remember(context, appLanguage) {
            {
                context.setLocale(appLanguage)
            }
        }
        SideEffect(setLanguage)

        content(context)
    }
}
