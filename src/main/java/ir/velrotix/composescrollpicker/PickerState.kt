/*
 * Keeps a picker's selected item in Compose state, held across recompositions by
 * rememberPickerState.
 */
package ir.velrotix.composescrollpicker

import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember

class PickerState {
    var selectedItem = mutableStateOf("")
}

/**
 * Returns the same PickerState at this call site until it leaves composition.
 */
@Composable
fun rememberPickerState() = remember { PickerState() }
