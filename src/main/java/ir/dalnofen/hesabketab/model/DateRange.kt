/*
 * Date-range option that pairs a display title with an icon.
 */
package ir.dalnofen.hesabketab.model

import androidx.compose.ui.graphics.vector.ImageVector

data class DateRange(val title: String, val icon: ImageVector)
