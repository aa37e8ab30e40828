/*
 * Exercises the rules under the screens: the preferences store, the Room DAO and its sums, the
 * Shamsi period ranges, the date-picker month grid and the thousand-separator transformation. Each
 * test builds its own objects from the Robolectric application context, and only the DataStore
 * test calls startFresh first.
 */
package ir.dalnofen.hesabketab

import android.content.Context
import androidx.compose.ui.text.AnnotatedString
import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.test.core.app.ApplicationProvider
import info.sollero.persian_date_picker.utils.DatePickerGenerator
import ir.dalnofen.hesabketab.const_val.PrefKeys
import ir.dalnofen.hesabketab.di.DataBaseModule
import ir.dalnofen.hesabketab.model.AppLanguage
import ir.dalnofen.hesabketab.model.TransectionType
import ir.dalnofen.hesabketab.model.Types
import ir.dalnofen.hesabketab.util.DateUtils
import ir.dalnofen.hesabketab.util.DsController
import ir.dalnofen.hesabketab.util.SettingManager
import ir.dalnofen.hesabketab.util.ThousandSeparator
import ir.dalnofen.hesabketab.util.shamsiToMillis
import java.util.Calendar
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertThrows
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import saman.zamani.persiandate.PersianDate

@RunWith(RobolectricTestRunner::class)
class DataRulesTest {
    private val context = ApplicationProvider.getApplicationContext<Context>()

    @Test
    fun dsControllerReadsAndWritesAnyKeyOfTheAppsDataStore() = runBlocking {
        startFresh()
        val ds = DsController(context)
        val key = stringPreferencesKey("any")
        assertNull(ds.getData(key))
        ds.setData(key, "value")
        // A second DsController sees the value, so the data lives in the context's DataStore and
        // not in the instance.
        assertEquals("value", DsController(context).getData(key))
        ds.setData(PrefKeys.LANG, "EN")
        // SettingManager's languageFlow reads the same key, so the raw "EN" written here comes out
        // as AppLanguage.EN.
        assertEquals(AppLanguage.EN, SettingManager(context).languageFlow.first())
    }

    @Test
    fun daoStoresTypesAsTheSumsMatchThemAndEmptySumsReadZero() = runBlocking {
        val db = DataBaseModule.provideHesabKetabDatabase(context)
        val dao = DataBaseModule.provideHesabKetabDao(db)
        // On an empty table the sum queries give 0, not null.
        assertEquals(0L, dao.getAllIncomeSum())
        assertEquals(0L, dao.getExpenseSumThisMonth())
        dao.insert(row(250, TransectionType.EXPENSE, Types.FOOD, "a", System.currentTimeMillis()))
        dao.insert(row(900, TransectionType.INCOME, Types.GIFT, "b", System.currentTimeMillis()))
        // Raw SQL shows how the type column is stored. Ordering by amount puts the 250 expense
        // before the 900 income, which gives "Expense" then "Income".
        val types = db.openHelper.readableDatabase.query("SELECT type FROM HesabKetabEntity ORDER BY amount").use {
            generateSequence { if (it.moveToNext()) it.getString(0) else null }.toList()
        }
        assertEquals(listOf("Expense", "Income"), types)
        assertEquals(250L, dao.getExpenseSumToday())
        assertEquals(900L, dao.getIncomeSumThisYear())
        val gift = dao.getAll().first()
        assertEquals(TransectionType.INCOME, dao.getById(gift.id).type)
        dao.update(gift.copy(amount = 100))
        // The update changes the 900 row in place, so the income sum becomes exactly 100 rather
        // than 1000.
        assertEquals(100L, dao.getAllIncomeSum())
        dao.delete(gift)
        assertEquals(0L, dao.getAllIncomeSum())
        // getById on a deleted id throws IllegalStateException instead of returning null.
        assertThrows(IllegalStateException::class.java) { runBlocking { dao.getById(gift.id) } }
        db.close()
    }

    @Test
    fun periodsStartOnSaturdayAndOnTheShamsiMonthAndYear() {
        val (weekStart, weekEnd) = DateUtils.weekRange()
        val start = Calendar.getInstance().apply { timeInMillis = weekStart }
        assertEquals(Calendar.SATURDAY, start.get(Calendar.DAY_OF_WEEK))
        // The week starts on Saturday at hour 0.
        assertEquals(0, start.get(Calendar.HOUR_OF_DAY))
        val now = System.currentTimeMillis()
        assert(now in weekStart..weekEnd && now in DateUtils.todayRange().let { it.first..it.second })
        val today = PersianDate()
        val (monthStart, monthEnd) = DateUtils.monthRange()
        assertEquals(shamsiToMillis(today.shYear, today.shMonth, 1), monthStart)
        assertEquals(today.shMonth, PersianDate(monthEnd).shMonth)
        // The millisecond after monthEnd is day 1 of the next month, so monthEnd is the month's
        // last instant.
        assertEquals(1, PersianDate(monthEnd + 1).shDay)
        val (yearStart, yearEnd) = DateUtils.yearRange()
        assertEquals(shamsiToMillis(today.shYear, 1, 1), yearStart)
        assertEquals(today.shYear + 1, PersianDate(yearEnd + 1).shYear)
        assertEquals(today.shYear, PersianDate(yearEnd).shYear)
    }

    @Test
    fun monthGridStartsOnTheMonthsWeekdayWithFridaysAsHolidays() {
        // 1 Mehr 1403 was a Sunday and 30 Mehr a Monday: one day of Shahrivar before, four of Aban after.
        val grid = DatePickerGenerator.instance.generateListForPersianDatePicker(1403, 7)
        // With Saturday as the first column, Sunday the 1st sits in the second cell, so one
        // leading day, 31 Shahrivar, comes first. That leading day, the 30 days of Mehr and 4
        // trailing days fill 35 cells.
        assertEquals(listOf(31, 1), grid.take(2).map { it.dayNumber })
        assertEquals(listOf(false, true), grid.take(2).map { it.dayInMonth })
        assertEquals(listOf(1, 2, 3, 4), grid.takeLast(4).map { it.dayNumber })
        // Friday is the seventh column, and cell 1 holds 31 Shahrivar, so cells 7, 14, 21 and 28
        // hold Mehr 6, 13, 20 and 27.
        assertEquals(listOf(6, 13, 20, 27), grid.filter { it.isHoliday }.map { it.dayNumber })
        assertEquals(35, grid.size)
        assertEquals(30, grid.count { it.dayInMonth })
        // Farvardin's leading days are Esfand's of the year before: 1403 was leap, 1402 was not.
        assertEquals(listOf(25, 26, 27, 28, 29, 30, 1), DatePickerGenerator.instance.generateListForPersianDatePicker(1404, 1).take(7).map { it.dayNumber })
        // Four leading days ending on Esfand 29 put 1 Farvardin 1403 in the fifth column. For
        // 1404, six days ending on Esfand 30 put it in the seventh.
        assertEquals(listOf(26, 27, 28, 29, 1), DatePickerGenerator.instance.generateListForPersianDatePicker(1403, 1).take(5).map { it.dayNumber })
    }

    @Test
    fun amountsShowThousandSeparatorsAndTheCursorSkipsThem() {
        val shown = ThousandSeparator().filter(AnnotatedString("1234567"))
        assertEquals("1,234,567", shown.text.text)
        // Original offset 4 sits after "1234". In "1,234,567" one comma comes before that point,
        // so it maps to 5, and 5 maps back to 4.
        assertEquals(5, shown.offsetMapping.originalToTransformed(4))
        assertEquals(4, shown.offsetMapping.transformedToOriginal(5))
    }
}
