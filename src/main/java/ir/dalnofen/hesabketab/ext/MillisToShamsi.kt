/*
 * Turns epoch milliseconds into a Shamsi date string, zero-padded as year/month/day, for example
 * 1403/01/05.
 */
package ir.dalnofen.hesabketab.ext

import saman.zamani.persiandate.PersianDate

fun Long.millisToShamsi(): String {
    val persianDate = PersianDate(this)
    return "%04d/%02d/%02d".format(
        persianDate.shYear,
        persianDate.shMonth,
        persianDate.shDay
    )
}
