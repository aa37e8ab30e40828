/*
 * Draws one tappable category entry as a card holding an icon and a title in a row. The caller
 * owns the selection state and passes the highlight color, while this card only reads selected to
 * swap colors and forwards taps through onClick. The title language comes from lang, falling back
 * to the device locale when lang is SYSTEM.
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
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import ir.dalnofen.hesabketab.model.AppLanguage
import ir.dalnofen.hesabketab.model.Types
import ir.dalnofen.hesabketab.ui.theme.LocalAppColors
import ir.dalnofen.hesabketab.ui.theme.typography
import java.util.Locale

@Composable
fun CategoryCard(
    data: Types,
    selected: Boolean,
    color: Color,
    lang: AppLanguage,
    onClick: () -> Unit
) {
    // Read again on each recomposition, and only consulted when lang is AppLanguage.SYSTEM.
    val code = Locale
        .getDefault()
        .language

    val theme = LocalAppColors.current

    Card(
        onClick = onClick,
        shape = RoundedCornerShape(10.dp),
        colors = CardDefaults.cardColors(
            containerColor =
                if (selected) {
                    // The selected fill is supplied per card by the caller rather than taken from
                    // the theme, unlike the unselected surface color.
                    color
                } else {
                    theme.surface
                }
        )
    ) {
        Row(
            modifier =
                Modifier
                    .padding(horizontal = 20.dp, vertical = 10.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Icon(
                imageVector = data.iconVector,
                contentDescription = "",
                modifier =
                    Modifier
                        .size(20.dp),
                tint =
                    if (selected) {
                        // Uses the same selected and unselected pair as the title text below, so
                        // the icon and label always match.
                        theme.onPrimaryText
                    } else {
                        theme.text
                    }
            )
            SpacerWidth(10.dp)
            val title =
                when (lang) {
                    AppLanguage.FA -> data.fa
                    AppLanguage.EN -> data.en
                    // Only an exact "fa" language code picks the Persian title; any other device
                    // language, for example "de", shows the English one.
                    AppLanguage.SYSTEM -> if (code == "fa") data.fa else data.en
                }
            Text(
                text = title,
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
