package info.sollero.persian_date_picker.controller

/**
 * What PersianDatePickerDialog reports to its caller: months are 1 to 12.
 */
interface OnDatePickerEvents {
    fun onDateChange(year: Int, month: Int, day: Int)

    fun onConfirmButtonClick(year: Int, month: Int, day: Int)

    fun onClose()

    fun onGoToday()
}
