// Stand-in for saman.zamani.persiandate.PersianDate, which no registry reached here serves: only the
// members this app calls. The Shamsi arithmetic is persian-date-time's.
package saman.zamani.persiandate

import java.time.Instant
import java.time.LocalDateTime
import java.time.ZoneId
import java.util.Date

/**
 * A local date and time read in the Shamsi calendar; PersianDate() is now.
 */
class PersianDate(millis: Long = System.currentTimeMillis()) {
    private var time: LocalDateTime =
        Instant.ofEpochMilli(millis).atZone(ZoneId.systemDefault()).toLocalDateTime()
    private val shamsi get() = com.github.mfathi91.time.PersianDate.fromGregorian(time.toLocalDate())

    val shYear: Int get() = shamsi.year
    val shMonth: Int get() = shamsi.monthValue
    val shDay: Int get() = shamsi.dayOfMonth

    /**
     * Moves to the start of the given Shamsi day.
     */
    fun initJalaliDate(year: Int, month: Int, day: Int): PersianDate {
        time = com.github.mfathi91.time.PersianDate.of(year, month, day).toGregorian().atStartOfDay()
        return this
    }

    fun toDate(): Date = Date.from(time.atZone(ZoneId.systemDefault()).toInstant())
}
