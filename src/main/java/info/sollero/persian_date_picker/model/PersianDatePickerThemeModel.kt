package info.sollero.persian_date_picker.model

import androidx.compose.ui.graphics.Color

import info.sollero.persian_date_picker.R

/**
 * Colours, icons and font of PersianDatePickerDialog; icon and font fields hold resource ids.
 */
data class PersianDatePickerThemeModel(
    val backgroundColor: Color,
    val textColor: Color,
    val fontFamily: Int,
    val forwardIcon: Int,
    val backwardIcon: Int,
    val closeIcon: Int,
    val showButtons: Boolean,
    val colorOfTheConfirmationButtonContainer: Color,
    val colorOfTheConfirmationButtonText: Color,
    val colorOfTheCloseButtonContainer: Color,
    val colorOfTheCloseButtonText: Color,
    val colorOfTheGoTodayButtonContainer: Color,
    val colorOfTheGoTodayButtonText: Color,
    val colorOfTheSelectedDayContainer: Color,
    val colorOfTheSelectedDayText: Color,
    val colorOfTheDayContainer: Color,
    val colorOfTheDayText: Color,
    val colorOfTheHolidayText: Color,
    val colorOfTheOtherMonthDayText: Color,
)

/**
 * Default theme on this module's own icons and font.
 */
val persianDatePickerDefault = PersianDatePickerThemeModel(
    backgroundColor = Color.White,
    textColor = Color.Black,
    fontFamily = R.font.font_persian_date_picker,
    forwardIcon = R.drawable.ic_forward_persian_date_picker,
    backwardIcon = R.drawable.ic_backward_persian_date_picker,
    closeIcon = R.drawable.ic_close_persian_date_picker,
    showButtons = true,
    colorOfTheConfirmationButtonContainer = Color(0xff2F80ED),
    colorOfTheConfirmationButtonText = Color.White,
    colorOfTheCloseButtonContainer = Color(0xffCCCCCC),
    colorOfTheCloseButtonText = Color.Black,
    colorOfTheGoTodayButtonContainer = Color(0xffFFE2DC),
    colorOfTheGoTodayButtonText = Color(0xffC20000),
    colorOfTheSelectedDayContainer = Color(0xff2F80ED),
    colorOfTheSelectedDayText = Color.White,
    colorOfTheDayContainer = Color.White,
    colorOfTheDayText = Color.Black,
    colorOfTheHolidayText = Color(0xffC20000),
    colorOfTheOtherMonthDayText = Color(0xffAAAAAA),
)
