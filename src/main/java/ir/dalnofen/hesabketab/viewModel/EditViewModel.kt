/*
 * Loads one HesabKetabEntity by id into a state flow and saves edited entities through
 * EditRepository. It also passes on the currency and language flows from SettingManager. Both
 * calls launch in viewModelScope, so they return at once and any pending work is cancelled when
 * the ViewModel is cleared.
 */
package ir.dalnofen.hesabketab.viewModel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import ir.dalnofen.hesabketab.data.local.room.HesabKetabEntity
import ir.dalnofen.hesabketab.model.AppCurrency
import ir.dalnofen.hesabketab.model.AppLanguage
import ir.dalnofen.hesabketab.repository.EditRepository
import ir.dalnofen.hesabketab.util.SettingManager
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import org.koin.core.component.KoinComponent

class EditViewModel(
    private val repository: EditRepository,
    settingManager: SettingManager
): ViewModel(), KoinComponent {

    val currency: Flow<AppCurrency> = settingManager.currencyFlow

    val language: Flow<AppLanguage> = settingManager.languageFlow

    /**
     * Holds null until the first getById finishes, and each later call replaces the value with its
     * newest result.
     */
    private val _data = MutableStateFlow<HesabKetabEntity?>(null)
    val data: StateFlow<HesabKetabEntity?> = _data.asStateFlow()

    fun getById(id: Int) {
        viewModelScope.launch {
            val result = repository.getById(id)
            _data.emit(result)
        }
    }

    /**
     * Saving leaves _data untouched, so data keeps showing the entity as last loaded until getById
     * is called again.
     */
    fun updateData(data: HesabKetabEntity) {
        viewModelScope.launch {
            repository.updateData(data)
        }
    }

}
