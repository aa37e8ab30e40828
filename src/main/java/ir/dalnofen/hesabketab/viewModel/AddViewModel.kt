/*
 * Serves the add screen by exposing the currency and language setting flows and saving new
 * HesabKetabEntity records through AddRepository.
 */
package ir.dalnofen.hesabketab.viewModel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import ir.dalnofen.hesabketab.data.local.room.HesabKetabEntity
import ir.dalnofen.hesabketab.model.AppCurrency
import ir.dalnofen.hesabketab.model.AppLanguage
import ir.dalnofen.hesabketab.repository.AddRepository
import ir.dalnofen.hesabketab.util.SettingManager

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch

import org.koin.core.component.KoinComponent

class AddViewModel(
    private val repository: AddRepository,
    settingManager: SettingManager
) :
    ViewModel(), KoinComponent {
    /**
     * Passed through from SettingManager, so collectors see its updates directly.
     */
    val currency: Flow<AppCurrency> = settingManager.currencyFlow
    val language: Flow<AppLanguage> = settingManager.languageFlow


    /**
     * Launched in viewModelScope, so the save is cancelled if the ViewModel is cleared. Its result
     * is not reported back.
     */
    fun addData(data: HesabKetabEntity) {
        viewModelScope.launch {
            repository.addData(data)
        }
    }
}
