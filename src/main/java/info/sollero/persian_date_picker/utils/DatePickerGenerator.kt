/*
 * Builds the list of cells for one month grid of a Jalali calendar: closing days of the previous
 * month, each day of the requested month, then opening days of the next month. Each call uses a
 * fresh JalaliCalendar, so no state carries over between calls.
 */
package info.sollero.persian_date_picker.utils

import info.sollero.persian_date_picker.model.DayInfoModel

import ir.huri.jcal.JalaliCalendar

import java.util.Calendar

class DatePickerGenerator private constructor() {
    companion object {
        val instance: DatePickerGenerator by lazy {
            DatePickerGenerator()
        }
    }

    fun generateListForPersianDatePicker(year: Int, month: Int): ArrayList<DayInfoModel> {
        // [region] Variables
        val jalaliCalendar = JalaliCalendar()
        jalaliCalendar.year = year
        jalaliCalendar.month = month
        val lastDayInMonth = getDaysOfMonth(jalaliCalendar.month, jalaliCalendar.isLeap)
        // When month is 1, month - 1 is 0, which falls to the 29/30 branch and uses the leap flag
        // of year - 1. For any other month, that flag is ignored.
        var lastDayInPreviousMonth = getDaysOfMonth(jalaliCalendar.month - 1, JalaliCalendar().also { it.year = year - 1 }.isLeap)
        val dayModelArrayList = arrayListOf<DayInfoModel>()
        // [endregion]

        // [region] Fill list from start of week to first day in month
        jalaliCalendar.day = 1
        when (jalaliCalendar.dayOfWeek) {
            7 -> {}
            else -> {
                // Leading cells are added counting down, then reversed. For example, with weekday
                // 2 after a 31-day month, the loop adds 31 and 30, and the reverse below turns
                // them into 30, 31.
                for (i in 1..jalaliCalendar.dayOfWeek) {
                    dayModelArrayList.add(DayInfoModel(false, dayNumber = lastDayInPreviousMonth, dayInMonth = false))
                    lastDayInPreviousMonth -= 1
                }
            }
        }
        dayModelArrayList.reverse()
        // [endregion]

        // [region] Fill list from first day in month to end
        for (i in 1..lastDayInMonth) {
            jalaliCalendar.day = i
            dayModelArrayList.add(DayInfoModel(jalaliCalendar.dayOfWeek == Calendar.FRIDAY, i, true))
        }
        // [endregion]

        // [region] Fill list from last day in month to end of week
        jalaliCalendar.day = lastDayInMonth
        when (jalaliCalendar.dayOfWeek) {
            6 -> {}
            else -> {
                var dayInNextMonth = 1
                // Trailing cells run from the last day's weekday up to 6. Weekday 7 maps to 0,
                // giving 6 cells, and weekday 3 gives 3 cells numbered 1 to 3.
                for (i in when (jalaliCalendar.dayOfWeek) {
                    7 -> 0
                    else -> jalaliCalendar.dayOfWeek
                } until 6) {
                    dayModelArrayList.add(DayInfoModel(false, dayNumber = dayInNextMonth, dayInMonth = false))
                    dayInNextMonth += 1
                }
            }
        }
        // [endregion]

        // [region] Return filled list
        return dayModelArrayList
        // [endregion]
    }

    /**
     * Any value other than 1 to 11, including 12 and 0, gets 30 days when isLeap is true and 29
     * otherwise.
     */
    private fun getDaysOfMonth(month: Int, isLeap: Boolean): Int {
        return when (month) {
            in 1..6 -> 31
            in 7..11 -> 30
            else -> if (isLeap) 30 else 29
        }
    }
}
