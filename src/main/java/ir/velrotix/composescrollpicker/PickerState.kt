package ir.velrotix.composescrollpicker

import androidx.compose.runtime.mutableStateOf

class PickerState {
    /**
     * Holds the picked item; setting its value recomposes composables that read it.
     */
    var selectedItem = mutableStateOf("")
}
