/*
 * Returns a new context whose resources use the given locale and that locale's layout direction.
 */
package ir.dalnofen.hesabketab.ext

import android.content.Context

import java.util.Locale

fun Context.updateLocale(locale: Locale): Context {
    val config = resources.configuration
    config.setLocale(locale)
    config.setLayoutDirection(locale)

    return createConfigurationContext(config)
}
