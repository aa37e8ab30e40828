/*
 * Holds dashboard state for a screen: currency and language come straight from the settings flows,
 * and the rest are state flows for recent transactions, a more-rows flag and expense and income
 * totals. Callers start each load themselves, and each load runs in viewModelScope and emits into
 * a private mutable flow behind its read-only view. Nothing loads at construction, so values stay
 * at empty, false and 0 until the matching method is called.
 */
package ir.dalnofen.hesabketab.viewModel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import ir.dalnofen.hesabketab.data.local.room.HesabKetabEntity
import ir.dalnofen.hesabketab.model.AppCurrency
import ir.dalnofen.hesabketab.model.AppLanguage
import ir.dalnofen.hesabketab.repository.DashboardRepository
import ir.dalnofen.hesabketab.util.SettingManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import org.koin.core.component.KoinComponent

class DashboardViewModel(
    private val repository: DashboardRepository,
    settingManager: SettingManager
) : ViewModel(), KoinComponent {

    val currency: Flow<AppCurrency> = settingManager.currencyFlow
    val language: Flow<AppLanguage> = settingManager.languageFlow

    private val _last3 = MutableStateFlow<List<HesabKetabEntity>>(emptyList())
    val last3: StateFlow<List<HesabKetabEntity>> = _last3.asStateFlow()

    private val _showMore = MutableStateFlow<Boolean>(false)
    val showMore: StateFlow<Boolean> = _showMore.asStateFlow()

    private val _expenseSum = MutableStateFlow<Long>(0)
    val expenseSum: StateFlow<Long> = _expenseSum.asStateFlow()


    private val _incomeSum = MutableStateFlow<Long>(0)
    val incomeSum: StateFlow<Long> = _incomeSum.asStateFlow()


    fun getAllExpenseSum() {
        viewModelScope.launch {
            // A null sum from the repository is emitted as 0, so the total never becomes null.
            _expenseSum.emit(repository.getAllExpenseSum() ?: 0)
        }
    }

    fun getAllIncomeSum() {
        viewModelScope.launch {
            _incomeSum.emit(repository.getAllIncomeSum() ?: 0)
        }
    }

    fun getLast3_2() {
        viewModelScope.launch {
            // Only the full-list read is moved to Dispatchers.IO. The sum calls above run on
            // viewModelScope's default Main dispatcher.
            val result = withContext(Dispatchers.IO) { repository.getAll() }

            // The list is newest first, so with more than three rows this keeps the three newest.
            // With three or fewer, every row is kept.
            val last3 = if (result.size > 3)
                result.subList(0, 3)
            else result

            // showMore is true exactly when rows were cut. For example, five rows give true and a
            // three-row list.
            _showMore.emit(result.size > 3)
            _last3.emit(last3)
        }
    }

    fun deleteTransection(target: HesabKetabEntity) {
        viewModelScope.launch {
            // getAll runs only after deleteTransection returns, so the reload reads the table
            // after the delete.
            repository.deleteTransection(target)
            val result = withContext(Dispatchers.IO) { repository.getAll() }

            // Same three newest rows as getLast3_2. Only last3 is refreshed here; showMore and the
            // sums keep their previous values.
            val last3 = if (result.size > 3)
                result.subList(0, 3)
            else result

            _last3.emit(last3)
        }
    }
}
