/*
 * Formats epoch milliseconds as a date string in the given locale, using the Material3 date picker
 * formatter; a null result is passed through.
 */
package ir.dalnofen.hesabketab.ext

import androidx.compose.material3.DatePickerDefaults
import androidx.compose.material3.ExperimentalMaterial3Api

import java.util.Locale

@OptIn(ExperimentalMaterial3Api::class)
fun Long.toDate(locale: Locale): String? {
    return DatePickerDefaults.dateFormatter().formatDate(this, locale)
}
