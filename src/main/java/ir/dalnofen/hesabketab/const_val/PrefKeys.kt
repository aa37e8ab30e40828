/*
 * Holds the string DataStore keys for the language, theme and currency settings.
 */
package ir.dalnofen.hesabketab.const_val

import androidx.datastore.preferences.core.stringPreferencesKey

object PrefKeys {
    val LANG = stringPreferencesKey("language")
    val THEME = stringPreferencesKey("theme")
    val CURRENCY = stringPreferencesKey("currency")
}
