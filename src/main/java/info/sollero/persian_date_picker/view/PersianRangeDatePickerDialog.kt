/*
 * Shows a Jalali-calendar month in a dialog, lets the user pick a run of consecutive days in it,
 * and reports the picks through an OnRangeDatePickerEvents controller. Remembered Compose state
 * holds the shown year and month and the pick. The pick is a three-step counter in
 * selectedRangeDays, the start day in selectedDay, and the picked day numbers, in order, in
 * selectedDays. Each recomposition rebuilds the day grid from DatePickerGenerator for the shown
 * year and month, and taps on days drive the counter. A tap on the header swaps the grid for
 * PersianYearAndMonthPickerView, whose confirm callback sets year and month and clears the pick
 * before swapping back.
 */
package info.sollero.persian_date_picker.view

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog

import info.sollero.persian_date_picker.controller.OnRangeDatePickerEvents
import info.sollero.persian_date_picker.model.PersianDatePickerModel
import info.sollero.persian_date_picker.model.PersianRangeDatePickerThemeModel
import info.sollero.persian_date_picker.model.PersianRangeDatePickerDefault
import info.sollero.persian_date_picker.utils.DatePickerGenerator
import info.sollero.persian_date_picker.view.item.RangeDayItem

import ir.velrotix.composescrollpicker.rememberPickerState
import ir.huri.jcal.JalaliCalendar

/**
 * Opens on today's month with today's day already set as the start day, so the counter begins at 1
 * rather than 0. The first tap on a day therefore completes a range that starts today. The theme
 * supplies colors, icons, the font and whether the button row shows.
 */
@Composable
fun PersianRangeDatePickerDialog(
    onDismissRequest: () -> Unit,
    theme: PersianRangeDatePickerThemeModel = PersianRangeDatePickerDefault,
    controller: OnRangeDatePickerEvents
) {
    // Not wrapped in remember, so a new calendar set to the current date is made on each
    // recomposition. Handlers also write year and month into it only to read the matching
    // monthString.
    val calendar = JalaliCalendar()

    val year = remember {
        mutableIntStateOf(calendar.year)
    }
    val monthName = remember {
        mutableStateOf(calendar.monthString)
    }
    val month = remember {
        mutableIntStateOf(calendar.month)
    }
    // Header label: the year digits followed directly by the month name with no separator. It is
    // rebuilt from state on each recomposition.
    val string = buildAnnotatedString {
        append(year.intValue.toString())
        append(monthName.value)
    }

    // Regenerated on every recomposition from the shown year and month, so changing either state
    // value is enough to redraw the grid. Each entry carries a day number, a holiday flag and the
    // dayInMonth flag that gates every highlight below.
    val daysList = DatePickerGenerator.instance.generateListForPersianDatePicker(
        year = year.intValue, month = month.intValue
    )

    // Start day of the pick; -1 means none. It starts at today's day number.
    val selectedDay = remember {
        mutableIntStateOf(calendar.day)
    }

    // Starts at 1 because selectedDays already holds today as the start day.
    val selectedRangeDays = remember {
        mutableIntStateOf(
            1
        )
    }

    // Ordered day numbers of the pick: the first element is the start and the last is the end. It
    // is a snapshot list, so adding to it or clearing it redraws the grid.
    val selectedDays = remember {
        mutableStateListOf(calendar.day)
    }

    // Leaves no start day and no days, back in state 0.
    fun clearRange() {
        selectedDay.intValue = -1
        selectedDays.clear()
        selectedRangeDays.intValue = 0
    }

    // True while the year-and-month picker replaces the grid inside the same dialog.
    val showYearAndMonthPicker = remember {
        mutableStateOf(false)
    }

    val yearPickerState = rememberPickerState()
    val monthPickerState = rememberPickerState()

    // Built from theme.fontFamily, a font resource passed to Font, and shared by every text in
    // both views.
    val fontFamily = FontFamily(
        Font(
            theme.fontFamily
        )
    )

    Dialog(onDismissRequest = onDismissRequest) {
        // Only one of the two views shows at a time, and both sit in the one Dialog, so switching
        // between them does not dismiss it.
        if (!showYearAndMonthPicker.value) {
            Box(
                modifier = Modifier
                    .padding(10.dp)
                    .fillMaxWidth()
                    .heightIn(min = 200.dp)
                    .clip(RoundedCornerShape(15.dp))
                    .background(theme.containerColorSurface)
            ) {
                // The column scrolls vertically so the grid and the buttons stay reachable on
                // short screens.
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .wrapContentWidth()
                        .padding(10.dp)
                        .verticalScroll(rememberScrollState()),
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    Row(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(5.dp),
                        horizontalArrangement = Arrangement.SpaceBetween,
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        // Forward steps one month, wrapping month 12 to month 1 of the next year.
                        // For example, 1402/12 becomes 1403/1. The calendar is updated first so
                        // monthString matches the new month. Both arrows clear the range, so days
                        // picked in one month are never reported with another.
                        IconButton(onClick = {
                            if (month.intValue != 12) {
                                month.intValue++
                                calendar.month = month.intValue
                                monthName.value = calendar.monthString
                            } else {
                                year.intValue++
                                month.intValue = 1
                                calendar.month = month.intValue
                                calendar.year = year.intValue
                                monthName.value = calendar.monthString
                            }
                            clearRange()
                        }) {
                            Icon(painter = painterResource(theme.iconCalendarForward), "forward icon")
                        }
                        // Tapping the label opens the year-and-month picker. The grid's pick is
                        // kept unless that picker confirms.
                        Text(
                            text = string,
                            modifier = Modifier.clickable {
                                showYearAndMonthPicker.value = true
                            },
                            color = theme.textColorSurface,
                            fontFamily = fontFamily
                        )
                        // Mirror of the forward arrow: month 1 wraps to month 12 of the previous
                        // year, so 1403/1 becomes 1402/12, and the range is cleared.
                        IconButton(onClick = {
                            if (month.intValue != 1) {
                                month.intValue--
                                calendar.month = month.intValue
                                monthName.value = calendar.monthString
                            } else {
                                year.intValue--
                                month.intValue = 12
                                calendar.month = month.intValue
                                calendar.year = year.intValue
                                monthName.value = calendar.monthString
                            }
                            clearRange()
                        }) {
                            Icon(painter = painterResource(theme.iconCalendarBackward), "backward icon")
                        }
                    }

                    // Right-to-left direction makes the grid fill each row from the right, so the
                    // first cell of each row lands in the rightmost column.
                    CompositionLocalProvider(LocalLayoutDirection provides LayoutDirection.Rtl) {
                        // A lazy grid inside a vertically scrolling column needs a bounded height,
                        // or Compose throws on infinite constraints; the screen height in dp
                        // serves as that upper bound. Seven fixed columns give one column per
                        // weekday.
                        LazyVerticalGrid(
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(horizontal = 10.dp, vertical = 5.dp)
                                .heightIn(max = LocalConfiguration.current.screenHeightDp.dp),
                            horizontalArrangement = Arrangement.SpaceBetween,
                            columns = GridCells.Fixed(7)
                        ) {
                            // Day-name cells come first in the same grid, so they fill the leading
                            // cells ahead of the day cells.
                            items(PersianDatePickerModel.daysName.size) {
                                Text(
                                    PersianDatePickerModel.daysName[it],
                                    fontFamily = fontFamily,
                                    textAlign = TextAlign.Center
                                )
                            }
                            // dayInMonth is ANDed into all three flags below, so a cell whose
                            // number matches a pick but whose flag is false never highlights.
                            items(daysList.size) {
                                val dayNumber = daysList[it].dayNumber
                                val dayInMonth = daysList[it].dayInMonth

                                // Start marker: matches the first picked number. With an empty
                                // list the fallback -1 matches no day.
                                val firstSelected: Boolean =
                                    dayNumber == (selectedDays.firstOrNull()
                                        ?: -1) && dayInMonth
                                // True for every picked day, start and end included, so a one-day
                                // pick makes a cell starter, between and ender at once.
                                val inBetweenSelected: Boolean =
                                    dayNumber in selectedDays && dayInMonth
                                // End marker: the last element, which equals the first while only
                                // the start is chosen.
                                val lastSelected: Boolean =
                                    dayNumber == (selectedDays.getOrNull(selectedDays.lastIndex)
                                        ?: -1) && dayInMonth

                                // The trailing lambda is the tap handler. It reads and writes the
                                // state above, so each tap recomposes the grid with new flags.
                                RangeDayItem(
                                    theme,
                                    dayNumber.toString(),
                                    isHoliday = daysList[it].isHoliday,
                                    theStarter = firstSelected,
                                    theEnder = lastSelected,
                                    theBetween = inBetweenSelected,
                                    dayInMonth = dayInMonth
                                ) {
                                    // 0: no start day, 1: start day chosen, 2: range complete
                                    when (selectedRangeDays.intValue) {
                                        0 -> {
                                            // In state 0, a tap on a different day makes it the
                                            // start and moves to state 1. After clearRange
                                            // selectedDay is -1, so a tap on any listed day number
                                            // takes this branch.
                                            if (selectedDay.intValue != daysList[it].dayNumber) {
                                                selectedDay.intValue = daysList[it].dayNumber
                                                selectedDays.add(selectedDay.intValue)
                                                selectedRangeDays.intValue = 1
                                            } else {
                                                selectedDay.intValue = -1
                                                selectedDays.clear()
                                            }
                                        }

                                        // Adds every day after the start up to the tapped day; for
                                        // start 5 and a tap on 9, the list becomes 5, 6, 7, 8, 9.
                                        // A tap on a day at or before the start gives an empty
                                        // loop, so the list keeps only the start, yet the state
                                        // still moves to 2.
                                        1 -> {
                                            // The range is filled before the state moves to 2 and
                                            // onDateChange runs.
                                            for (day: Int in selectedDay.intValue + 1..daysList[it].dayNumber) {
                                                selectedDays.add(day)
                                            }
                                            selectedRangeDays.intValue = 2
                                            // onDateChange receives the shown year and month and
                                            // the whole generated day list, not selectedDays.
                                            controller.onDateChange(
                                                year.intValue,
                                                month.intValue,
                                                daysList
                                            )
                                        }

                                        // A tap in state 2 clears the pick and returns to state 0
                                        // without choosing the tapped day.
                                        2 -> {
                                            clearRange()
                                        }
                                    }
                                }

                            }
                        }
                    }

                    // The confirm, cancel and today buttons are drawn only when the theme asks for
                    // them. Without them, onDateChange is the only report of a pick.
                    if (theme.showButtons) {
                        Row(
                            Modifier
                                .fillMaxWidth()
                                .padding(horizontal = 10.dp),
                            horizontalArrangement = Arrangement.SpaceBetween,
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            Row(
                                horizontalArrangement = Arrangement.Start,
                                verticalAlignment = Alignment.Top
                            ) {
                                // Confirm passes the live selectedDays list with the shown year
                                // and month. This handler does not call onDismissRequest.
                                Button(
                                    onClick = {
                                        controller.onConfirmButtonClick(
                                            year.intValue,
                                            month.intValue,
                                            selectedDays
                                        )
                                    },
                                    shape = RoundedCornerShape(5.dp),
                                    colors = ButtonDefaults.buttonColors(containerColor = theme.textButtonSaveContainerColor),
                                    contentPadding = PaddingValues(2.dp)
                                ) {
                                    Text(
                                        text = "انتخاب",
                                        color = theme.textButtonSaveTextColor,
                                        fontWeight = FontWeight.Black,
                                        fontFamily = fontFamily
                                    )
                                }
                                Spacer(modifier = Modifier.padding(horizontal = 5.dp))
                                // Cancel only calls controller.onClose; it neither clears the pick
                                // nor calls onDismissRequest.
                                Button(
                                    onClick = {
                                        controller.onClose()
                                    },
                                    shape = RoundedCornerShape(5.dp),
                                    colors = ButtonDefaults.buttonColors(
                                        containerColor = theme.textButtonCancelContainerColor
                                    ),
                                    contentPadding = PaddingValues(2.dp)
                                ) {
                                    Text(
                                        text = "انصراف",
                                        color = theme.textButtonCancelTextColor,
                                        fontWeight = FontWeight.Black,
                                        fontFamily = fontFamily
                                    )
                                }
                            }
                            // Jumps to today's month and makes today the start day in state 1, the
                            // same state the dialog opens in, then tells the controller.
                            Button(
                                onClick = {
                                    year.intValue = calendar.year
                                    month.intValue = calendar.month
                                    monthName.value = calendar.monthString
                                    selectedDays.clear()
                                    selectedDay.intValue = calendar.day
                                    selectedDays.add(selectedDay.intValue)
                                    selectedRangeDays.intValue = 1
                                    controller.onGoToday()
                                },
                                shape = RoundedCornerShape(5.dp),
                                colors = ButtonDefaults.buttonColors(
                                    containerColor = theme.textButtonTodayContainerColor
                                ),
                                contentPadding = PaddingValues(2.dp)
                            ) {
                                Text(
                                    text = "امروز",
                                    color = theme.textButtonTodayTextColor,
                                    fontWeight = FontWeight.Black,
                                    fontFamily = fontFamily
                                )
                            }
                        }
                    }
                }
            }
        } else {
            // Text style for the picker, built only while the picker shows.
            val style = TextStyle(
                color = theme.textColorSurface,
                fontWeight = FontWeight.Black,
                fontFamily = fontFamily,
            )
            // Initial picker positions are the year minus 1200 and the zero-based month, so 1402/7
            // starts at 202 and 6. The calendar was just made at the current date in this
            // composition, so the picker opens at today rather than at the shown month. onClose
            // only hides the picker and keeps the pick.
            PersianYearAndMonthPickerView(
                yearPickerState,
                monthPickerState,
                theme.containerColorDaySelectedRange,
                theme.iconButtonCancel,
                theme.containerTextColorDaySelectedRange,
                theme.containerColorDaySelectedRange,
                style,
                theme.containerColorSurface,
                calendar.year - 1200,
                calendar.month - 1,
                onClose = {
                    showYearAndMonthPicker.value = false
                },
            ) {
                // Parses the picked year text as a number and maps the month name back to 1
                // through 12 by its index in PersianDatePickerModel.month. A name missing from
                // that list gives indexOf -1, so month becomes 0.
                year.intValue = yearPickerState.selectedItem.value.toInt()
                monthName.value = monthPickerState.selectedItem.value
                month.intValue = PersianDatePickerModel.month.indexOf(
                    monthPickerState.selectedItem.value
                ) + 1
                // Written into calendar, as the arrows do, so later monthString reads match the
                // chosen month.
                calendar.year = year.intValue
                calendar.month = month.intValue
                // The range is cleared, as the arrows clear it.
                clearRange()
                // Going back to the grid regenerates daysList for the new year and month.
                showYearAndMonthPicker.value = false
            }
        }
    }
}
