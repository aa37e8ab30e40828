/*
 * Shows an editor for one saved transaction, loaded by id, where the amount, category,
 * description, date and time can be changed and written back. On first composition it asks the
 * view model to load the record, and renders nothing until that record arrives through the view
 * model's state flow. The first loaded record seeds local state holders, and the pickers and text
 * fields change only that local state. When the user taps the bottom button, those values are
 * packed into a new entity with the same id and sent to the view model, and the screen pops itself
 * off the navigation stack. Date picking goes through a Persian calendar dialog when the language
 * key is "fa" and through the Material date picker otherwise.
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
import androidx.compose.material.icons.filled.Edit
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
import ir.dalnofen.hesabketab.ext.millisToShamsi
import ir.dalnofen.hesabketab.ext.toDate
import ir.dalnofen.hesabketab.model.AppCurrency
import ir.dalnofen.hesabketab.model.AppLanguage
import ir.dalnofen.hesabketab.model.TransectionType
import ir.dalnofen.hesabketab.model.Types
import ir.dalnofen.hesabketab.ui.theme.LocalAppColors
import ir.dalnofen.hesabketab.ui.theme.typography
import ir.dalnofen.hesabketab.util.ThousandSeparator
import ir.dalnofen.hesabketab.viewModel.EditViewModel
import ir.hamsaa.persiandatepicker.PersianDatePickerDialog
import ir.hamsaa.persiandatepicker.api.PersianPickerDate
import ir.hamsaa.persiandatepicker.api.PersianPickerListener
import java.util.Locale
import org.koin.compose.viewmodel.koinViewModel

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun EditScreen(
    navController: NavHostController,
    id: Int,
    viewModel: EditViewModel = koinViewModel()
) {
    // The Android context is needed only to build the Persian date picker dialog further down.
    val context = LocalContext.current
    val theme  = LocalAppColors.current
    // This is null until getById has produced a record, so everything inside the entity?.let block
    // below waits for it.
    val entity by viewModel.data.collectAsState()
    // A null entity falls to the expense color, so the colors used before loading, or for any
    // non-income type, are the expense ones.
    val color = if (entity?.type == TransectionType.INCOME) theme.incomeText else theme.expenseText
    // Both settings start as null until their flows emit, so every use below falls back through
    // the null-safe operators.
    val setting by viewModel.currency.collectAsState(initial = null)
    val language by viewModel.language.collectAsState(initial = null)
    // Read from the JVM default locale, and only used when the app language is SYSTEM, to choose
    // between the Shamsi and Gregorian date text.
    val deviceLanguage: String = Locale.getDefault().language
    // Picks the currency label from the setting and the language key. With SYSTEM and key "fa" it
    // is "تومان", and with SYSTEM and any other key it is "$". For any other setting, the
    // setting's fa or en text is used, and a null setting falls back to the same two defaults.
    val currency = if(setting == AppCurrency.SYSTEM) { if(language?.key == "fa") "تومان" else "$" } else { if(language?.key == "fa") setting?.fa ?: "تومان" else setting?.en ?: "$" }

    // Keyed on Unit, so the load runs once when the screen enters composition and is not repeated
    // on recomposition.
    LaunchedEffect(Unit) {
        viewModel.getById(id)
    }
    // Inside this block, it is the loaded entity, except inside the category forEach, where it is
    // shadowed by the enum entry.
    entity?.let {
        // None of these remember calls has a key, so they capture the first non-null entity only,
        // and later emissions of the flow do not overwrite the user's edits. The amount is kept as
        // a raw digit string, and the thousand grouping is only applied visually.
        var amount by remember { mutableStateOf("${it.amount}") }
        var datePicker by remember { mutableStateOf(false) }
        var timePicker by remember { mutableStateOf(false) }
        // No initial selection is given, so selectedDateMillis stays null until the user taps a
        // day in the Material picker.
        val dateState = rememberDatePickerState(
            selectableDates = object : SelectableDates {
                // Allows any date up to local midnight at the start of tomorrow. The calendar is
                // cut to today's 00:00:00.000 and 86,400,000 ms is added, so if today starts at T,
                // then T plus one day is still selectable.
                override fun isSelectableDate(utcTimeMillis: Long): Boolean {
                    val calendar = Calendar.getInstance()
                    calendar.set(Calendar.HOUR_OF_DAY, 0)
                    calendar.set(Calendar.MINUTE, 0)
                    calendar.set(Calendar.SECOND, 0)
                    calendar.set(Calendar.MILLISECOND, 0)
                    val now = calendar.timeInMillis + 24 * 60 * 60 * 1000L
                    return utcTimeMillis <= now
                }

                // Years up to and including the current calendar year can be picked, and later
                // years are blocked.
                override fun isSelectableYear(year: Int): Boolean {
                    val calendar = Calendar.getInstance()
                    return year <= calendar.get(Calendar.YEAR)
                }
            }
        )
        // The time picker always opens at 00:00 in 24-hour mode, not at the stored time of the
        // entity.
        val timeState = remember { TimePickerState(
            0,
            0,
            true
        ) }
        // Sets the first date text shown on the card. FA, or SYSTEM on a device whose language is
        // "fa", shows the stored millis as a Shamsi date. Otherwise it is formatted with
        // Locale.US, and a null result from toDate becomes an empty string, which keeps the save
        // button disabled.
        var date by remember { mutableStateOf(when(language?:AppLanguage.SYSTEM) {
            AppLanguage.SYSTEM -> {
                if (deviceLanguage == "fa")
                    it.date.millisToShamsi()
                else
                    it.date.toDate(Locale.US) ?: ""
            }
            AppLanguage.FA -> {
                it.date.millisToShamsi()
            }
            AppLanguage.EN -> {
                it.date.toDate(Locale.US) ?: ""
            }
        }) }
        // The time is kept as the text that is shown, and it is saved back as that same text.
        var time by remember { mutableStateOf(it.time) }
        // This holds the epoch millis that are actually saved. The date variable above is only its
        // display text, and both pickers update the two together.
        var dateTime by remember { mutableStateOf(it.date) }
        var description by remember { mutableStateOf(it.description) }
        // Enum valueOf throws IllegalArgumentException if the stored categoryKey does not match a
        // Types entry name exactly.
        var category by remember { mutableStateOf(Types.valueOf(it.categoryKey)) }
        // Built once and remembered, so the same dialog instance is reused each time it is opened.
        // Its listener writes into the delegated state variables of this composition.
        val dialog = remember {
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
                    // The text is built without zero padding, so year 1402, month 7, day 5 shows
                    // as "1402/7/5". The picker's timestamp becomes the millis value that is
                    // saved.
                    override fun onDateSelected(persianPickerDate: PersianPickerDate) {
                        date =
                            "${persianPickerDate.persianYear}/${persianPickerDate.persianMonth}/${persianPickerDate.persianDay}"
                        dateTime = persianPickerDate.timestamp
                        // Resetting the flag matters. The LaunchedEffect below only runs again
                        // when datePicker changes, so a flag left at true would stop the card from
                        // reopening the dialog.
                        datePicker = false
                    }

                    // A dismiss also clears the flag, so the next tap on the date card turns it
                    // from false to true again.
                    override fun onDismissed() {
                        datePicker = false
                    }
                })
        }
        // Restarts whenever the flag changes, and only shows the imperative Persian dialog when
        // the flag turned true and the language key is "fa". The Material dialog further down
        // covers the opposite case, so only one of the two opens.
        LaunchedEffect(datePicker) {
            if(datePicker && language?.key == "fa") {
                dialog.show()
            }
        }

        // A Box lets the save button be pinned at the bottom, drawn over the form Column, while
        // the dialogs are composed last on top of both.
        Box(
            modifier = Modifier.fillMaxSize()
        ) {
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
                        // An edit is accepted only if it is all digits and at most 18 characters
                        // long. An empty string passes isDigitsOnly, so the field can be cleared.
                        // Eighteen nines is below Long.MAX_VALUE, about 9.22e18, so a non-empty
                        // value always parses with toLong at save time.
                        OutlinedTextField(
                            value = amount,
                            modifier = Modifier.fillMaxWidth(),
                            onValueChange = {
                                if (TextUtils.isDigitsOnly(it) && it.length <= 18) amount = it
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
                Row(
                    modifier = Modifier
                        .horizontalScroll(rememberScrollState()),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.Top
                ) {
                    SpacerWidth(10.dp)
                    // Only categories whose income flag matches the loaded transaction's type are
                    // offered. The type itself cannot be edited here, and the entity's type is
                    // reused when saving.
                    Types.entries.filter { type -> if (it.type == TransectionType.INCOME) type.income else !type.income }.forEach {
                        // Compared with the category chosen locally, which starts as the entity's
                        // stored key.
                        val isSelected = category == it
                        // A tap only changes the local selection, and nothing is saved until the
                        // update button is pressed.
                        CategoryCard(
                            it,
                            isSelected,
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
                    // Only raises the flag. The effect above or the conditional Material dialog
                    // below decides which picker appears.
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
                    // Opens the AlertDialog time picker composed at the end of the Box.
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
                            Text(
                                text = time,
                                color = theme.text,
                                style = typography.bodyMedium
                            )
                        }
                    }
                }
            }
            // The same four checks appear in enabled and again in onClick. The amount must parse
            // to more than 0, so an empty or zero amount keeps the button disabled. For example,
            // "0" gives 0L, which is not greater than 0.
            Button(
                onClick = {
                    if(date.isNotEmpty() && description.isNotEmpty() && (amount.toLongOrNull() ?: 0L) > 0L && time.isNotEmpty()) {
                        // Reuses the route id, so the new entity carries the same key as the
                        // loaded record. The category name is stored in fa or en text depending on
                        // the language key at save time, next to the language-independent key.
                        viewModel.updateData(HesabKetabEntity(
                            id,
                            amount.toLong(),
                            it.type,
                            if(language?.key == "fa") category.fa else category.en,
                            category.key,
                            description,
                            dateTime,
                            time
                        ))
                        // Leaves the screen right after handing the entity to the view model,
                        // without waiting on anything.
                        navController.popBackStack()
                    }
                },
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 10.dp, vertical = 20.dp)
                    .align(Alignment.BottomCenter),
                enabled = date.isNotEmpty() && description.isNotEmpty() && (amount.toLongOrNull() ?: 0L) > 0L && time.isNotEmpty(),
                shape = RoundedCornerShape(10.dp),
                colors = ButtonDefaults.buttonColors(containerColor = color)
            ) {
                Text(
                    text = stringResource(R.string.update_transection),
                    color = theme.onPrimaryText,
                    style = typography.bodyLarge
                )
                SpacerWidth(10.dp)
                Icon(
                    imageVector = Icons.Default.Edit,
                    contentDescription = null,
                    modifier = Modifier
                        .size(30.dp),
                    tint = theme.onPrimaryText
                )
            }

            // Persian users get the Persian date picker dialog instead
            if (datePicker && language?.key != "fa") {
                // On confirm, the selected millis become both the display text and the saved
                // millis. If no day was tapped, date becomes empty and dateTime becomes 0, which
                // disables the save button until a date is picked.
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
                    // Title, headline and the mode toggle are turned off, so only the calendar
                    // grid is shown, and keyboard entry is not offered.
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

            // There is no dismiss button. Tapping outside or pressing back only closes the dialog,
            // and the current time text stays as it was.
            if(timePicker) {
                AlertDialog(
                    onDismissRequest = { timePicker = false },
                    confirmButton = {
                        Button(
                            onClick = {
                                timePicker = false
                                time = if(language?.key == "fa") {
                                    String.format("%02d : %02d", timeState.minute, timeState.hour)
                                } else {
                                    // Zero-pads both parts with the hour first, so 9:05 becomes
                                    // "09 : 05". This text replaces the stored time string as it
                                    // is.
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
}
