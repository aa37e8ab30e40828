/*
 * Enumerates transaction categories, each holding a key equal to its constant name, English and
 * Persian labels, a Material icon and an income flag.
 */
package ir.dalnofen.hesabketab.model

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.CardGiftcard
import androidx.compose.material.icons.filled.Celebration
import androidx.compose.material.icons.filled.Edit
import androidx.compose.material.icons.filled.Fastfood
import androidx.compose.material.icons.filled.LocalTaxi
import androidx.compose.material.icons.filled.MonetizationOn
import androidx.compose.material.icons.filled.StackedLineChart
import androidx.compose.ui.graphics.vector.ImageVector

/**
 * income is false for the first four constants and true for the last four, so filtering on it
 * splits expense categories from income ones.
 */
enum class Types(val key : String , val en : String , val fa : String , val iconVector : ImageVector , val income : Boolean) {
    //expense
    FOOD("FOOD" , "food" , "خوراک" , Icons.Default.Fastfood , false) ,
    TRANSPORTATION("TRANSPORTATION" , "transportation" , "حمل و نقل" , Icons.Default.LocalTaxi , false),
    FUN("FUN" , "fun" , "تفریح" , Icons.Default.Celebration , false),
    /**
     * ECUSTOM and ICUSTOM share labels and icon, so only their key and income flag tell them
     * apart.
     */
    ECUSTOM("ECUSTOM" , "custom" , "سفارشی" , Icons.Default.Edit , false),
    //income
    SALARY("SALARY" , "salary" , "حقوق" , Icons.Default.MonetizationOn , true),
    GIFT("GIFT" , "gift" , "هدیه" , Icons.Default.CardGiftcard , true),
    INVESTMENT("INVESTMENT" , "investment" , "سرمایه گذاری" , Icons.Default.StackedLineChart , true),
    ICUSTOM("ICUSTOM" , "custom" , "سفارشی" , Icons.Default.Edit , true),
}
