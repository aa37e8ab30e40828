// Stand-in for ir.huri.jcal.JalaliCalendar, which no registry reached here serves: only the members
// the picker library calls. The Jalali arithmetic is persian-date-time's.
package ir.huri.jcal

import com.github.mfathi91.time.PersianDate
import com.github.mfathi91.time.PersianMonth

/**
 * A Jalali date that starts at today. Year, month and day are set freely, one at a time; the
 * values read from them are worked out when read, so a day past the month's end runs on into the
 * next month.
 */
class JalaliCalendar {
    var year: Int
    var month: Int
    var day: Int

    init {
        val today = PersianDate.now()
        year = today.year
        month = today.monthValue
        day = today.dayOfMonth
    }

    /** The month's Persian name. */
    val monthString: String get() = PersianMonth.values()[month - 1].persianName

    val isLeap: Boolean get() = PersianDate.isLeapYear(year)

    /** The weekday numbered as java.util.Calendar numbers it: Sunday 1 to Saturday 7. */
    val dayOfWeek: Int get() = PersianDate.of(year, month, 1).plusDays(day - 1L).dayOfWeek.value % 7 + 1
}
