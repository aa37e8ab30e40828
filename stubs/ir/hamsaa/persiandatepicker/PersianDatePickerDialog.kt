// Stand-in for ir.hamsaa.persiandatepicker.PersianDatePickerDialog, which no registry reached here
// serves: a plain Android dialog with year, month and day wheels, and the builder calls the app
// makes. The Jalali arithmetic is persian-date-time's.
package ir.hamsaa.persiandatepicker

import android.app.AlertDialog
import android.content.Context
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.NumberPicker
import com.github.mfathi91.time.PersianDate
import ir.hamsaa.persiandatepicker.api.PersianPickerDate
import ir.hamsaa.persiandatepicker.api.PersianPickerListener
import java.time.ZoneId

/**
 * Lets the user pick a Jalali date from the min year up to the max date. In the max and init
 * dates, -1, -2 and -3 stand for this year, month and day.
 */
class PersianDatePickerDialog(private val context: Context) {
    private var positiveText = "OK"
    private var negativeText = "Cancel"
    private var todayText = "Today"
    private var todayVisible = false
    private var buttonsTextSize = 0
    private var actionTextColor: Int? = null
    private var minYear = 1300
    private var maxYear = -1
    private var maxMonth = 12
    private var maxDay = 31
    private var initDate = Triple(-1, -2, -3)
    private var listener: PersianPickerListener? = null

    // Kept only: this dialog has no title line and no bottom sheet.
    private var titleType = 0
    private var showInBottomSheet = false

    fun setPositiveButtonString(text: String) = apply { positiveText = text }
    fun setNegativeButton(text: String) = apply { negativeText = text }
    fun setTodayButton(text: String) = apply { todayText = text }
    fun setTodayButtonVisible(visible: Boolean) = apply { todayVisible = visible }
    fun setAllButtonsTextSize(size: Int) = apply { buttonsTextSize = size }
    fun setActionTextColor(color: Int) = apply { actionTextColor = color }
    fun setMinYear(year: Int) = apply { minYear = year }
    fun setMaxYear(year: Int) = apply { maxYear = year }
    fun setMaxMonth(month: Int) = apply { maxMonth = month }
    fun setMaxDay(day: Int) = apply { maxDay = day }
    fun setInitDate(year: Int, month: Int, day: Int) = apply { initDate = Triple(year, month, day) }
    fun setTitleType(type: Int) = apply { titleType = type }
    fun setShowInBottomSheet(show: Boolean) = apply { showInBottomSheet = show }
    fun setListener(listener: PersianPickerListener) = apply { this.listener = listener }

    fun show() {
        val today = PersianDate.now()
        fun resolve(value: Int) = when (value) {
            -1 -> today.year
            -2 -> today.monthValue
            -3 -> today.dayOfMonth
            else -> value
        }
        val lastYear = resolve(maxYear)
        val year = NumberPicker(context).apply { minValue = minYear; maxValue = lastYear }
        val month = NumberPicker(context).apply { minValue = 1 }
        val day = NumberPicker(context).apply { minValue = 1 }

        // Offers no month or day past the max date or the month's length; a wheel past its new
        // end moves back to it.
        fun limit() {
            month.maxValue = if (year.value == lastYear) resolve(maxMonth) else 12
            val length = PersianDate.of(year.value, month.value, 1).lengthOfMonth()
            day.maxValue =
                if (year.value == lastYear && month.value == month.maxValue) minOf(length, resolve(maxDay)) else length
        }

        fun select(y: Int, m: Int, d: Int) {
            year.value = y
            limit()
            month.value = m
            limit()
            day.value = d
        }
        year.setOnValueChangedListener { _, _, _ -> limit() }
        month.setOnValueChangedListener { _, _, _ -> limit() }
        select(resolve(initDate.first), resolve(initDate.second), resolve(initDate.third))

        val wheels = LinearLayout(context).apply {
            gravity = Gravity.CENTER
            addView(year)
            addView(month)
            addView(day)
        }
        val builder = AlertDialog.Builder(context)
            .setView(wheels)
            .setPositiveButton(positiveText) { _, _ ->
                val millis = PersianDate.of(year.value, month.value, day.value).toGregorian()
                    .atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli()
                listener?.onDateSelected(PersianPickerDate(year.value, month.value, day.value, millis))
            }
            .setNegativeButton(negativeText) { _, _ -> listener?.onDismissed() }
            .setOnCancelListener { listener?.onDismissed() }
        if (todayVisible) builder.setNeutralButton(todayText, null)
        val dialog = builder.show()
        // The today button moves the wheels to today and leaves the dialog open.
        dialog.getButton(AlertDialog.BUTTON_NEUTRAL)
            ?.setOnClickListener { select(today.year, today.monthValue, today.dayOfMonth) }
        for (which in listOf(AlertDialog.BUTTON_POSITIVE, AlertDialog.BUTTON_NEGATIVE, AlertDialog.BUTTON_NEUTRAL)) {
            dialog.getButton(which)?.let { button ->
                if (buttonsTextSize > 0) button.textSize = buttonsTextSize.toFloat()
                actionTextColor?.let(button::setTextColor)
            }
        }
    }
}
