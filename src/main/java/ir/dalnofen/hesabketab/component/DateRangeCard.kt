/*
 * Draws one tappable date-range option as a pill-shaped card with an icon and its title. The
 * caller decides selection; when selected, the card fills with the theme primary color and the
 * icon and text switch to onPrimaryText. The title is shown exactly as stored in DateRange, with
 * no language switching here.
 */
package ir.dalnofen.hesabketab.component

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import ir.dalnofen.hesabketab.model.DateRange
import ir.dalnofen.hesabketab.ui.theme.LocalAppColors
import ir.dalnofen.hesabketab.ui.theme.typography

@Composable
fun DateRangeCard(
    data: DateRange,
    selected: Boolean,
    onClick: () -> Unit
) {

    val theme = LocalAppColors.current

    // A percent-based radius of 50 rounds each end into a semicircle, whatever the card's height.
    Card(
        onClick = onClick,
        shape = RoundedCornerShape(50),
        colors = CardDefaults.cardColors(
            containerColor =
                if (selected) {
                    theme.primary
                } else {
                    theme.surface
                }
        )
    ) {
        Row(
            modifier = Modifier
                .padding(horizontal = 20.dp, vertical = 10.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Icon(
                imageVector = data.icon,
                contentDescription = "",
                modifier = Modifier.size(20.dp),
                tint =
                    if (selected) {
                        theme.onPrimaryText
                    } else {
                        // When unselected, the icon keeps the primary color as an accent while the
                        // text below uses the plain text color.
                        theme.primary
                    }
            )
            SpacerWidth(10.dp)


            // The title is displayed as is, so any translation has to happen before the DateRange
            // reaches this card.
            Text(
                text = data.title,
                color =
                    if (selected) {
                        theme.onPrimaryText
                    } else {
                        theme.text
                    },
                style = typography.bodyMedium
            )
        }
    }
}
