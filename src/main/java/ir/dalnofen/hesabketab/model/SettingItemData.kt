/*
 * Describes one settings row: icon, title, displayed text, dropdown choices with an open flag, and
 * choice and click callbacks.
 */
package ir.dalnofen.hesabketab.model

import androidx.compose.runtime.MutableState
import androidx.compose.ui.graphics.vector.ImageVector

data class SettingItemData (
    val icon: ImageVector,
    val title: String,
    val dataShow: String,
    val dropDownItems: List<String>,
    var openDropDown: MutableState<Boolean>,
    val dropDownClick: (String) -> Unit,
    val onCardClick: () -> Unit
)
