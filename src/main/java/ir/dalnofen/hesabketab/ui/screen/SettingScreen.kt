/*
 * Shows the settings page with three cards for theme, currency and language, each tied to a flow
 * and a setter on SettingViewModel. The three flows are collected into Compose state, and the page
 * draws nothing until all three have a value. Each card is described by a SettingItemData holding
 * the shown value, the option labels in the current language, its open flag and two callbacks, and
 * SettingItem renders it. Picking a label maps it back to an enum constant and passes it to the
 * view model; the card shows the new value once the matching flow emits it.
 */
package ir.dalnofen.hesabketab.ui.screen

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Language
import androidx.compose.material.icons.filled.MonetizationOn
import androidx.compose.material.icons.filled.Nightlight
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import ir.dalnofen.hesabketab.R
import ir.dalnofen.hesabketab.component.SettingItem
import ir.dalnofen.hesabketab.component.SpacerHeight
import ir.dalnofen.hesabketab.model.AppCurrency
import ir.dalnofen.hesabketab.model.AppLanguage
import ir.dalnofen.hesabketab.model.AppTheme
import ir.dalnofen.hesabketab.model.SettingItemData
import ir.dalnofen.hesabketab.viewModel.SettingViewModel
import org.koin.compose.viewmodel.koinViewModel

/**
 * The default argument resolves SettingViewModel through koinViewModel(), and passing a model in
 * replaces that lookup.
 */
@Composable
fun SettingScreen(model: SettingViewModel = koinViewModel()) {
    // collectAsState(null) yields null until the flow first emits, so each of these three values
    // can be null on the first frames; the guard below depends on that.
    val theme = model.themeFlow.collectAsState(null).value
    val language = model.languageFlow.collectAsState(null).value
    val currency = model.currencyFlow.collectAsState(null).value

    // These flags record which option list is open. Each item's onCardClick flips its own flag and
    // clears the other two, so at most one list is expanded at a time. remember keeps them across
    // recompositions.
    val currentLanguageIf = remember { mutableStateOf(false) }
    val currentThemeIf = remember { mutableStateOf(false) }
    val currentCurrencyIf = remember { mutableStateOf(false) }



    // Nothing is composed until theme, language and currency have all arrived, so while any one is
    // still null the screen stays empty. After the check, smart casts let the code below read .fa,
    // .en and .key without null handling.
    if (theme != null && language != null && currency != null)
        Column(
            Modifier
                .fillMaxSize()
                .padding(horizontal = 10.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            SpacerHeight(20.dp)
            // The list is rebuilt on every recomposition. Only language.key == "fa" selects the fa
            // strings, and any other key falls back to en for both the shown value and the option
            // labels. For example, key "en" shows theme.en and offers SYSTEM.en, DARK.en and
            // LIGHT.en.
            val datas = listOf(
                SettingItemData(
                    icon = Icons.Default.Nightlight,
                    title = stringResource(R.string.theme_title),
                    dataShow = if (language.key == "fa") theme.fa else theme.en,
                    dropDownItems = if (language.key == "fa") listOf(
                        AppTheme.SYSTEM.fa,
                        AppTheme.DARK.fa,
                        AppTheme.LIGHT.fa
                    ) else listOf(
                        AppTheme.SYSTEM.en,
                        AppTheme.DARK.en,
                        AppTheme.LIGHT.en
                    ),

                    openDropDown = currentThemeIf,
                    dropDownClick = { selectedTheme ->
                        when (selectedTheme) {
                            "تاریک" -> {
                                // The when covers the labels of both languages because
                                // dropDownItems holds only the current language's set. Either
                                // spelling of a choice leads to the same AppTheme, while a label
                                // that matches no branch falls through the when and leaves the
                                // theme unchanged.
                                model.setTheme(AppTheme.DARK)
                            }

                            "سیستم" -> {
                                model.setTheme(AppTheme.SYSTEM)
                            }

                            "روشن" -> {
                                model.setTheme(AppTheme.LIGHT)
                            }

                            "System" -> {
                                model.setTheme(AppTheme.SYSTEM)
                            }

                            "Dark" -> {
                                model.setTheme(AppTheme.DARK)
                            }

                            "Light" -> {
                                model.setTheme(AppTheme.LIGHT)
                            }
                        }

                    },

                    onCardClick = {
                        currentThemeIf.value = !currentThemeIf.value
                        currentCurrencyIf.value = false
                        currentLanguageIf.value = false
                    }
                ),
                SettingItemData(
                    icon = Icons.Default.MonetizationOn,
                    title = stringResource(R.string.currency_title),
                    dataShow = if (language.key == "fa") currency.fa else currency.en,

                    dropDownItems = if (language.key == "fa") listOf(
                        AppCurrency.SYSTEM.fa,
                        AppCurrency.TOMAN.fa,
                        AppCurrency.DOLLAR.fa
                    ) else listOf(
                        AppCurrency.SYSTEM.en,
                        AppCurrency.TOMAN.en,
                        AppCurrency.DOLLAR.en
                    ),
                    openDropDown = currentCurrencyIf,
                    dropDownClick = { selectedCurrency ->
                        when (selectedCurrency) {
                            "زبان سیستم" -> {
                                // As with the theme, each currency label maps to an AppCurrency by
                                // exact string equality. Matching is case- and
                                // whitespace-sensitive, so a label whose text differs from these
                                // literals sets nothing.
                                model.setCurrency(AppCurrency.SYSTEM)
                            }

                            "تومان" -> {
                                model.setCurrency(AppCurrency.TOMAN)
                            }

                            "$" -> {
                                model.setCurrency(AppCurrency.DOLLAR)
                            }

                            "System lang" -> {
                                model.setCurrency(AppCurrency.SYSTEM)
                            }

                            "Toman" -> {
                                model.setCurrency(AppCurrency.TOMAN)
                            }

                            "دلار" -> {
                                model.setCurrency(AppCurrency.DOLLAR)
                            }

                        }

                    },

                    onCardClick = {
                        currentCurrencyIf.value = !currentCurrencyIf.value
                        currentThemeIf.value = false
                        currentLanguageIf.value = false
                    }
                ),

                SettingItemData(
                    icon = Icons.Default.Language,
                    title = stringResource(R.string.lang_title),
                    dataShow = if (language.key == "fa") language.fa else language.en,
                    dropDownItems = if (language.key == "fa") listOf(
                        AppLanguage.SYSTEM.fa,
                        AppLanguage.FA.fa,
                        AppLanguage.EN.fa
                    ) else listOf(AppLanguage.SYSTEM.en, AppLanguage.FA.en, AppLanguage.EN.en),


                    openDropDown = currentLanguageIf,
                    dropDownClick = { selectedLanguage ->
                        when (selectedLanguage) {
                            "سیستم" -> {
                                // Once the flow emits the new value, language.key changes. On the
                                // next recomposition the shown values and option lists of all
                                // three cards switch to the other language.
                                model.setLanguage(AppLanguage.SYSTEM)
                            }

                            "فارسی" -> {
                                model.setLanguage(AppLanguage.FA)
                            }

                            "انگلیسی" -> {
                                model.setLanguage(AppLanguage.EN)
                            }

                            "System" -> {
                                model.setLanguage(AppLanguage.SYSTEM)
                            }

                            "Persian" -> {
                                model.setLanguage(AppLanguage.FA)
                            }

                            "English" -> {
                                model.setLanguage(AppLanguage.EN)
                            }
                        }
                    },
                    onCardClick = {
                        currentLanguageIf.value = !currentLanguageIf.value
                        currentThemeIf.value = false
                        currentCurrencyIf.value = false
                    }
                )
            )
            // Each card is followed by a 20.dp spacer. Together with the spacer above the list,
            // three cards produce four 20.dp gaps, counting the top and the bottom.
            datas.forEach { data ->
                SettingItem(data)
                SpacerHeight(20.dp)
            }

        }
}
