/*
 * Bundles a route value of any type with a display title and vector icon.
 */
package ir.dalnofen.hesabketab.navigation

import androidx.compose.ui.graphics.vector.ImageVector

data class BottomNavItem(
    val route: Any,
    val title: String,
    val icon: ImageVector
)
