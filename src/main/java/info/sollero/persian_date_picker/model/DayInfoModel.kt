package info.sollero.persian_date_picker.model

/**
 * One cell of a month grid; dayInMonth is false for the neighbouring months' days that fill the
 * first and last weeks.
 */
data class DayInfoModel(
    val isHoliday: Boolean,
    val dayNumber: Int,
    val dayInMonth: Boolean
) {
    fun isSelectedDay(day: Int) = dayNumber == day
}
