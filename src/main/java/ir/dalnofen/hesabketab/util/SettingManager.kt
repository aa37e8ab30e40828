/*
 * Saves the app's theme, language and currency choices in a preferences DataStore as enum names.
 * Each choice is exposed as a Flow that emits again whenever the DataStore changes, and each
 * setter writes the chosen constant's name under its key.
 */
package ir.dalnofen.hesabketab.util

import android.content.Context
import androidx.datastore.preferences.core.edit
import ir.dalnofen.hesabketab.const_val.PrefKeys
import ir.dalnofen.hesabketab.data.local.ds.getDataStore
import ir.dalnofen.hesabketab.model.AppCurrency
import ir.dalnofen.hesabketab.model.AppLanguage
import ir.dalnofen.hesabketab.model.AppTheme
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import org.koin.core.component.KoinComponent

class SettingManager (
    context : Context
) : KoinComponent{

    private val ds = context.getDataStore()

    /**
     * If the key is missing or holds a name that matches no entry, the flow falls back to SYSTEM.
     */
    val themeFlow : Flow<AppTheme> = ds.data.map { prefs ->
        AppTheme.entries.firstOrNull { it.name == prefs[PrefKeys.THEME] } ?: AppTheme.SYSTEM
    }


    val languageFlow : Flow<AppLanguage> = ds.data.map { prefs ->
        AppLanguage.entries.firstOrNull { it.name == prefs[PrefKeys.LANG] } ?: AppLanguage.SYSTEM
    }


    val currencyFlow : Flow<AppCurrency> = ds.data.map { prefs ->
        AppCurrency.entries.firstOrNull { it.name == prefs[PrefKeys.CURRENCY] } ?: AppCurrency.SYSTEM
    }

    /**
     * `edit` suspends until the write completes, after which themeFlow collectors receive the new
     * theme.
     */
    suspend fun setTheme(theme : AppTheme){
        ds.edit {
            it[PrefKeys.THEME] = theme.name
        }
    }

    suspend fun setLanguage(lang: AppLanguage){
        ds.edit {
            it[PrefKeys.LANG] = lang.name
        }
    }

    suspend fun setCurrency(currency: AppCurrency){
        ds.edit {
            it[PrefKeys.CURRENCY] = currency.name
        }
    }


}
