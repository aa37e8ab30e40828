/*
 * Draws one round, clickable day cell. Its background and number colors are picked from the theme
 * based on three flags: whether the day is selected, whether it is a holiday, and whether it lies
 * in the shown month.
 */
package info.sollero.persian_date_picker.view.item

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

import info.sollero.persian_date_picker.model.PersianDatePickerThemeModel
import info.sollero.persian_date_picker.utils.getContainerColorDay
import info.sollero.persian_date_picker.utils.getTextColorDay

/**
 * Both colors come from helpers that receive the same theme and flags, so changing how a state
 * looks means changing those helpers.
 */
@Composable
fun DayItem(
    theme: PersianDatePickerThemeModel,
    text: String,
    isSelected: Boolean,
    isHoliday: Boolean,
    dayInMonth: Boolean,
    onClick: () -> Unit
) {
    // A corner radius of 100 percent turns the 30 dp square into a circle, and the 3 dp padding is
    // applied outside that size.
    Card(
        onClick = onClick,
        modifier = Modifier
            .padding(3.dp)
            .size(30.dp),
        shape = RoundedCornerShape(100),
        colors = CardDefaults.cardColors(
            containerColor = getContainerColorDay(theme, isSelected, isHoliday, dayInMonth)
        )
    ) {
        Box(
            modifier = Modifier.fillMaxSize(),
            contentAlignment = Alignment.TopStart
        ) {
            // theme.fontFamily is passed to Font as a font resource id.
            Text(
                text = text,
                modifier = Modifier.align(Alignment.Center),
                color = getTextColorDay(theme, isSelected, isHoliday, dayInMonth),
                fontFamily = FontFamily(Font(theme.fontFamily)),
                textAlign = TextAlign.Center
            )
        }
    }
}
