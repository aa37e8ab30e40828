/*
 * Dark palette constants, copied into the dark app colors and the Material dark scheme.
 */
package ir.dalnofen.hesabketab.ui.theme

import androidx.compose.ui.graphics.Color

object Dark {
    val Background = Color(0xFF0B1E15)
    val Surface = Color(0xFF142B21)
    val Primary = Color(0xFF2DFF7F)
    val OnPrimaryText = Color(0xFF191C1D)
    val Text = Color(0xFFFFFFFF)
    /**
     * Income text shares the primary accent.
     */
    val IncomeText = Primary
    val ExpenseText = Color(0xFFFF6B6B)
    val BalanceCard = Color(0xFF60A5FA)
    val DisabledIcon = Color(0xFF708A7E)
}
