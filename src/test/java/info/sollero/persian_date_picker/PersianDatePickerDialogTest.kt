/*
 * Drives the Persian date picker dialogs under Robolectric and checks what reaches their
 * controllers. Each test installs a controller whose callbacks append a line such as "change
 * 1403/6/31" to events, then taps days, arrows, the title that opens the year and month wheels,
 * and the bottom buttons, and compares the recorded lines with what it expects.
 */
package info.sollero.persian_date_picker

import androidx.compose.ui.test.hasScrollToIndexAction
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollToIndex
import com.github.mfathi91.time.PersianDate
import info.sollero.persian_date_picker.controller.OnDatePickerEvents
import info.sollero.persian_date_picker.controller.OnRangeDatePickerEvents
import info.sollero.persian_date_picker.model.DayInfoModel
import info.sollero.persian_date_picker.model.PersianDatePickerModel
import info.sollero.persian_date_picker.view.PersianDatePickerDialog
import info.sollero.persian_date_picker.view.PersianRangeDatePickerDialog
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class PersianDatePickerDialogTest {
    @get:Rule
    val rule = createComposeRule()

    private val today = PersianDate.now()
    /**
     * JUnit makes a new instance for every test, so each test starts with an empty list.
     */
    private val events = mutableListOf<String>()

    /**
     * The title is the year followed directly by the month's name, e.g. month 7 reads element 6 of
     * PersianDatePickerModel.month.
     */
    private fun title(year: Int, month: Int) = "$year${PersianDatePickerModel.month[month - 1]}"

    /**
     * Taps the first node showing the number, so where a number appears more than once in the grid
     * the earliest one is hit.
     */
    private fun day(number: Int) = rule.onAllNodesWithText("$number")[0].performClick()

    @Test
    fun monthGridArrowsWheelsAndButtonsReachTheController() {
        rule.setContent {
            PersianDatePickerDialog(onDismissRequest = {}, controller = object : OnDatePickerEvents {
                override fun onDateChange(year: Int, month: Int, day: Int) { events += "change $year/$month/$day" }
                override fun onConfirmButtonClick(year: Int, month: Int, day: Int) { events += "confirm $year/$month/$day" }
                override fun onClose() { events += "close" }
                override fun onGoToday() { events += "today" }
            })
        }
        rule.onNodeWithText(title(today.year, today.monthValue)).assertExists()
        // Today is the selected day until another is tapped.
        rule.onNodeWithText("انتخاب").performClick()
        assertEquals("confirm ${today.year}/${today.monthValue}/${today.dayOfMonth}", events.last())

        // From month m, 13 - m forward taps pass month 12 into month 1 of the next year, e.g. 6
        // taps from month 7; the backward tap then rolls the year back as well.
        repeat(13 - today.monthValue) { rule.onNodeWithContentDescription("forward icon").performClick() }
        rule.onNodeWithText(title(today.year + 1, 1)).assertExists()
        rule.onNodeWithContentDescription("backward icon").performClick()
        rule.onNodeWithText(title(today.year, 12)).assertExists()

        rule.onNodeWithText(title(today.year, 12)).performClick()
        val wheels = rule.onAllNodes(hasScrollToIndexAction())
        // The year wheel is indexed from 1200, so index 203 is 1403, and month index 6 is month 7,
        // which the title then confirms.
        wheels[0].performScrollToIndex(1403 - 1200)
        wheels[1].performScrollToIndex(6)
        rule.onNodeWithText("تایید").performClick()
        rule.onNodeWithText(title(1403, 7)).assertExists()

        // Day 31 of Shahrivar, carried into 30-day Mehr, is confirmed as Mehr 30.
        rule.onNodeWithContentDescription("backward icon").performClick()
        // onLast takes the last "31" node rather than the first one that day() would pick.
        rule.onAllNodesWithText("31").onLast().performClick()
        rule.onNodeWithContentDescription("forward icon").performClick()
        rule.onNodeWithText("انتخاب").performClick()

        day(5)
        rule.onNodeWithText("انتخاب").performClick()
        rule.onNodeWithText("انصراف").performClick()
        rule.onNodeWithText("امروز").performClick()
        rule.onNodeWithText(title(today.year, today.monthValue)).assertExists()
        // drop(1) skips the first confirm, whose date is today's; the list then starts at the tap
        // on 31, so the arrows, wheels and title produced none of the recorded callbacks.
        assertEquals(listOf("change 1403/6/31", "confirm 1403/7/30", "change 1403/7/5", "confirm 1403/7/5", "close", "today"), events.drop(1))
    }

    @Test
    fun rangeDialogReportsAStartAndAnEndDay() {
        rule.setContent {
            PersianRangeDatePickerDialog(onDismissRequest = {}, controller = object : OnRangeDatePickerEvents {
                override fun onDateChange(year: Int, month: Int, days: List<DayInfoModel>) { events += "change $year/$month ${days.count { it.dayInMonth }}" }
                override fun onConfirmButtonClick(year: Int, month: Int, selectedDays: List<Int>) { events += "confirm $year/$month ${selectedDays.toList()}" }
                override fun onClose() { events += "close" }
                override fun onGoToday() { events += "today" }
            })
        }
        // Today starts a range: a first tap ends it and a second clears it.
        day(1)
        day(1)
        day(3)
        day(6)
        // The block taps the confirm button and checks the last line on each attempt until it ends
        // with the range or 5000 ms pass, so several confirm lines may be recorded; only the last
        // is asserted.
        rule.waitUntil(5000) {
            rule.onNodeWithText("انتخاب").performClick()
            events.last().endsWith("[3, 4, 5, 6]")
        }
        val length = today.lengthOfMonth()
        // Whatever else the day list holds, its entries flagged dayInMonth number exactly the
        // month's length, e.g. 30 for a 30-day month.
        assertEquals("change ${today.year}/${today.monthValue} $length", events[1])
        assertEquals("confirm ${today.year}/${today.monthValue} [3, 4, 5, 6]", events.last())

        // Another month, by arrow or by the wheels, starts with no range.
        rule.onNodeWithContentDescription("forward icon").performClick()
        val next = today.plusMonths(1)
        rule.onNodeWithText("انتخاب").performClick()
        assertEquals("confirm ${next.year}/${next.monthValue} []", events.last())
        day(10)
        rule.onNodeWithText(title(next.year, next.monthValue)).performClick()
        val wheels = rule.onAllNodes(hasScrollToIndexAction())
        wheels[0].performScrollToIndex(1403 - 1200)
        wheels[1].performScrollToIndex(6)
        rule.onNodeWithText("تایید").performClick()
        // Had the tap on day 10 survived the wheel jump, 12 would end a range rather than start
        // one; the result [12, 13, 14] also shows both ends are included.
        day(12)
        day(14)
        rule.onNodeWithText("انتخاب").performClick()
        assertEquals("confirm 1403/7 [12, 13, 14]", events.last())
    }
}
