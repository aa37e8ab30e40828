/*
 * Renders one stored transaction as a tappable bordered card, with its category icon, category
 * name, grouped amount with the currency, and time and date, all tinted by whether the record is
 * an expense or an income. Tapping the card opens a read-only details dialog. The edit icon hands
 * control straight to the caller. The delete icon first opens a confirmation dialog and calls the
 * caller's delete callback only on "yes". Two remembered booleans belong to each card and decide
 * which dialog, if any, is shown. The date text is worked out once per composition and shared by
 * the row and the details dialog.
 */
package ir.dalnofen.hesabketab.component

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material.icons.filled.Edit
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import ir.dalnofen.hesabketab.R
import ir.dalnofen.hesabketab.data.local.room.HesabKetabEntity
import ir.dalnofen.hesabketab.ext.millisToShamsi
import ir.dalnofen.hesabketab.ext.toDate
import ir.dalnofen.hesabketab.model.AppLanguage
import ir.dalnofen.hesabketab.model.TransectionType
import ir.dalnofen.hesabketab.model.Types
import ir.dalnofen.hesabketab.ui.theme.LocalAppColors
import ir.dalnofen.hesabketab.ui.theme.typography
import java.util.Locale

/**
 * The card never changes the entity itself: editing and deleting are left to the two callbacks,
 * and currency is only appended as display text after the amount.
 */
@Composable
fun TransactionCard(
    data: HesabKetabEntity,
    currency: String,
    lang: AppLanguage,
    onEditClick: () -> Unit,
    onDeleteClick: () -> Unit
) {


    val theme = LocalAppColors.current
    // The device language is read here but only used when lang is SYSTEM, so an explicit FA or EN
    // choice overrides the device setting.
    val languageCode = Locale.getDefault().language
    // This is an exhaustive when over the enum used as an expression, so adding a transaction type
    // stops compilation until a colour is chosen here. The chosen colour drives the border, icon
    // box, amount, time line and dialog button.
    val color = when (data.type) {
        TransectionType.EXPENSE -> theme.expenseText
        TransectionType.INCOME -> theme.incomeText

    }
    // Picks the calendar for the date text. For example, SYSTEM on a device whose language code is
    // "fa" gives the Shamsi form, while SYSTEM on any other language, say "de", falls back to
    // US-locale formatting, the same as EN.
    val date = when (lang) {
        AppLanguage.SYSTEM -> if (languageCode == "fa") data.date.millisToShamsi() else data.date.toDate(Locale.US)
        AppLanguage.FA -> data.date.millisToShamsi()
        AppLanguage.EN -> data.date.toDate(Locale.US)
    }
    // Both flags start false and are kept by remember across recompositions of this card, so each
    // card in a list tracks its own dialogs.
    var showDetailsDialog by remember { mutableStateOf(false) }
    var showDeleteDialog by remember { mutableStateOf(false) }
    // The stored category is matched against both the fa and en labels, so a record saved under
    // either language finds its type. If several entries match, the first wins. If none match,
    // type is null and only the empty coloured box is drawn.
    val type = Types.entries.firstOrNull { it.fa == data.category || it.en == data.category }
    Card(
        modifier = Modifier.fillMaxWidth(),
        shape = RoundedCornerShape(10.dp),
        border = BorderStroke(1.dp, color),
        colors = CardDefaults.cardColors(
            containerColor = Color.Transparent
        ),
        elevation = CardDefaults.cardElevation(
            defaultElevation = 0.dp,
        ),
        onClick = {
            showDetailsDialog = true
        }
    ) {
        // In the row, the icon box comes first, then a weighted text column, then the action
        // buttons.
        Row(
            Modifier
                .fillMaxWidth()
                .padding(10.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Card(
                shape = RoundedCornerShape(10.dp),
                colors = CardDefaults.cardColors(
                    containerColor = color,
                ),
                elevation = CardDefaults.cardElevation(
                    defaultElevation = 0.dp,
                ),
            ) {
                // This single null check covers both an unmatched category and a matched type that
                // has no icon vector.
                if (type?.iconVector != null) {
                    Icon(
                        imageVector = type.iconVector,
                        contentDescription = null,
                        modifier = Modifier
                            .size(40.dp)
                            .padding(5.dp),
                        tint = theme.onPrimaryText
                    )
                }

            }
            SpacerWidth(10.dp)
            // weight(1f) makes the text column take all width the icon and buttons leave, which
            // keeps the buttons at the end however long the category is.
            Column(
                Modifier.weight(1f)
            ) {
                Text(data.category, color = theme.text, style = typography.bodyMedium)
                SpacerHeight(5.dp)
                // %,d inserts grouping separators according to the default locale. For example,
                // amount 1500000 with currency "T" shows as "1,500,000 T" under an English locale.
                Text(
                    String.format("%,d $currency", data.amount),
                    color = color,
                    style = typography.bodyMedium
                )
                SpacerHeight(5.dp)
                // The row shows time first, then date, separated by a bar. The details dialog uses
                // the reverse order, with an arrow.
                Text(
                    String.format("%s | %s", data.time, date),
                    color = color,
                    style = typography.bodyMedium
                )
            }
            Row(
                verticalAlignment = Alignment.CenterVertically
            ) {
                // Edit has no confirmation step and invokes the caller's callback directly on tap.
                IconButton(
                    onClick = onEditClick
                ) {
                    Icon(
                        Icons.Default.Edit,
                        contentDescription = "edit",
                        tint = theme.disabledIcon
                    )
                }
                SpacerWidth(10.dp)
                // Tapping delete only raises the flag, so nothing is removed until the
                // confirmation dialog below is answered.
                IconButton(
                    onClick = {
                        showDeleteDialog = true
                    }
                ) {
                    Icon(
                        Icons.Default.Delete,
                        contentDescription = "delete",
                        tint = theme.disabledIcon
                    )
                }
            }
        }
        // The details dialog closes through either an outside dismissal or the ok button, and both
        // reset the same flag. Its icon card's click sets the flag to true while it is already
        // true, so that tap changes nothing.
        if (showDetailsDialog) {
            AlertDialog(
                containerColor = theme.surface,
                onDismissRequest = {
                    showDetailsDialog = false
                },
                confirmButton = {
                    Button(
                        shape = RoundedCornerShape(10.dp),
                        colors = ButtonDefaults.buttonColors(
                            containerColor = color,
                        ),
                        onClick = {
                            showDetailsDialog = false
                        }) {
                        // The button labels here and in the delete dialog are literal strings,
                        // while the delete title comes from string resources.
                        Text("ok", color = theme.onPrimaryText, style = typography.bodyMedium)
                    }
                },
                icon = {
                    Card(
                        shape = RoundedCornerShape(10.dp),
                        colors = CardDefaults.cardColors(
                            containerColor = color,
                        ),
                        onClick = {
                            showDetailsDialog = true
                        },
                        elevation = CardDefaults.cardElevation(
                            defaultElevation = 0.dp,
                        ),
                    ) {
                        // Repeats the row's guard, so an unmatched category shows an empty
                        // coloured box in the dialog too.
                        if (type?.iconVector != null) {
                            Icon(
                                imageVector = type.iconVector,
                                contentDescription = null,
                                modifier = Modifier
                                    .size(40.dp)
                                    .padding(5.dp),
                                tint = theme.onPrimaryText
                            )
                        }

                    }
                },
                title = {
                    Text(
                        text = data.category,
                        color = theme.text,
                        style = typography.bodyLarge
                    )
                },
                text = {
                    Column(
                        horizontalAlignment = Alignment.CenterHorizontally
                    ) {
                        SpacerHeight(15.dp)
                        // fillMaxWidth lets the description use the whole dialog width inside the
                        // centred column.
                        Text(
                            text = data.description,
                            modifier = Modifier.fillMaxWidth(),
                            color = theme.text,
                            style = typography.bodyMedium
                        )
                        SpacerHeight(20.dp)
                        Text(
                            text = String.format("%s -> %s", date, data.time),
                            color = theme.text,
                            style = typography.bodyMedium
                        )
                    }
                }
            )
        }

        // The confirmation dialog's icon box always uses the expense colour, whatever this
        // transaction's type is.
        if (showDeleteDialog) {
            AlertDialog(
                containerColor = theme.surface,
                onDismissRequest = {
                    showDeleteDialog = false
                },
                icon = {
                    Card(
                        shape = RoundedCornerShape(10.dp),
                        colors = CardDefaults.cardColors(
                            containerColor = theme.expenseText,
                        ),
                        onClick = {
                            showDeleteDialog = true
                        },
                        elevation = CardDefaults.cardElevation(
                            defaultElevation = 0.dp,
                        ),
                    ) {
                        Icon(
                            imageVector = Icons.Default.Delete,
                            contentDescription = null,
                            modifier = Modifier
                                .size(40.dp)
                                .padding(5.dp),
                            tint = theme.onPrimaryText
                        )

                    }
                },
                confirmButton = {
                    Button(
                        shape = RoundedCornerShape(10.dp),
                        colors = ButtonDefaults.buttonColors(
                            containerColor = theme.incomeText,
                        ),
                        onClick = {
                            showDeleteDialog = false
                            onDeleteClick()
                        }) {
                        // "yes" clears the flag before calling onDeleteClick, so the dialog is
                        // hidden whatever the callback then does to this item.
                        Text("yes", color = theme.onPrimaryText, style = typography.bodyMedium)
                    }
                },
                dismissButton = {
                    Button(
                        modifier = Modifier.padding(horizontal = 10.dp),
                        shape = RoundedCornerShape(10.dp),
                        colors = ButtonDefaults.buttonColors(
                            containerColor = theme.expenseText,
                        ),
                        onClick = {
                            showDeleteDialog = false
                        }) {
                        // "no" only hides the dialog, and an outside dismissal does the same, so
                        // the caller is never told about a declined delete.
                        Text("no", color = theme.onPrimaryText, style = typography.bodyMedium)
                    }
                },
                title = {
                    Text(
                        text = stringResource(R.string.delete_title),
                        color = theme.text,
                        style = typography.bodyLarge
                    )
                }
            )
        }
    }
}
