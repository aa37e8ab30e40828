package ir.dalnofen.hesabketab.util

import java.util.Calendar

import saman.zamani.persiandate.PersianDate

/**
 * Bounds of the current period in epoch millis, end inclusive, for the DAO's BETWEEN queries.
 * Months and years are Shamsi; the week starts on Saturday.
 */
object DateUtils {

    fun todayRange(): Pair<Long, Long> = daysFrom(startOfToday(), 1)

    fun weekRange(): Pair<Long, Long> {
        val start = startOfToday()
        // Calendar numbers Saturday 7, so DAY_OF_WEEK % 7 days have passed since Saturday.
        start.add(Calendar.DAY_OF_MONTH, -(start.get(Calendar.DAY_OF_WEEK) % 7))
        return daysFrom(start, 7)
    }

    fun monthRange(): Pair<Long, Long> {
        val today = PersianDate()
        val nextStart =
            if (today.shMonth == 12) shamsiToMillis(today.shYear + 1, 1, 1)
            else shamsiToMillis(today.shYear, today.shMonth + 1, 1)
        return shamsiToMillis(today.shYear, today.shMonth, 1) to nextStart - 1
    }

    fun yearRange(): Pair<Long, Long> {
        val year = PersianDate().shYear
        return shamsiToMillis(year, 1, 1) to shamsiToMillis(year + 1, 1, 1) - 1
    }

    private fun startOfToday(): Calendar = Calendar.getInstance().apply {
        set(Calendar.HOUR_OF_DAY, 0)
        set(Calendar.MINUTE, 0)
        set(Calendar.SECOND, 0)
        set(Calendar.MILLISECOND, 0)
    }

    private fun daysFrom(start: Calendar, days: Int): Pair<Long, Long> {
        val from = start.timeInMillis
        start.add(Calendar.DAY_OF_MONTH, days)
        return from to start.timeInMillis - 1
    }
}
