/*
 * Holds a theme for a range date picker: Compose colors, Android resource ids for icons and the
 * font, and two Boolean switches. PersianRangeDatePickerDefault is one complete instance. Because
 * this is a data class, a caller can use copy on it to change only the fields it needs.
 */
package info.sollero.persian_date_picker.model

import androidx.compose.ui.graphics.Color

import info.sollero.persian_date_picker.R

/**
 * The Int fields are resource ids, not colors. iconCalendarForward, iconCalendarBackward and
 * iconButtonCancel take drawable ids, and fontFamily takes a font id. The remaining non-Boolean
 * fields are Compose Colors.
 */
data class PersianRangeDatePickerThemeModel(
    val containerColorSurface: Color,
    val iconCalendarForward: Int,
    val iconCalendarBackward: Int,
    val textColorSurface: Color,

    val containerColorHeader: Color,
    val containerTextColorHeader: Color,
    val containerColorWeek: Color,
    val textColorWeek: Color,

    val containerColorDayInDateSelectedRange: Color,
    val containerColorDaySelectedRange: Color,
    val containerDayTextColorDayInDateSelectedRange: Color,
    val containerDayTextColorDayOfWeek: Color,
    val containerTextColorDaySelectedRange: Color,
    val containerDayTextColorDay: Color,
    val containerColorDay: Color,
    val textColorDayHoliday: Color,
    val iconColor: Color,
    val textButtonCancelContainerColor: Color,

    val fontFamily: Int,
    val textButtonAlignToTextColorHeader: Boolean,
    val textButtonSaveContainerColor: Color,
    val textButtonSaveTextColor: Color,
    val iconButtonCancel: Int,
    val showButtons: Boolean,
    val textButtonCancelTextColor: Color,
    val textButtonTodayContainerColor: Color,
    val textButtonTodayTextColor: Color,
)

/**
 * Each Color(0xff...) literal is an ARGB value with full alpha in the top byte. The drawable and
 * font ids come from this module's own R class, so overriding one requires a resource id of the
 * same kind.
 */
val PersianRangeDatePickerDefault = PersianRangeDatePickerThemeModel(
    containerColorSurface = Color.Black,
    iconCalendarForward = R.drawable.ic_forward_persian_date_picker,
    iconCalendarBackward = R.drawable.ic_backward_persian_date_picker,
    textColorSurface = Color.White,
    containerColorHeader = Color(0xffCCCCCC),
    containerTextColorHeader = Color.Black,
    containerColorWeek = Color(0xffF8F8FA),
    textColorWeek = Color.White,
    containerColorDayInDateSelectedRange = Color(0xffFFE2DC),
    containerColorDaySelectedRange = Color(0xffC20000),
    containerDayTextColorDayInDateSelectedRange = Color(0xff2F80ED),
    containerDayTextColorDayOfWeek = Color.White,
    containerTextColorDaySelectedRange = Color.White,
    containerDayTextColorDay = Color(0xffC20000),
    containerColorDay = Color.White,
    textColorDayHoliday = Color(0xff2F80ED),
    iconColor = Color(0xff2F80ED),
    textButtonCancelContainerColor = Color.White,
    fontFamily = R.font.font_persian_date_picker,
    textButtonAlignToTextColorHeader = true,
    textButtonSaveContainerColor = Color(0xff67A0EA),
    textButtonSaveTextColor = Color(0xff2F80ED),
    iconButtonCancel = R.drawable.ic_close_persian_date_picker,
    showButtons = true,
    textButtonCancelTextColor = Color.Black,
    textButtonTodayContainerColor = Color(0xffFFE2DC),
    textButtonTodayTextColor = Color(0xffC20000),
)
