/*
 * Renders one settings entry as a card showing an icon, a title and the current value, with an
 * expandable horizontal row of radio options beneath them. Card taps go to data.onCardClick.
 * Whether the options show is read from data.openDropDown, a value shared with the caller.
 * Choosing an option sets that value to false, closing the row, and then passes the option text to
 * data.dropDownClick. The marked radio is the one whose text equals data.dataShow.
 */
package ir.dalnofen.hesabketab.component

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.animateContentSize
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.RadioButton
import androidx.compose.material3.RadioButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import ir.dalnofen.hesabketab.model.SettingItemData
import ir.dalnofen.hesabketab.ui.theme.LocalAppColors
import ir.dalnofen.hesabketab.ui.theme.typography

/**
 * Everything shown comes from data; apart from the scroll position, the composable keeps no state
 * of its own.
 */
@Composable
fun SettingItem(data: SettingItemData) {
    val theme = LocalAppColors.current

    // Marks which drop-down entry matches the currently shown value
    val dropDown = data.dropDownItems.associateWith {
        // Matching is exact string equality. If dataShow equals no item, no radio is marked, and
        // duplicate items collapse into one key that shares a single flag. For example, items
        // ["A", "B"] with dataShow "B" give {A=false, B=true}.
        it == data.dataShow
    }

    // animateContentSize lets the card grow and shrink smoothly when the option row appears or
    // disappears.
    Card(
        onClick = data.onCardClick,
        modifier = Modifier
            .fillMaxWidth()
            .animateContentSize(),
        colors = CardDefaults.cardColors(
            containerColor = theme.surface
        )
    ) {
        Column(
            Modifier
                .fillMaxWidth()
                .padding(20.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {

            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Icon(
                    imageVector = data.icon,
                    contentDescription = null,
                    modifier = Modifier
                        .size(50.dp)
                        .background(theme.primary, RoundedCornerShape(10.dp))
                        .padding(10.dp),
                    tint = theme.onPrimaryText
                )

                SpacerWidth(20.dp)

                // weight(1f) gives the text column all the width left after the 50dp icon and the
                // 20dp spacer, so a long title wraps instead of pushing past the card edge.
                Column(
                    Modifier.weight(1f),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    Text(
                        text = data.title,
                        color = theme.text,
                        style = typography.bodyLarge
                    )
                    SpacerHeight(5.dp)
                    Text(
                        text = data.dataShow,
                        color = theme.text,
                        style = typography.bodyMedium
                    )
                }
            }

            // This gap lies outside AnimatedVisibility, so it appears and vanishes at once while
            // the row itself fades in or out.
            if (data.openDropDown.value) {
                SpacerHeight(10.dp)
            }

            AnimatedVisibility(
                data.openDropDown.value
            ) {
                // horizontalScroll lets a long option list run off to the side rather than wrap
                // onto more lines.
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .horizontalScroll(rememberScrollState()),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    data.dropDownItems.forEach { item ->
                        Row(
                            horizontalArrangement = Arrangement.Start,
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            // The ?: false only guards the lookup's nullable type, since every
                            // item is a key in dropDown.
                            val selected = dropDown[item] ?: false
                            // The click closes the row before running the callback. The label
                            // below repeats the same two steps, so tapping the text acts exactly
                            // like tapping the radio.
                            RadioButton(
                                selected = selected,
                                onClick = {
                                    data.openDropDown.value = false
                                    data.dropDownClick(item)
                                },
                                colors = RadioButtonDefaults.colors(
                                    selectedColor = theme.primary,
                                    unselectedColor = theme.text
                                )
                            )

                            Text(
                                text = item,
                                modifier = Modifier.clickable(
                                    onClick = {
                                        data.openDropDown.value = false
                                        data.dropDownClick(item)
                                    }),
                                color = theme.text,
                                textAlign = TextAlign.Center,
                                style = typography.bodyMedium
                            )

                        }

                        // The spacer follows every option, including the last, so the row ends
                        // with a 10dp trailing gap.
                        SpacerWidth(10.dp)
                    }
                }
            }
        }
    }
}
