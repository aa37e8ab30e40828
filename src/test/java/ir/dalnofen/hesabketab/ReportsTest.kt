/*
 * Seeds three transactions and opens the reports tab. Each period chip must then filter the list,
 * the per-category percentages and the signed sum, in English and in Persian. The yearly
 * expectations depend on today's Shamsi month.
 */
package ir.dalnofen.hesabketab

import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.datastore.preferences.core.edit
import ir.dalnofen.hesabketab.const_val.PrefKeys
import ir.dalnofen.hesabketab.data.local.ds.getDataStore
import ir.dalnofen.hesabketab.model.TransectionType
import ir.dalnofen.hesabketab.model.Types
import ir.dalnofen.hesabketab.util.shamsiToMillis
import kotlinx.coroutines.runBlocking
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import saman.zamani.persiandate.PersianDate

@RunWith(RobolectricTestRunner::class)
class ReportsTest {
    init {
        startFresh()
    }

    @get:Rule
    val rule = createAndroidComposeRule<MainActivity>()

    /**
     * Read once per test instance; both the last-month date and the yearly branch depend on it.
     */
    private val today = PersianDate()

    /** Today: income 600 and expense 400; the second day of last Shamsi month: expense 1000. */
    private fun openReports(reports: String) {
        // In Farvardin the previous month is Esfand of the year before; for example, month 1 of
        // 1404 gives 1403/12/2.
        val lastMonth = if (today.shMonth == 1) shamsiToMillis(today.shYear - 1, 12, 2)
        else shamsiToMillis(today.shYear, today.shMonth - 1, 2)
        insert(
            row(600, TransectionType.INCOME, Types.SALARY, "pay", System.currentTimeMillis()),
            row(400, TransectionType.EXPENSE, Types.FOOD, "meal", System.currentTimeMillis()),
            row(1000, TransectionType.EXPENSE, Types.FUN, "trip", lastMonth),
        )
        rule.tab(reports).performClick()
    }

    /**
     * Waits for every listed amount to appear, then for every hidden one to be gone.
     */
    private fun shows(vararg amounts: String, hidden: List<String> = emptyList()) {
        amounts.forEach { rule.waitForText(it) }
        hidden.forEach { rule.waitForNoText(it) }
    }

    @Test
    fun chipsReloadTheListSharesAndSumForTheirPeriod() {
        rule.awaitDashboard()
        openReports("Reports")
        shows("600 $", "400 $", "1,000 $")
        // With all rows, 600 - (400 + 1000) = -800, and salary's 600 out of the 2000 total is 30%.
        rule.onNodeWithText("Sum: -800").assertExists()
        rule.onNodeWithText("salary: 30%").assertExists()
        rule.click("daily")
        shows("600 $", "400 $", hidden = listOf("1,000 $"))
        rule.waitForText("salary: 60%")
        rule.onNodeWithText("food: 40%").assertExists()
        // Today only: 600 of 1000 gives salary 60%, 400 gives food 40%, and 600 - 400 = 200.
        rule.onNodeWithText("Sum: 200").assertExists()
        rule.click("weekly")
        shows("600 $", "400 $", hidden = listOf("1,000 $"))
        rule.click("monthly")
        shows("600 $", "400 $", hidden = listOf("1,000 $"))
        rule.click("yearly")
        // In Farvardin, last month's row falls in the previous Shamsi year and drops out of the
        // yearly list.
        if (today.shMonth > 1) shows("600 $", "400 $", "1,000 $") else shows("600 $", hidden = listOf("1,000 $"))
        rule.click("daily")
        rule.waitForText("Sum: 200")
        rule.onNodeWithText("400 $").assertExists()
        // Deleting reloads the chosen period, not all.
        rule.onAllNodesWithContentDescription("delete")[1].performClick()
        rule.click("yes")
        // Only the 600 income is left, so the deleted row is the 400 expense, and salary now takes
        // the whole share.
        rule.waitForText("Sum: 600")
        rule.waitForText("salary: 100%")
        rule.onNodeWithText("1,000 $").assertDoesNotExist()
    }

    @Test
    fun chipsWorkInPersian() {
        runBlocking { rule.activity.getDataStore().edit { it[PrefKeys.LANG] = "FA" } }
        rule.waitForText("اخیر")
        openReports("گزارش‌ها")
        shows("600 تومان", "400 تومان", "1,000 تومان")
        rule.click("روزانه")
        shows("600 تومان", hidden = listOf("1,000 تومان"))
        rule.waitForText("حقوق: 60%")
    }
}
