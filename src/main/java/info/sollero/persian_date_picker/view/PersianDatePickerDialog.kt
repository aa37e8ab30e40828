/*
 * Shows a Jalali-calendar date picker as a Compose dialog. It has two views: a month grid, and a
 * year-and-month picker that replaces the grid while openYearAndMonthPicker is true. The displayed
 * year, month number, month name and chosen day live in remembered state. A mutable JalaliCalendar
 * helper is kept in step with that state and supplies month names and the day value. Each
 * recomposition rebuilds the header text and the day list from currentYear and currentMonthNumber.
 * Taps on the arrows, title, days and footer buttons change that state and report to the
 * controller. Every handler sets the helper's month (and year) before reading monthString, so the
 * name it reads belongs to the new month.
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
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog

import info.sollero.persian_date_picker.controller.OnDatePickerEvents
import info.sollero.persian_date_picker.model.PersianDatePickerModel
import info.sollero.persian_date_picker.model.PersianDatePickerThemeModel
import info.sollero.persian_date_picker.model.persianDatePickerDefault
import info.sollero.persian_date_picker.utils.DatePickerGenerator
import info.sollero.persian_date_picker.view.item.DayItem

import ir.velrotix.composescrollpicker.rememberPickerState
import ir.huri.jcal.JalaliCalendar

/**
 * onDismissRequest is handed straight to Dialog. model supplies the colors, icons, font resource
 * and the showButtons switch. controller receives day taps, confirm, close and today events;
 * closing the dialog is left to the caller.
 */
@Composable
fun PersianDatePickerDialog(
    onDismissRequest: () -> Unit,
    model: PersianDatePickerThemeModel = persianDatePickerDefault,
    controller: OnDatePickerEvents,
) {
    // Created once and then changed in place by the handlers below. Its starting month and year
    // are the today values captured in todayMonth and todayYear.
    val jalaliCalendarHelper = remember { JalaliCalendar() }
    // Displayed year. Changing it recomposes the dialog, which rebuilds mainText and daysList.
    val currentYear = remember { mutableIntStateOf(jalaliCalendarHelper.year) }
    // The helper is not observable state, so its month name is copied in here. It must be
    // refreshed by hand after every change to the helper's month.
    val currentMonthName = remember {mutableStateOf(jalaliCalendarHelper.monthString)}
    val todayMonth = remember {mutableIntStateOf(jalaliCalendarHelper.month)}
    // todayMonth and todayYear hold today's month and year from the first composition and are
    // never reassigned. Only the Today button reads them to move the helper and the view back.
    val todayYear = remember {mutableIntStateOf(jalaliCalendarHelper.year)}
    // Displayed month, from 1 to 12. The arrow handlers wrap at both ends, so it never leaves that
    // range by navigation.
    val currentMonthNumber = remember {mutableIntStateOf(jalaliCalendarHelper.month)}
    // Last chosen day. It is kept across month changes, which is why the grid also checks
    // dayInMonth for highlighting and confirm clamps the value.
    val currentDay = remember{ mutableIntStateOf(jalaliCalendarHelper.day) }
    // Chooses which view the Dialog shows: false for the grid, true for the year-and-month picker.
    val openYearAndMonthPicker = remember { mutableStateOf(false) }
    // The picker states are held here, outside the branch, and are handed to the picker view.
    // onSetYearAndMonth reads their selected items to apply a choice.
    val yearPickerState = rememberPickerState()
    val monthPickerState = rememberPickerState()


    // Year and month name are joined with nothing between them, for example "1403" followed by the
    // month name.
    val mainText = buildAnnotatedString {
        append(currentYear.intValue.toString())
        append(currentMonthName.value)

    }
    // Not remembered, so it is regenerated on every recomposition from the current year and month.
    // Each entry carries dayNumber, dayInMonth, isHoliday and isSelectedDay. Entries with
    // dayInMonth false are shown in the grid but cannot be chosen.
    val daysList = DatePickerGenerator.instance.generateListForPersianDatePicker(
        year = currentYear.intValue, month = currentMonthNumber.intValue
    )





    // Both views share this one dialog window, and only the branch content swaps.
    Dialog(onDismissRequest = onDismissRequest) {
        // Month grid view: header, day grid, then the optional footer.
        if (openYearAndMonthPicker.value.not()) {
            Box(
                modifier = Modifier
                    .padding(10.dp)
                    .fillMaxWidth()
                    .heightIn(min = 200.dp)
                    .clip(RoundedCornerShape(15.dp))
                    .background(model.backgroundColor),
                contentAlignment = Alignment.TopStart
            ) {
                // The whole panel scrolls vertically, so the lazy grid inside it must receive a
                // bounded maximum height. That bound is set on the grid below.
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .wrapContentWidth()
                        .padding(10.dp)
                        .verticalScroll(rememberScrollState()),
                    horizontalAlignment = Alignment.CenterHorizontally,
                    verticalArrangement = Arrangement.Top,
                ) {
                    //Header
                    Row(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(5.dp),
                        horizontalArrangement = Arrangement.SpaceBetween,
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        // Steps one month forward. From month 12 it moves to month 1 of the next
                        // year, for example month 12 of 1402 becomes month 1 of 1403. The helper
                        // is updated before monthString is read.
                        IconButton(
                            onClick = {
                                if (currentMonthNumber.intValue != 12) {
                                    currentMonthNumber.intValue += 1
                                    jalaliCalendarHelper.month = currentMonthNumber.intValue
                                    currentMonthName.value = jalaliCalendarHelper.monthString
                                } else {
                                    // Only in the wrap case does the year change, and the helper's
                                    // year is set to match.
                                    currentYear.intValue += 1
                                    currentMonthNumber.intValue = 1
                                    jalaliCalendarHelper.month = currentMonthNumber.intValue
                                    jalaliCalendarHelper.year = currentYear.intValue
                                    currentMonthName.value = jalaliCalendarHelper.monthString
                                }
                            }
                        ) {
                            Icon(
                                painter = painterResource(model.forwardIcon),
                                contentDescription = "forward icon",
                            )
                        }
                        // Tapping the year-and-month title swaps the dialog to the picker view.
                        Text(
                            text = mainText, modifier = Modifier.clickable {
                                openYearAndMonthPicker.value = true
                            }, color = model.textColor, fontFamily = FontFamily(
                                Font(
                                    model.fontFamily
                                )
                            )
                        )
                        // Steps one month back, the mirror of the forward button.
                        IconButton(
                            onClick = {
                                if (currentMonthNumber.intValue != 1) {
                                    currentMonthNumber.intValue -= 1
                                    jalaliCalendarHelper.month = currentMonthNumber.intValue
                                    currentMonthName.value = jalaliCalendarHelper.monthString

                                } else {
                                    // From month 1 it moves to month 12 of the previous year, for
                                    // example month 1 of 1403 becomes month 12 of 1402.
                                    currentYear.intValue -= 1
                                    currentMonthNumber.intValue = 12
                                    jalaliCalendarHelper.month = currentMonthNumber.intValue
                                    jalaliCalendarHelper.year = currentYear.intValue
                                    currentMonthName.value = jalaliCalendarHelper.monthString
                                }
                            }
                        ) {
                            Icon(
                                painter = painterResource(model.backwardIcon),
                                contentDescription = "backward icon",
                            )
                        }
                    }
                    // Body
                    CompositionLocalProvider(LocalLayoutDirection provides LayoutDirection.Rtl) {
                        // Seven fixed columns under a right-to-left layout, so the first cell of
                        // each row sits at the right edge. The screen-height max bound is needed
                        // because a lazy grid inside a verticalScroll column would otherwise be
                        // measured with unbounded height, which Compose rejects.
                        LazyVerticalGrid(
                            columns = GridCells.Fixed(7),
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(horizontal = 10.dp, vertical = 5.dp)
                                .heightIn(max = LocalConfiguration.current.screenHeightDp.dp),
                            horizontalArrangement = Arrangement.SpaceBetween,
                        ) {
                            // Weekday names fill the first grid cells, ahead of the day cells.
                            items(PersianDatePickerModel.daysName.size) {
                                Text(
                                    text = PersianDatePickerModel.daysName[it],
                                    fontFamily = FontFamily(
                                        Font(
                                            model.fontFamily
                                        )
                                    ),
                                    textAlign = TextAlign.Center
                                )
                            }
                            // A cell is highlighted only when it matches currentDay and lies in
                            // the shown month. This keeps a padding cell with the same number from
                            // lighting up.
                            items(daysList.size) { index ->
                                DayItem(
                                    theme = model,
                                    text = daysList[index].dayNumber.toString(),
                                    isSelected = (daysList[index].isSelectedDay(currentDay.intValue) && daysList[index].dayInMonth),
                                    isHoliday = daysList[index].isHoliday,
                                    dayInMonth = daysList[index].dayInMonth,
                                    onClick = {
                                        if (daysList[index].dayInMonth) {
                                            // Only days inside the shown month react to a tap. The
                                            // choice is stored and reported to the controller at
                                            // once with the current year and month.
                                            currentDay.intValue = daysList[index].dayNumber
                                            // This fires on every valid tap, separately from the
                                            // confirm button.
                                            controller.onDateChange(
                                                currentYear.intValue,
                                                currentMonthNumber.intValue,
                                                currentDay.intValue
                                            )
                                        }
                                    }
                                )
                            }
                        }
                    }

                    //Footer
                    if (model.showButtons) {
                        Row(
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(horizontal = 10.dp),
                            horizontalArrangement = Arrangement.SpaceBetween,
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            // Confirm and close sit together at the start of the footer, and the
                            // today button sits at the far end.
                            Row(
                                horizontalArrangement = Arrangement.Start,
                                verticalAlignment = Alignment.Top
                            ) {
                                //Confirm button
                                Button(
                                    onClick = {
                                        controller.onConfirmButtonClick(
                                            currentYear.intValue,
                                            currentMonthNumber.intValue,
                                            minOf(currentDay.intValue, daysList.count { it.dayInMonth })
                                        )
                                    },
                                    shape = RoundedCornerShape(5.dp),
                                    colors = ButtonDefaults.buttonColors(containerColor = model.colorOfTheConfirmationButtonContainer),
                                    contentPadding = PaddingValues(2.dp),
                                ) {
                                    // The confirm callback gets the displayed year and month with
                                    // the last chosen day, cut to the month's length (31 becomes
                                    // 30 in a 30-day month).
                                    Text(
                                        text = "انتخاب",
                                        color = model.colorOfTheConfirmationButtonText,
                                        fontWeight = FontWeight.Black,
                                        fontFamily = FontFamily(Font(model.fontFamily)),
                                    )
                                }
                                // The padding gives a 5 dp margin on each side, so the two buttons
                                // are 10 dp apart. The close button after it only calls
                                // controller.onClose(); it does not change any state here.
                                Spacer(modifier = Modifier.padding(horizontal = 5.dp))
                                //Close button
                                Button(
                                    onClick = { controller.onClose() },
                                    shape = RoundedCornerShape(5.dp),
                                    colors = ButtonDefaults.buttonColors(containerColor = model.colorOfTheCloseButtonContainer),
                                    contentPadding = PaddingValues(2.dp),
                                ) {
                                    // This label belongs to the close button, whose handler leaves
                                    // the shown month and day as they are.
                                    Text(
                                        text = "انصراف",
                                        color = model.colorOfTheCloseButtonText,
                                        fontWeight = FontWeight.Black,
                                        fontFamily = FontFamily(Font(model.fontFamily)),
                                    )
                                }
                            }
                            //Today button
                            Button(
                                onClick = {
                                    jalaliCalendarHelper.month = todayMonth.intValue
                                    jalaliCalendarHelper.year = todayYear.intValue
                                    currentYear.intValue = jalaliCalendarHelper.year
                                    currentMonthNumber.intValue = jalaliCalendarHelper.month
                                    currentMonthName.value = jalaliCalendarHelper.monthString
                                    currentDay.intValue = jalaliCalendarHelper.day
                                    controller.onGoToday()
                                },
                                shape = RoundedCornerShape(5.dp),
                                colors = ButtonDefaults.buttonColors(containerColor = model.colorOfTheGoTodayButtonContainer),
                                contentPadding = PaddingValues(2.dp),
                            ) {
                                // The today handler resets the helper's month and year to the
                                // remembered today values and copies them back into state. It then
                                // takes currentDay from the helper's day before calling onGoToday.
                                // Unlike a day tap, it does not call onDateChange.
                                Text(
                                    text = "امروز",
                                    color = model.colorOfTheGoTodayButtonText,
                                    fontWeight = FontWeight.Black,
                                    fontFamily = FontFamily(Font(model.fontFamily)),
                                )
                            }
                        }
                    }
                }
            }
        } else {
            // One text style for the picker, built from the theme's text color and font in the
            // heaviest weight.
            val style = TextStyle(
                color = model.textColor,
                fontFamily = FontFamily(Font(model.fontFamily)),
                fontWeight = FontWeight.Black
            )
            // The picker receives the helper's year minus 1200 and a zero-based month, so 1403 and
            // month 1 are passed as 203 and 0. On apply, the year comes from the selected item's
            // text through toInt. The month number is the selected name's index in
            // PersianDatePickerModel.month plus 1. The helper is updated from these values,
            // currentDay is set to the helper's day, and the picker closes. onClose returns to the
            // grid without changing anything.
            PersianYearAndMonthPickerView(
                yearPickerState = yearPickerState,
                monthPickerState = monthPickerState,
                buttonContainerColor = model.colorOfTheSelectedDayContainer,
                buttonIcon = model.closeIcon,
                buttonIconColor = model.colorOfTheSelectedDayText,
                buttonFrameColor = model.colorOfTheSelectedDayContainer,
                textStyle = style,
                headerBackgroundColor = model.backgroundColor,
                selectedYear = jalaliCalendarHelper.year - 1200,
                selectedMonth = jalaliCalendarHelper.month - 1,
                onClose = {
                    openYearAndMonthPicker.value = false
                },
                onSetYearAndMonth = {
                    currentYear.intValue = yearPickerState.selectedItem.value.toInt()
                    currentMonthName.value = monthPickerState.selectedItem.value
                    currentMonthNumber.intValue = PersianDatePickerModel.month.indexOf(monthPickerState.selectedItem.value) + 1
                    jalaliCalendarHelper.year = currentYear.intValue
                    jalaliCalendarHelper.month = currentMonthNumber.intValue
                    currentDay.intValue = jalaliCalendarHelper.day
                    openYearAndMonthPicker.value = false
                }
            )
        }
    }
}
