// Stand-in for ir.hamsaa.persiandatepicker.api.PersianPickerListener, which no registry reached here
// serves.
package ir.hamsaa.persiandatepicker.api

interface PersianPickerListener {
    fun onDateSelected(persianPickerDate: PersianPickerDate)

    fun onDismissed()
}
