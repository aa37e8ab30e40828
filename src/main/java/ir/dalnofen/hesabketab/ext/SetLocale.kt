/*
 * Applies the chosen app language to the activity's resources, setting both the locale and the
 * layout direction, so Persian lays out right to left.
 */
package ir.dalnofen.hesabketab.ext

import androidx.activity.ComponentActivity

import ir.dalnofen.hesabketab.model.AppLanguage

import java.util.Locale

fun ComponentActivity.setLocale(language: AppLanguage) {
    val locale = when(language){
        // SYSTEM uses the JVM default locale at the moment of the call.
        AppLanguage.SYSTEM -> Locale.getDefault()
        AppLanguage.EN -> Locale("en")
        AppLanguage.FA -> Locale("fa")
    }
    val config = resources.configuration
    config.setLocale(locale)
    config.setLayoutDirection(locale)
    resources.updateConfiguration(config, resources.displayMetrics)
}
