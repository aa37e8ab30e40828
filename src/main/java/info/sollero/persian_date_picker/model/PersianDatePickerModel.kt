package info.sollero.persian_date_picker.model

/**
 * Weekday heads from Saturday to Friday, and the month names in the order of their numbers.
 */
object PersianDatePickerModel {
    val daysName = listOf("ش", "ی", "د", "س", "چ", "پ", "ج")

    val month = listOf(
        "فروردین", "اردیبهشت", "خرداد", "تیر", "مرداد", "شهریور",
        "مهر", "آبان", "آذر", "دی", "بهمن", "اسفند"
    )
}
