/*
 * Holds the app-wide language choice in Compose state, starting from the system setting.
 */
package ir.dalnofen.hesabketab.ui.theme

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue

import ir.dalnofen.hesabketab.model.AppLanguage

object AppLanguageManager {
    var currentLanguage by mutableStateOf(AppLanguage.SYSTEM)
}
