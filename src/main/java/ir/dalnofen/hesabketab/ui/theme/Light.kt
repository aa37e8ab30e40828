/*
 * Light palette constants feeding the light app colors and the Material light scheme.
 */
package ir.dalnofen.hesabketab.ui.theme

import androidx.compose.ui.graphics.Color

object Light {
    val Background = Color(0xFFF6FAF7)
    val Surface = Color(0xFFFFFFFF)
    val Primary = Color(0xFF008545)
    val OnPrimaryText = Color(0xFFFFFFFF)
    val Text = Color(0xFF191C1D)
    /**
     * Income gets its own shade rather than reusing Primary.
     */
    val IncomeText = Color(0xFF00A355)
    val ExpenseText = Color(0xFFB3261E)
    val BalanceCard = Color(0xFF1A3D5D)
    val DisabledIcon = Color(0xFF708A7E)
}
