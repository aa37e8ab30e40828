@file:JvmName("PickerStateKt")

package ir.velrotix.composescrollpicker

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember

/**
 * Keeps one instance across recompositions, but not across configuration changes.
 */
@Composable
fun rememberPickerState() = remember { PickerState() }
