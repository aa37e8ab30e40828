/*
 * Draws the year-and-month chooser as a rounded card in the header colour: a close button on the
 * end side, two side-by-side scroll wheels from the composescrollpicker library, and a confirm
 * button beneath them. Nothing is read back here. The caller owns both PickerStates, reads them
 * when onSetYearAndMonth fires, and must pass start indexes that fit the lists built in this
 * function.
 */
package info.sollero.persian_date_picker.view

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.OutlinedIconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp

import info.sollero.persian_date_picker.model.PersianDatePickerModel

import ir.velrotix.composescrollpicker.Picker
import ir.velrotix.composescrollpicker.PickerState

/**
 * Year and month wheels shown in place of a month grid. The wheels write the year as text and the
 * month by name into the two states; selectedYear is the year's offset from 1200 and
 * selectedMonth the zero-based month. onSetYearAndMonth confirms, onClose goes back unchanged.
 */
@Composable
fun PersianYearAndMonthPickerView(
    yearPickerState: PickerState,
    monthPickerState: PickerState,
    buttonContainerColor: Color,
    buttonIcon: Int,
    buttonIconColor: Color,
    buttonFrameColor: Color,
    textStyle: TextStyle,
    headerBackgroundColor: Color,
    selectedYear: Int,
    selectedMonth: Int,
    onClose: () -> Unit,
    onSetYearAndMonth: () -> Unit
) {
    // Holds 401 labels, 1200 through 1600, where index i is year 1200 + i, so selectedYear 203
    // opens the wheel on 1403. It is remembered so the list is built once while the view stays
    // composed.
    val years = remember { (1200..1600).map { it.toString() } }
    // The first padding leaves an outer margin before the clip and background; the second spaces
    // the content inside the coloured card.
    Column(
        modifier = Modifier
            .padding(10.dp)
            .fillMaxWidth()
            .clip(RoundedCornerShape(15.dp))
            .background(headerBackgroundColor)
            .padding(10.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // Arrangement.End follows the layout direction, so in a right-to-left layout the close
        // button sits on the left.
        Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.End) {
            OutlinedIconButton(
                onClick = onClose,
                border = BorderStroke(1.dp, buttonFrameColor)
            ) {
                // The icon takes the frame colour so it matches the border; buttonIconColor is
                // used only for the confirm label.
                Icon(painter = painterResource(buttonIcon), contentDescription = "close icon", tint = buttonFrameColor)
            }
        }
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceEvenly,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Picker(items = years, state = yearPickerState, startIndex = selectedYear, textStyle = textStyle)
            // Index 0 is the first month, so a 1-to-12 month must be lowered by one before it is
            // passed as selectedMonth.
            Picker(
                items = PersianDatePickerModel.month,
                state = monthPickerState,
                startIndex = selectedMonth,
                textStyle = textStyle
            )
        }
        Button(
            onClick = onSetYearAndMonth,
            shape = RoundedCornerShape(5.dp),
            colors = ButtonDefaults.buttonColors(containerColor = buttonContainerColor)
        ) {
            // Borrows the wheels' font family so the label matches them.
            Text(text = "تایید", color = buttonIconColor, fontFamily = textStyle.fontFamily)
        }
    }
}
