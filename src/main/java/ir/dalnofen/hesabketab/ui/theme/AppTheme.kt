/*
 * Groups the nine colors a palette supplies, so composables read roles such as income or expense
 * text.
 */
package ir.dalnofen.hesabketab.ui.theme

import androidx.compose.ui.graphics.Color

data class AppTheme(
    val background: Color,
    val surface: Color,
    val primary: Color,
    val onPrimaryText: Color,
    val text: Color,
    val incomeText: Color,
    val expenseText: Color,
    val balanceCard: Color,
    val disabledIcon: Color
)
