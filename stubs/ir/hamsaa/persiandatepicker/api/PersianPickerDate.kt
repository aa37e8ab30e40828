// Stand-in for ir.hamsaa.persiandatepicker.api.PersianPickerDate, which no registry reached here
// serves: the date that the stand-in dialog reports.
package ir.hamsaa.persiandatepicker.api

/**
 * A picked Jalali date and the epoch millis of that day's start.
 */
class PersianPickerDate(
    val persianYear: Int,
    val persianMonth: Int,
    val persianDay: Int,
    val timestamp: Long
)
