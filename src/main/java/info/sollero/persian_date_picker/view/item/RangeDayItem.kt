/*
 * Draws one clickable day cell of a range date picker as a Card showing centered text. Its flags
 * for range start, range end, in-between, holiday and in-month status go to shared util helpers,
 * which choose the card's shape, its background color and its text color. The caller's onClick is
 * wired straight to the card.
 */
package info.sollero.persian_date_picker.view.item

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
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

import info.sollero.persian_date_picker.model.PersianRangeDatePickerThemeModel
import info.sollero.persian_date_picker.utils.getContainerColorRangeDay
import info.sollero.persian_date_picker.utils.getItemShape
import info.sollero.persian_date_picker.utils.getTextColorRangeDay

/**
 * The three range flags are passed to the helpers as given and are not checked against each other
 * here.
 */
@Composable
fun RangeDayItem(
    theme: PersianRangeDatePickerThemeModel,
    text: String,
    isHoliday: Boolean,
    theStarter: Boolean,
    theEnder: Boolean,
    theBetween: Boolean,
    dayInMonth: Boolean,
    onClick: () -> Unit
) {
    // Padding is applied before size, so each cell takes 36dp of layout: 30dp of card plus 3dp on
    // every side.
    val modifier = Modifier
        .padding(3.dp)
        .size(30.dp)

    // Start and end days both count as selected, so they get the same container color; theBetween
    // is passed by position.
    val colors = CardDefaults.cardColors(
        containerColor = getContainerColorRangeDay(
            theme = theme,
            theSelected = (theStarter || theEnder),
            theBetween,
            isHoliday = isHoliday,
            dayInMonth = dayInMonth
        )
    )


    Card(
        onClick = onClick,
        modifier = modifier,
        shape = getItemShape(theStarter, theEnder, theBetween),
        colors = colors
    ) {
        Box(
            modifier = Modifier.fillMaxSize(),
            contentAlignment = Alignment.TopStart
        ) {
            // The font family is rebuilt from the theme's font resource each time this content
            // recomposes.
            val family = FontFamily(Font(theme.fontFamily))


            Text(
                text,
                modifier = Modifier.align(Alignment.Center),
                color = getTextColorRangeDay(
                    theme = theme,
                    theSelected = (theStarter || theEnder),
                    theBetween,
                    isHoliday = isHoliday,
                    dayInMonth = dayInMonth
                ),
                fontFamily = family,
                textAlign = TextAlign.Center
            )
        }
    }
}
