/*
 * Runs the whole app in MainActivity under Robolectric and walks it as a user would: splash to
 * dashboard, the add sheet and add screen, the bottom bar, transaction cards and editing. Steps go
 * through the helpers of AppTestSupport, which find nodes by visible text, tab role or position
 * and wait for text to appear or vanish, while dao() lets a test put rows in directly and read
 * back what the screens saved.
 */
package ir.dalnofen.hesabketab

import androidx.compose.ui.test.assertIsNotEnabled
import androidx.compose.ui.test.assertIsSelected
import androidx.compose.ui.test.assertIsNotSelected
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextClearance
import androidx.compose.ui.test.performTextInput
import ir.dalnofen.hesabketab.model.TransectionType
import ir.dalnofen.hesabketab.model.Types
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AppFlowTest {
    /**
     * Kotlin runs init blocks and property initializers in declaration order, so settings are
     * cleared and the clock is set before the rule below is created.
     */
    init {
        startFresh()
    }

    @get:Rule
    val rule = createAndroidComposeRule<MainActivity>()

    @Test
    fun splashHandsOverToDashboardAndLeavesTheBackStack() {
        rule.waitForText("Your income and spending in one place", 3000)
        rule.awaitDashboard()
        rule.waitForText("No transactions recorded yet")
        rule.onAllNodesWithText("Dashboard")[0].assertExists()
        rule.runOnUiThread { rule.activity.onBackPressedDispatcher.onBackPressed() }
        // The back press finishes the activity instead of returning to the splash, because the
        // splash removed itself from the back stack when it opened the dashboard.
        assertTrue(rule.activity.isFinishing)
    }

    @Test
    fun addIncomeThroughTheSheetShowsInTheTotals() {
        rule.awaitDashboard()
        rule.clickAddButton()
        rule.click("Add income")
        rule.waitForText("Add transaction")
        val fields = rule.onAllNodes(hasSetTextAction())
        fields[0].performTextInput("15x")
        // The field rejects the whole "15x" edit rather than stripping the letter: had it kept
        // "15", this input would read 151,500,000, not 1,500,000.
        fields[0].performTextInput("1500000")
        rule.onNodeWithText("1,500,000").assertExists()
        // With an amount but no category chosen yet, saving is still disabled.
        rule.onNodeWithText("Save income").assertIsNotEnabled()
        rule.click("salary")
        fields[1].performTextInput("May pay")
        rule.clickBelow("Date")
        rule.waitForText("ok")
        rule.onAllNodes(hasText(" 1, 20", substring = true) and hasClickAction())[0].performClick()
        rule.onAllNodesWithText("ok")[0].performClick()
        rule.clickBelow("Time")
        rule.onAllNodesWithText("ok")[0].performClick()
        rule.onNodeWithText("Save income").performClick()
        rule.waitForText("+ 1,500,000 $")
        // single() also fails if the sheet saved more than one row.
        val saved = runBlocking { dao().getAll() }.single()
        assertEquals(1_500_000L, saved.amount)
        assertEquals(TransectionType.INCOME, saved.type)
        assertEquals("salary", saved.category)
        assertEquals("May pay", saved.description)
    }

    @Test
    fun bottomBarSwitchesScreensAndTitles() {
        rule.awaitDashboard()
        rule.tab("Dashboard").assertIsSelected()
        rule.tab("Reports").performClick()
        rule.waitForText("daily")
        rule.tab("Reports").assertIsSelected()
        rule.tab("Dashboard").assertIsNotSelected()
        // Two matching nodes, the tab label and one more, show that the screen's title follows the
        // selected tab.
        assertEquals(2, rule.onAllNodesWithText("Reports").fetchSemanticsNodes().size)
        rule.tab("Settings").performClick()
        rule.waitForText("Theme")
        rule.tab("Settings").assertIsSelected()
        assertEquals(2, rule.onAllNodesWithText("Settings").fetchSemanticsNodes().size)
        rule.tab("Dashboard").performClick()
        rule.awaitDashboard()
        rule.tab("Dashboard").assertIsSelected()
    }

    @Test
    fun backArrowLeavesTheAddScreenWithoutSaving() {
        rule.awaitDashboard()
        rule.clickAddButton()
        rule.click("Add expense")
        rule.waitForText("Save expense")
        rule.click("food")
        rule.onAllNodes(hasSetTextAction())[0].performTextInput("2500")
        rule.onNodeWithContentDescription("back").performClick()
        rule.waitForText("No transactions recorded yet")
        // The typed amount and chosen category are dropped: the table is still empty.
        assertTrue(runBlocking { dao().getAll() }.isEmpty())
    }

    @Test
    fun dashboardShowsTotalsAndTheThreeNewest() {
        rule.awaitDashboard()
        val day = 24 * 60 * 60 * 1000L
        val now = System.currentTimeMillis()
        insert(
            row(60, TransectionType.EXPENSE, Types.FOOD, "zeroth", now - 6 * day),
            row(1000, TransectionType.INCOME, Types.SALARY, "first", now - 5 * day),
            row(200, TransectionType.EXPENSE, Types.FOOD, "second", now - 4 * day),
            row(3000, TransectionType.INCOME, Types.GIFT, "third", now - 3 * day),
            row(400, TransectionType.EXPENSE, Types.FUN, "fourth", now - 2 * day),
            row(5000, TransectionType.INCOME, Types.INVESTMENT, "fifth", now - day),
        )
        // The rows go in after the dashboard is up, and the trip to Reports and back shows the
        // dashboard again once they exist.
        rule.tab("Reports").performClick()
        rule.waitForText("daily")
        rule.tab("Dashboard").performClick()
        // Totals count all six rows: income 1,000 + 3,000 + 5,000 = 9,000, expenses 60 + 200 + 400
        // = 660, balance 8,340; the list holds only the three newest, fifth, fourth and third.
        rule.waitForText("+ 9,000 $")
        rule.onNodeWithText("- 660 $").assertExists()
        rule.onNodeWithText("8,340 $").assertExists()
        listOf("5,000 $", "400 $", "3,000 $").forEach { rule.onNodeWithText(it).assertExists() }
        listOf("200 $", "1,000 $").forEach { rule.onNodeWithText(it).assertDoesNotExist() }
        // Deleting the newest of six leaves five, and the next three newest fill the list.
        rule.onAllNodesWithContentDescription("delete")[0].performClick()
        rule.click("yes")
        rule.waitForText("200 $")
        listOf("400 $", "3,000 $").forEach { rule.onNodeWithText(it).assertExists() }
        listOf("5,000 $", "1,000 $").forEach { rule.onNodeWithText(it).assertDoesNotExist() }
        // performScrollTo brings the button into view first, since it sits below the cards; it
        // leads to the reports screen.
        rule.onNodeWithText("Show more").performScrollTo().performClick()
        rule.waitForText("daily")
    }

    @Test
    fun cardShowsDetailsDeletesAfterConfirmingAndOpensEdit() {
        // Unlike the rows of the dashboard test, this one exists before the dashboard first loads.
        insert(row(700, TransectionType.EXPENSE, Types.FOOD, "lunch with friends", System.currentTimeMillis()))
        rule.awaitDashboard()
        rule.waitForText("- 700 $")
        rule.click("food")
        rule.waitForText("lunch with friends")
        rule.click("ok")
        rule.waitForNoText("lunch with friends")
        rule.onNodeWithContentDescription("delete").performClick()
        rule.waitForText("Delete this transaction?")
        // Answering no closes the confirmation and keeps the row.
        rule.click("no")
        rule.onNodeWithText("- 700 $").assertExists()
        rule.onNodeWithContentDescription("delete").performClick()
        rule.click("yes")
        rule.waitForText("No transactions recorded yet")
        // With no rows left, the expense total reads "- 0 $".
        rule.waitForText("- 0 $")
        insert(row(700, TransectionType.EXPENSE, Types.FOOD, "dinner", System.currentTimeMillis()))
        rule.tab("Reports").performClick()
        rule.waitForText("700 $")
        // The edit button on the reports card opens the same edit screen, filled in with this
        // row's description.
        rule.onNodeWithContentDescription("edit").performClick()
        rule.waitForText("Update")
        rule.onNodeWithText("dinner").assertExists()
    }

    @Test
    fun editLoadsTheRowAndSavesItsChanges() {
        insert(row(1200, TransectionType.EXPENSE, Types.FOOD, "taxi", System.currentTimeMillis()))
        rule.awaitDashboard()
        rule.waitForText("1,200 $")
        rule.onNodeWithContentDescription("edit").performClick()
        rule.waitForText("Update")
        rule.onNodeWithText("1,200").assertExists()
        val fields = rule.onAllNodes(hasSetTextAction())
        fields[1].performTextClearance()
        // Emptying the description disables Update, so an edit cannot be saved without one.
        rule.onNodeWithText("Update").assertIsNotEnabled()
        fields[1].performTextInput("bus")
        fields[0].performTextClearance()
        fields[0].performTextInput("800")
        rule.click("transportation")
        rule.clickBelow("Time")
        rule.onAllNodesWithText("ok")[0].performClick()
        rule.onNodeWithText("Update").performClick()
        rule.awaitDashboard()
        // The test polls until the amount is 800 instead of reading at once, since the save may
        // reach the table after the dashboard is back.
        rule.waitUntil(5000) { runBlocking { dao().getAll() }.single().amount == 800L }
        val saved = runBlocking { dao().getAll() }.single()
        assertEquals("bus", saved.description)
        assertEquals(Types.TRANSPORTATION.key, saved.categoryKey)
        // row() inserted the time as "10 : 30"; confirming the untouched time dialog stores "00 :
        // 00" instead.
        assertEquals("00 : 00", saved.time)
    }
}
