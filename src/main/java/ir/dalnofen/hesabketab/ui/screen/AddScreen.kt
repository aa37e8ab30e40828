/*
 * Collects one transaction in local Compose state: amount text, category, description, date text
 * with its millis, and time text. It hands these to AddViewModel.addData as a HesabKetabEntity and
 * then pops the back stack. Currency and language come from the view model as flows that start at
 * null. Until their first values arrive, the currency label falls back to the dollar sign and the
 * date path acts as non-fa. A single datePicker flag drives two date dialogs chosen by language.
 * The Persian date picker library's dialog is opened imperatively from a LaunchedEffect;
 * Material's DatePickerDialog is composed inline. Both write date and dateTime and clear the flag.
 */
package ir.dalnofen.hesabketab.ui.screen

import android.icu.util.Calendar
import android.text.TextUtils
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.AccessTime
import androidx.compose.material.icons.filled.Add
import androidx.compose.material.icons.filled.EditCalendar
import androidx.compose.material.icons.filled.EditNote
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.DatePicker
import androidx.compose.material3.DatePickerDefaults
import androidx.compose.material3.DatePickerDialog
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.material3.SelectableDates
import androidx.compose.material3.Text
import androidx.compose.material3.TimePicker
import androidx.compose.material3.TimePickerDefaults
import androidx.compose.material3.TimePickerState
import androidx.compose.material3.rememberDatePickerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextDirection
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavHostController
import ir.dalnofen.hesabketab.R
import ir.dalnofen.hesabketab.component.CategoryCard
import ir.dalnofen.hesabketab.component.SpacerHeight
import ir.dalnofen.hesabketab.component.SpacerWidth
import ir.dalnofen.hesabketab.data.local.room.HesabKetabEntity
import ir.dalnofen.hesabketab.ext.toDate
import ir.dalnofen.hesabketab.model.AppCurrency
import ir.dalnofen.hesabketab.model.AppLanguage
import ir.dalnofen.hesabketab.model.TransectionType
import ir.dalnofen.hesabketab.model.Types
import ir.dalnofen.hesabketab.ui.theme.LocalAppColors
import ir.dalnofen.hesabketab.ui.theme.typography
import ir.dalnofen.hesabketab.util.ThousandSeparator
import ir.dalnofen.hesabketab.viewModel.AddViewModel
import ir.hamsaa.persiandatepicker.PersianDatePickerDialog
import ir.hamsaa.persiandatepicker.api.PersianPickerDate
import ir.hamsaa.persiandatepicker.api.PersianPickerListener
import java.util.Locale
import org.koin.compose.viewmodel.koinViewModel

/**
 * The form for a new transaction of the given type; EditScreen shows the same fields for a saved
 * one.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun AddScreen(
    navController: NavHostController,
    type: TransectionType,
    viewModel: AddViewModel = koinViewModel()
) {
    // PersianDatePickerDialog is a view-based dialog and takes this Context when it is built
    // inside remember below.
    val context = LocalContext.current
    val theme  = LocalAppColors.current
    // One accent colour, chosen by type, tints the currency label, the focused borders, the
    // category cards, the pickers and the save button.
    val color = if (type == TransectionType.INCOME) theme.incomeText else theme.expenseText
    // Both flows are collected with null as the start value, so every use below guards with ?. or
    // a fallback until the first values arrive.
    val setting by viewModel.currency.collectAsState(initial = null)
    val language by viewModel.language.collectAsState(initial = null)
    // The same currency label as EditScreen.
    val currency = if(setting == AppCurrency.SYSTEM) { if(language?.key == "fa") "تومان" else "$" } else { if(language?.key == "fa") setting?.fa ?: "تومان" else setting?.en ?: "$" }

    // Every field starts empty; save stays disabled until each has a value.
    var amount by remember { mutableStateOf("") }
    // The date card sets this true, and every confirm or dismiss path sets it false. Returning it
    // to false is what lets the next tap change the LaunchedEffect key again.
    var datePicker by remember { mutableStateOf(false) }
    var timePicker by remember { mutableStateOf(false) }
    // The Material picker's selectedDateMillis is the chosen day at UTC midnight, or null while
    // nothing is chosen.
    val dateState = rememberDatePickerState(
        selectableDates = object : SelectableDates {
            // Days up to today are selectable, as in EditScreen.
            override fun isSelectableDate(utcTimeMillis: Long): Boolean {
                // A fresh Calendar on each call, in the device's default zone, cut back to local
                // midnight by the next four lines.
                val calendar = Calendar.getInstance()
                calendar.set(Calendar.HOUR_OF_DAY, 0)
                calendar.set(Calendar.MINUTE, 0)
                calendar.set(Calendar.SECOND, 0)
                calendar.set(Calendar.MILLISECOND, 0)
                // Local midnight plus one day is the start of tomorrow. At UTC+3:30 that is 20:30
                // UTC today, so today's UTC midnight passes and tomorrow's, 00:00 UTC, fails.
                val now = calendar.timeInMillis + 24 * 60 * 60 * 1000L
                return utcTimeMillis <= now
            }

            override fun isSelectableYear(year: Int): Boolean {
                val calendar = Calendar.getInstance()
                // Years after the current local year are left out of the year list.
                return year <= calendar.get(Calendar.YEAR)
            }
        }
    )
    // Starts at 00:00 in 24-hour mode. Because it is remembered, it keeps the last chosen time
    // when the dialog is opened again.
    val timeState = remember { TimePickerState(
        0,
        0,
        true
    ) }
    // Display text for the two cards; filled requires both to be non-empty.
    var date by remember { mutableStateOf("") }
    var time by remember { mutableStateOf("") }
    // Holds the millis that get saved. `date` is only the text shown on the card.
    var dateTime by remember { mutableStateOf(0L) }
    var description by remember { mutableStateOf("") }
    // Null until a category card is tapped; the save handler only proceeds inside category?.let.
    var category by remember { mutableStateOf<Types?>(null) }
    // Built once per composition so the listener stays attached. The listener writes through the
    // same MutableState objects captured here, so its updates still recompose the screen.
    val dialog = remember {
        // Each setter returns the dialog, so the whole configured chain is the object remember
        // keeps.
        PersianDatePickerDialog(context)
            .setPositiveButtonString("باشه")
            .setAllButtonsTextSize(20)
            .setNegativeButton("لغو")
            .setTodayButton("امروز")
            .setTodayButtonVisible(true)
            .setMinYear(1300)
            .setMaxYear(-1)
            .setMaxMonth(-2)
            .setMaxDay(-3)
            .setInitDate(
                -1,
                -2,
                -3
            )
            .setActionTextColor(android.graphics.Color.GRAY)
            .setTitleType(2)
            .setShowInBottomSheet(true)
            .setListener(object : PersianPickerListener {
                // The listener is the only path by which this dialog hands a date back.
                override fun onDateSelected(persianPickerDate: PersianPickerDate) {
                    // Year, month and day are joined with slashes exactly as the library returns
                    // them, with no zero padding.
                    date =
                        "${persianPickerDate.persianYear}/${persianPickerDate.persianMonth}/${persianPickerDate.persianDay}"
                    // The library's timestamp becomes the saved date, so both date dialogs feed
                    // the same dateTime field.
                    dateTime = persianPickerDate.timestamp
                    datePicker = false
                }

                override fun onDismissed() {
                    // Without this reset a later tap would leave the key at true, and the effect
                    // would not run to show the dialog again.
                    datePicker = false
                }
            })
    }
    // The Persian dialog serves the fa language; every other one gets the Material dialog below.
    LaunchedEffect(datePicker) {
        // The effect also runs when the flag returns to false, so it checks the flag before
        // showing. Language is read when the effect runs, and show() reports back only through the
        // listener.
        if(datePicker && language?.key == "fa") {
            dialog.show()
        }
    }
    // The amount must parse to more than 0, so empty text and "0" both fail. The field allows at
    // most 18 digits, so the largest value, 999999999999999999, still fits in a Long. A
    // description of only spaces counts as filled.
    val filled = date.isNotEmpty() && description.isNotEmpty() && (amount.toLongOrNull() ?: 0L) > 0L && time.isNotEmpty() && category != null

    // The Box lets the save button sit over the bottom of the form with align(BottomCenter) while
    // the column fills from the top.
    Box(
        modifier = Modifier.fillMaxSize()
    ) {
        // The form column does not scroll; its sections are spaced by fixed SpacerHeight gaps.
        Column {
            SpacerHeight(20.dp)
            Column(
                modifier = Modifier
                    .padding(horizontal = 10.dp)
            ) {
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.Center,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    SpacerWidth(10.dp)
                    // An edit that is not all digits, or is longer than 18 characters, is dropped
                    // and amount stays as it was. isDigitsOnly is true for empty text, so the
                    // field can still be cleared. ThousandSeparator changes only what is shown, so
                    // amount keeps raw digits for toLong. The LTR text direction keeps the number
                    // in left-to-right order inside a right-to-left layout.
                    OutlinedTextField(
                        value = amount,
                        modifier = Modifier.fillMaxWidth(),
                        onValueChange = {
                            if (TextUtils.isDigitsOnly(it) && it.length <= 18) amount = it
                        },
                        placeholder = {
                            Text(
                                text = stringResource(R.string.enter_amount),
                                color = theme.disabledIcon,
                                style = typography.bodyMedium
                            )
                        },
                        textStyle = TextStyle(
                            fontFamily = FontFamily.SansSerif,
                            fontWeight = FontWeight.Normal,
                            fontSize = 22.sp,
                            lineHeight = 28.sp,
                            letterSpacing = 0.sp,
                            textDirection = TextDirection.Ltr
                        ),
                        trailingIcon = {
                            Text(
                                text = currency,
                                modifier = Modifier
                                    .padding(10.dp),
                                color = color,
                                style = typography.bodyMedium
                            )
                        },
                        visualTransformation = ThousandSeparator(),
                        keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number),
                        shape = RoundedCornerShape(15.dp),
                        colors = OutlinedTextFieldDefaults.colors(
                            focusedTextColor = theme.text,
                            unfocusedTextColor = theme.text,
                            focusedContainerColor = Color.Transparent,
                            unfocusedContainerColor = Color.Transparent,
                            focusedBorderColor = color
                        )
                    )
                }
            }
            SpacerHeight(30.dp)
            Text(
                text = stringResource(R.string.category_title),
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 10.dp),
                color = theme.text,
                style = typography.bodyMedium
            )
            SpacerHeight(10.dp)
            // The category list can be wider than the screen, so the row scrolls sideways.
            Row(
                modifier = Modifier
                    .horizontalScroll(rememberScrollState()),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {
                SpacerWidth(10.dp)
                // Only the categories of this screen's type are offered.
                Types.entries.filter { if (type == TransectionType.INCOME) it.income else !it.income }.forEach {
                    // Selection compares enum entries. Tapping a card replaces the choice, and
                    // tapping the chosen card keeps it, so a category cannot be cleared once set.
                    // While language is still null the card gets AppLanguage.SYSTEM.
                    CategoryCard(
                        it,
                        category == it,
                        color,
                        language?: AppLanguage.SYSTEM,
                        onClick = {category = it}
                    )
                    SpacerWidth(10.dp)
                }
            }
            SpacerHeight(20.dp)
            Column(
                modifier = Modifier.padding(horizontal = 10.dp)
            ) {
                Text(
                    text = stringResource(R.string.description_title),
                    modifier = Modifier.fillMaxWidth(),
                    color = theme.text,
                    style = typography.bodyMedium
                )
                SpacerHeight(10.dp)
                // Any text is accepted here, with no length limit.
                OutlinedTextField(
                    value = description,
                    onValueChange = { description = it },
                    modifier = Modifier.fillMaxWidth(),
                    trailingIcon = {
                        Icon(
                            imageVector = Icons.Default.EditNote,
                            contentDescription = null,
                            modifier = Modifier.size(30.dp),
                            tint = theme.text
                        )
                    },
                    shape = RoundedCornerShape(10.dp),
                    colors = OutlinedTextFieldDefaults.colors(
                        focusedTextColor = theme.text,
                        unfocusedTextColor = theme.text,
                        focusedContainerColor = Color.Transparent,
                        unfocusedContainerColor = Color.Transparent,
                        focusedBorderColor = color
                    )
                )
                SpacerHeight(20.dp)
                Text(
                    text = stringResource(R.string.date_title),
                    modifier = Modifier.fillMaxWidth(),
                    color = theme.text,
                    style = typography.bodyMedium
                )
                SpacerHeight(10.dp)
                // The card only raises the flag; which dialog appears depends on the language.
                Card(
                    onClick = { datePicker = true },
                    modifier = Modifier.fillMaxWidth(),
                    shape = RoundedCornerShape(10.dp),
                    colors = CardDefaults.cardColors(containerColor = theme.surface),
                    border = BorderStroke(1.dp, Color.Gray)
                ) {
                    Row(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(20.dp),
                        horizontalArrangement = Arrangement.SpaceBetween,
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        Icon(
                            imageVector = Icons.Default.EditCalendar,
                            contentDescription = "",
                            modifier = Modifier.size(30.dp),
                            tint = theme.text
                        )
                        // Empty until a date is confirmed, so until then the card shows only its
                        // icon.
                        Text(
                            text = date,
                            color = theme.text,
                            style = typography.bodyMedium
                        )
                    }
                }
                SpacerHeight(20.dp)
                Text(
                    text = stringResource(R.string.time_title),
                    modifier = Modifier.fillMaxWidth(),
                    color = theme.text,
                    style = typography.bodyMedium
                )
                SpacerHeight(10.dp)
                // Like the date card, this only raises a flag for the dialog at the bottom of the
                // Box.
                Card(
                    onClick = { timePicker = true },
                    modifier = Modifier.fillMaxWidth(),
                    shape = RoundedCornerShape(10.dp),
                    colors = CardDefaults.cardColors(containerColor = theme.surface),
                    border = BorderStroke(1.dp, Color.Gray)
                ) {
                    Row(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(20.dp),
                        horizontalArrangement = Arrangement.SpaceBetween,
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        Icon(
                            imageVector = Icons.Default.AccessTime,
                            contentDescription = "",
                            modifier = Modifier.size(30.dp),
                            tint = theme.text
                        )
                        // Shows the text written by the time dialog's confirm button.
                        Text(
                            text = time,
                            color = theme.text,
                            style = typography.bodyMedium
                        )
                    }
                }
            }
        }
        // The button stays disabled until filled holds, and the handler checks filled again before
        // saving. amount.toLong cannot fail there, because filled already proved the text parses.
        Button(
            onClick = {
                category?.let {
                    if (filled) {
                        // The category name is stored in the current language, next to its
                        // language-independent key; id 0 lets Room assign the row's id.
                        viewModel.addData(HesabKetabEntity(
                            0,
                            amount.toLong(),
                            type,
                            if(language?.key == "fa") it.fa else it.en,
                            it.key,
                            description,
                            dateTime,
                            time
                        ))
                        // Navigation back happens right after the call, with no result from
                        // addData awaited or checked.
                        navController.popBackStack()
                    }
                }
            },
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 10.dp, vertical = 20.dp)
                .align(Alignment.BottomCenter),
            enabled = filled,
            shape = RoundedCornerShape(10.dp),
            colors = ButtonDefaults.buttonColors(containerColor = color)
        ) {
            // The label follows the type, like the accent colour.
            Text(
                text = stringResource(if (type == TransectionType.INCOME) R.string.add_income_title else R.string.add_expense_title),
                color = theme.onPrimaryText,
                style = typography.bodyLarge
            )
            SpacerWidth(10.dp)
            Icon(
                imageVector = Icons.Default.Add,
                contentDescription = null,
                modifier = Modifier
                    .size(30.dp),
                tint = theme.onPrimaryText
            )
        }

        // Composed only while the flag is set and the language is not fa, which includes the null
        // start value.
        if (datePicker && language?.key != "fa") {
            // Confirming with no day picked writes an empty date and 0, which keeps filled false.
            // Dismissing only clears the flag and leaves any earlier date.
            DatePickerDialog(
                onDismissRequest = { datePicker = false },
                confirmButton = {
                    Button(
                        onClick = {
                            datePicker = false
                            date = dateState.selectedDateMillis?.toDate(Locale.US) ?: ""
                            dateTime = dateState.selectedDateMillis ?: 0L
                        },
                        shape = RoundedCornerShape(10.dp),
                        colors = ButtonDefaults.buttonColors(containerColor = color)
                    ) {
                        Text(
                            text = "ok",
                            color = theme.onPrimaryText,
                            style = typography.bodyMedium
                        )
                    }
                },
                shape = RoundedCornerShape(10.dp),
                colors = DatePickerDefaults.colors(
                    containerColor = theme.surface
                )
            ) {
                // With no title, headline or mode toggle, only the calendar grid is shown and a
                // date cannot be typed.
                DatePicker(
                    state = dateState,
                    colors = DatePickerDefaults.colors(
                        containerColor = theme.surface,
                        headlineContentColor = theme.text,
                        weekdayContentColor = theme.text,
                        yearContentColor = theme.text,
                        currentYearContentColor = theme.text,
                        selectedYearContentColor = theme.onPrimaryText,
                        selectedYearContainerColor = color,
                        dayContentColor = theme.text,
                        selectedDayContentColor = theme.onPrimaryText,
                        selectedDayContainerColor = color,
                        todayContentColor = color,
                        todayDateBorderColor = color
                    ),
                    title = null,
                    headline = null,
                    showModeToggle = false
                )
            }
        }

        // Dismissing clears the flag and keeps any time chosen before.
        if(timePicker) {
            AlertDialog(
                onDismissRequest = { timePicker = false },
                confirmButton = {
                    Button(
                        onClick = {
                            timePicker = false
                            // The same order per language as EditScreen writes.
                            time = if(language?.key == "fa") {
                                // For hour 9 and minute 5 this branch writes "05 : 09".
                                String.format("%02d : %02d", timeState.minute, timeState.hour)
                            } else {
                                // For hour 9 and minute 5 this writes "09 : 05"; hours run 0 to 23
                                // because the state is in 24-hour mode.
                                String.format("%02d : %02d", timeState.hour, timeState.minute)
                            }
                        },
                        colors = ButtonDefaults.buttonColors(
                            containerColor = color
                        )
                    ) { Text("ok", color = theme.onPrimaryText, style = typography.bodyMedium) }
                },
                text = {
                    TimePicker(
                        state = timeState,
                        colors = TimePickerDefaults.colors(
                            clockDialColor = theme.background,
                            clockDialSelectedContentColor = theme.onPrimaryText,
                            clockDialUnselectedContentColor = theme.text,
                            selectorColor = color,
                            containerColor = theme.surface,
                            timeSelectorSelectedContainerColor = color,
                            timeSelectorUnselectedContainerColor = theme.surface,
                            timeSelectorSelectedContentColor = theme.onPrimaryText,
                            timeSelectorUnselectedContentColor = theme.text
                        )
                    )
                },
                containerColor = theme.surface
            )
        }
    }
}
