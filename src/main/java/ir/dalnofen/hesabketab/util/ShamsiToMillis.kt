/*
 * Converts a Jalali (Shamsi) year, month and day to epoch milliseconds, using PersianDate and
 * java.util.Calendar.
 */
package ir.dalnofen.hesabketab.util

import java.util.Calendar

import saman.zamani.persiandate.PersianDate

fun shamsiToMillis(year: Int, month: Int, day: Int): Long {
    val pd = PersianDate().initJalaliDate(year, month, day)
    val calendar = Calendar.getInstance()
    calendar.time = pd.toDate()
    return calendar.timeInMillis
}
