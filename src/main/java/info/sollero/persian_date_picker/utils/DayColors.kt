package info.sollero.persian_date_picker.utils

import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.Shape

import info.sollero.persian_date_picker.model.PersianDatePickerThemeModel
import info.sollero.persian_date_picker.model.PersianRangeDatePickerThemeModel

fun getContainerColorDay(
    theme: PersianDatePickerThemeModel,
    isSelected: Boolean,
    isHoliday: Boolean,
    dayInMonth: Boolean
): Color = if (isSelected) theme.colorOfTheSelectedDayContainer else theme.colorOfTheDayContainer

/**
 * Selection wins over the other month's grey, which wins over the holiday colour.
 */
fun getTextColorDay(
    theme: PersianDatePickerThemeModel,
    isSelected: Boolean,
    isHoliday: Boolean,
    dayInMonth: Boolean
): Color = when {
    isSelected -> theme.colorOfTheSelectedDayText
    !dayInMonth -> theme.colorOfTheOtherMonthDayText
    isHoliday -> theme.colorOfTheHolidayText
    else -> theme.colorOfTheDayText
}

fun getContainerColorRangeDay(
    theme: PersianRangeDatePickerThemeModel,
    theSelected: Boolean,
    theBetween: Boolean,
    isHoliday: Boolean,
    dayInMonth: Boolean
): Color = when {
    theSelected -> theme.containerColorDaySelectedRange
    theBetween -> theme.containerColorDayInDateSelectedRange
    else -> theme.containerColorDay
}

/**
 * The other months' days are the plain day colour at 40 percent.
 */
fun getTextColorRangeDay(
    theme: PersianRangeDatePickerThemeModel,
    theSelected: Boolean,
    theBetween: Boolean,
    isHoliday: Boolean,
    dayInMonth: Boolean
): Color = when {
    theSelected -> theme.containerTextColorDaySelectedRange
    theBetween -> theme.containerDayTextColorDayInDateSelectedRange
    !dayInMonth -> theme.containerDayTextColorDay.copy(alpha = 0.4f)
    isHoliday -> theme.textColorDayHoliday
    else -> theme.containerDayTextColorDay
}

/**
 * The range's first day is rounded on its start side and its last day on its end side, so the
 * days between join them into one band; a lone day is round.
 */
fun getItemShape(theStarter: Boolean, theEnder: Boolean, theBetween: Boolean): Shape = when {
    theStarter && theEnder -> RoundedCornerShape(50)
    theStarter -> RoundedCornerShape(topStartPercent = 50, bottomStartPercent = 50)
    theEnder -> RoundedCornerShape(topEndPercent = 50, bottomEndPercent = 50)
    theBetween -> RectangleShape
    else -> RoundedCornerShape(50)
}
