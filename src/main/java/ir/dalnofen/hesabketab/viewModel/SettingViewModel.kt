/*
 * Passes SettingManager's theme, language and currency flows through unchanged and forwards each
 * setter to it inside viewModelScope. The setters return before the write finishes, and pending
 * writes are cancelled when the ViewModel is cleared. Observers see new values only through the
 * flows.
 */
package ir.dalnofen.hesabketab.viewModel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import ir.dalnofen.hesabketab.model.AppCurrency
import ir.dalnofen.hesabketab.model.AppLanguage
import ir.dalnofen.hesabketab.model.AppTheme
import ir.dalnofen.hesabketab.util.SettingManager
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch
import org.koin.core.component.KoinComponent

class SettingViewModel(
    private val settingManager: SettingManager
) : ViewModel(), KoinComponent {


    /**
     * These are the same flow objects SettingManager exposes, so each collector collects
     * SettingManager's flow directly.
     */
    val themeFlow: Flow<AppTheme> =  settingManager.themeFlow

    val languageFlow: Flow<AppLanguage> = settingManager.languageFlow

    val currencyFlow: Flow<AppCurrency> = settingManager.currencyFlow

    fun setTheme(theme: AppTheme) {
        viewModelScope.launch {
            settingManager.setTheme(theme)
        }
    }


    fun setLanguage(lang: AppLanguage) {
        viewModelScope.launch {
            settingManager.setLanguage(lang)
        }
    }

    fun setCurrency(currency: AppCurrency) {
        viewModelScope.launch {
            settingManager.setCurrency(currency)
        }
    }
}
