package info.sollero.persian_date_picker.controller

import info.sollero.persian_date_picker.model.DayInfoModel

/**
 * What PersianRangeDatePickerDialog reports to its caller: the shown month's days, then the picked
 * day numbers from start to end.
 */
interface OnRangeDatePickerEvents {
    fun onDateChange(year: Int, month: Int, days: List<DayInfoModel>)

    fun onConfirmButtonClick(year: Int, month: Int, selectedDays: List<Int>)

    fun onClose()

    fun onGoToday()
}
