/*
 * Backs a report view: getData, getExpenseSum and getIncomeSum each map a DateRangeSelected to one
 * repository query and publish the result through a read-only StateFlow. The chosen range is
 * stored separately and changed only by setRange; the three loaders take the range as an argument
 * instead of reading it, so callers pass it themselves. Deleting a transaction reloads all three
 * flows for the stored range.
 */
package ir.dalnofen.hesabketab.viewModel

import android.util.Log
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import ir.dalnofen.hesabketab.data.local.room.HesabKetabEntity
import ir.dalnofen.hesabketab.model.DateRangeSelected
import ir.dalnofen.hesabketab.repository.ReportRepository
import ir.dalnofen.hesabketab.util.SettingManager
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import org.koin.core.component.KoinComponent

class ReportViewModel(
    private val repository: ReportRepository,
    settingManager: SettingManager
) : ViewModel(), KoinComponent {

    /**
     * Starts empty, so observers see an empty list until the first getData completes.
     */
    private val _data = MutableStateFlow<List<HesabKetabEntity>>(emptyList())
    val data = _data.asStateFlow()

    private val _expenseSum = MutableStateFlow<Long>(0L)
    val expenseSum = _expenseSum.asStateFlow()

    val currency = settingManager.currencyFlow

    val language = settingManager.languageFlow

    private val _incomeSum = MutableStateFlow<Long>(0L)
    val incomeSum = _incomeSum.asStateFlow()

    /**
     * Defaults to ALL; changing it here does not trigger any loading.
     */
    private val _range = MutableStateFlow(DateRangeSelected.ALL)
    val range = _range.asStateFlow()

    /**
     * Each call launches its own coroutine, so overlapping calls publish in completion order
     * rather than call order.
     */
    fun getData(range: DateRangeSelected) {
        viewModelScope.launch {
            val out = when (range) {
                DateRangeSelected.DAILY -> repository.getToday()
                DateRangeSelected.WEEKLY -> repository.getThisWeek()
                DateRangeSelected.MONTHLY -> repository.getThisMonth()
                DateRangeSelected.YEARLY -> repository.getThisYear()
                DateRangeSelected.ALL -> repository.getAll()
            }
            Log.i("DATA",out.toString())
            _data.emit(out)
        }
    }

    fun getExpenseSum(range: DateRangeSelected) {
        viewModelScope.launch {
            val out = when (range) {
                DateRangeSelected.DAILY -> repository.getExpenseSumToday()
                DateRangeSelected.WEEKLY -> repository.getExpenseSumThisWeek()
                DateRangeSelected.MONTHLY -> repository.getExpenseSumThisMonth()
                DateRangeSelected.YEARLY -> repository.getExpenseSumThisYear()
                DateRangeSelected.ALL -> repository.getAllExpenseSum()
            }
            // A null sum from the repository is published as 0, so the flow never holds null.
            _expenseSum.emit(out ?: 0L)

        }
    }

    fun getIncomeSum(range: DateRangeSelected) {
        viewModelScope.launch {
            val out = when (range) {
                DateRangeSelected.DAILY -> repository.getIncomeSumToday()
                DateRangeSelected.WEEKLY -> repository.getIncomeSumThisWeek()
                DateRangeSelected.MONTHLY -> repository.getIncomeSumThisMonth()
                DateRangeSelected.YEARLY -> repository.getIncomeSumThisYear()
                DateRangeSelected.ALL -> repository.getAllIncomeSum()
            }
            _incomeSum.emit(out ?: 0L)
        }
    }

    fun deleteTransection(target: HesabKetabEntity) {
        viewModelScope.launch {
            repository.delete(target)
            // Reload everything for the currently selected range
            _range.value.let {
                // Each loader starts its own coroutine; the three reloads run independently and
                // are not awaited here.
                getData(it)
                getExpenseSum(it)
                getIncomeSum(it)
            }
        }
    }

    fun setRange(range: DateRangeSelected) {
        viewModelScope.launch {
            _range.emit(range)
        }
    }
}
