/*
 * Date-range periods from daily through yearly, plus all, each with English and Persian labels.
 */
package ir.dalnofen.hesabketab.model

enum class DateRangeSelected(
    val en: String,
    val fa: String
) {
    DAILY("daily","روزانه"),
    WEEKLY("weekly","هفتگی"),
    MONTHLY("monthly","ماهانه"),
    YEARLY("yearly","سالانه"),
    ALL("all","همه")
}
