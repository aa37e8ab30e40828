/*
 * Builds the report screen, which shows transactions and totals for a chosen date range.
 * ReportScreen reads the range, transaction list, both sums, currency and language from
 * ReportViewModel as state. Each change of range triggers a reload of the list and sums through
 * the effect. The top row of range cards writes a new range back to the model, which closes that
 * loop. From the loaded data it derives per-category sums and percentages for the summary card, a
 * signed balance, and a currency label passed to each transaction card in the list below.
 */
package ir.dalnofen.hesabketab.ui.screen

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.AllInbox
import androidx.compose.material.icons.filled.CalendarMonth
import androidx.compose.material.icons.filled.DateRange
import androidx.compose.material.icons.filled.ViewDay
import androidx.compose.material.icons.filled.ViewWeek
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController
import ir.dalnofen.hesabketab.R
import ir.dalnofen.hesabketab.component.DateRangeCard
import ir.dalnofen.hesabketab.component.SpacerHeight
import ir.dalnofen.hesabketab.component.SpacerWidth
import ir.dalnofen.hesabketab.component.TransactionCard
import ir.dalnofen.hesabketab.ext.normalNavigate
import ir.dalnofen.hesabketab.model.AppCurrency
import ir.dalnofen.hesabketab.model.AppLanguage
import ir.dalnofen.hesabketab.model.DateRange
import ir.dalnofen.hesabketab.model.DateRangeSelected
import ir.dalnofen.hesabketab.model.Types
import ir.dalnofen.hesabketab.navigation.modalScreen.ModalEdit
import ir.dalnofen.hesabketab.ui.theme.LocalAppColors
import ir.dalnofen.hesabketab.ui.theme.typography
import ir.dalnofen.hesabketab.viewModel.ReportViewModel
import org.koin.compose.viewmodel.koinViewModel

/**
 * Takes the nav controller, which is used to open the edit modal. The view model defaults to one
 * supplied by Koin, so callers normally pass only the controller.
 */
@Composable
fun ReportScreen(
    navController: NavHostController,
    model: ReportViewModel = koinViewModel()
) {
    // The five selectable ranges, each with a localized title. These titles are later matched
    // against the fa and en strings of DateRangeSelected, so selection works only while the
    // resource text equals one of those strings.
    val ranges = listOf(
        DateRange(
            stringResource(R.string.all_title),
            Icons.Default.AllInbox,
        ),
        DateRange(
            stringResource(R.string.daily_title),
            Icons.Default.ViewDay,
        ),
        DateRange(
            stringResource(R.string.weekly_title),
            Icons.Default.ViewWeek,
        ),
        DateRange(
            stringResource(R.string.monthly_title),
            Icons.Default.CalendarMonth,
        ),
        DateRange(
            stringResource(R.string.yearly_title),
            Icons.Default.DateRange,
        )
    )
    val range by model.range.collectAsState()
    val data by model.data.collectAsState()
    // Currency and language start as null until their flows emit. Until then the code below falls
    // back: the unit takes its default label and transaction cards get AppLanguage.SYSTEM.
    val currency by model.currency.collectAsState(initial = null)
    val language by model.language.collectAsState(initial = null)
    val expenseSum by model.expenseSum.collectAsState()
    val incomeSum by model.incomeSum.collectAsState()
    val theme = LocalAppColors.current

    // With the SYSTEM currency, the label depends only on the language: the escaped string for
    // language key fa, and a dollar sign otherwise.
    val unit = if (currency == AppCurrency.SYSTEM) {
        if (language?.key == "fa") "\u062a\u0648\u0645\u0627\u0646" else "$"
    } else {
        // Otherwise the chosen currency supplies its own fa or en label. A null currency before
        // the first emission also lands here and gets the same defaults.
        if (language?.key == "fa") currency?.fa ?: "\u062a\u0648\u0645\u0627\u0646" else currency?.en ?: "$"
    }

    // The summed amount per category key. Categories with no transactions map to 0. For example,
    // two rows of 100 and 150 under one key give 250.
    val categorySums = Types.entries.associate { type ->
        type.key to (data.groupBy { it.categoryKey }
            .mapValues { entry -> entry.value.sumOf { it.amount } }[type.key]
            ?: 0L)
    }
    // The denominator for category shares combines both directions. For example, an income
    // category of 150 with income 300 and expense 200 shows 150 / 500 = 30%, not 50%.
    val totalValue = incomeSum + expenseSum
    // The signed result shown in the summary; it is negative when expenses exceed income.
    val balance = incomeSum - expenseSum

    // Share of each category in the combined income and expense total
    val typePercentages = Types.entries.associate { type ->
        type.key to (categorySums[type.key] ?: 0L).let {
            // Zero or negative sums, and a zero or negative total, give 0 instead of a division.
            // The fraction is truncated by toInt, so 1 of 3 shows 33, and the shown shares can add
            // up to less than 100.
            if (it > 0 && totalValue > 0) {
                (it.toDouble() / totalValue.toDouble() * 100).toInt()
            } else {
                0
            }
        }
    }

    // Keyed on range, so each new range cancels the previous run and asks the model to reload the
    // list and both sums for it. The first composition loads the initial range the same way.
    LaunchedEffect(range) {
        model.getData(range)
        model.getExpenseSum(range)
        model.getIncomeSum(range)
    }

    Column(
        modifier = Modifier
            .fillMaxSize()
    ) {
        SpacerHeight(20.dp)
        // Scrolls horizontally so all five range cards stay reachable on narrow screens.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .horizontalScroll(rememberScrollState()),
            verticalAlignment = Alignment.Top,
        ) {
            SpacerWidth(10.dp)
            // A card is marked selected when its title equals the current range's text in either
            // language.
            ranges.forEach { date ->
                DateRangeCard(
                    date,
                    selected = range.fa == date.title || range.en == date.title
                ) {
                    // Maps the clicked card's title back to a range by comparing it with both
                    // language strings. A title that matches none of them is ignored, and the
                    // range stays unchanged.
                    when (date.title) {
                        DateRangeSelected.DAILY.fa, DateRangeSelected.DAILY.en -> {
                            model.setRange(DateRangeSelected.DAILY)
                        }

                        DateRangeSelected.WEEKLY.fa, DateRangeSelected.WEEKLY.en -> {
                            model.setRange(DateRangeSelected.WEEKLY)
                        }

                        DateRangeSelected.MONTHLY.fa, DateRangeSelected.MONTHLY.en -> {
                            model.setRange(DateRangeSelected.MONTHLY)
                        }

                        DateRangeSelected.YEARLY.fa, DateRangeSelected.YEARLY.en -> {
                            model.setRange(DateRangeSelected.YEARLY)
                        }

                        DateRangeSelected.ALL.fa, DateRangeSelected.ALL.en -> {
                            model.setRange(DateRangeSelected.ALL)
                        }
                    }
                }
                SpacerWidth(10.dp)
            }
        }
        SpacerHeight(20.dp)
        Column(
            modifier = Modifier.padding(horizontal = 10.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // The summary card shows the category percentages on top, then a divider and the
            // balance.
            Card(
                modifier = Modifier.fillMaxWidth(),
                shape = RoundedCornerShape(10.dp),
                colors = CardDefaults.cardColors(containerColor = theme.background),
                elevation = CardDefaults.cardElevation(defaultElevation = 0.dp),
                border = BorderStroke(1.dp, theme.balanceCard),
            ) {
                Column(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalAlignment = Alignment.CenterHorizontally,
                ) {
                    Row(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(20.dp),
                        verticalAlignment = Alignment.CenterVertically,
                        horizontalArrangement = Arrangement.SpaceBetween
                    ) {
                        // The left column lists income categories and the right column lists
                        // expense categories. Each shows its share from typePercentages, labelled
                        // in fa or en text according to the language key.
                        Column {
                            Types.entries.filter {
                                it.income
                            }.forEach { type ->
                                Text(
                                    text = if (language?.key == "fa") {
                                        "${type.fa}: ${typePercentages[type.key] ?: 0}%"
                                    } else {
                                        "${type.en}: ${typePercentages[type.key] ?: 0}%"
                                    },
                                    style = typography.bodyMedium,
                                    color = theme.incomeText
                                )
                            }
                        }
                        Column {
                            Types.entries.filter {
                                !it.income
                            }
                                .forEach { type ->
                                    Text(
                                        text = if (language?.key == "fa") {
                                            "${type.fa}: ${typePercentages[type.key] ?: 0}%"
                                        } else {
                                            "${type.en}: ${typePercentages[type.key] ?: 0}%"
                                        },
                                        style = typography.bodyMedium,
                                        color = theme.expenseText,
                                        lineHeight = TextUnit.Unspecified
                                    )
                                }
                        }
                    }
                    SpacerHeight(10.dp)
                    HorizontalDivider(
                        thickness = 1.dp,
                        color = theme.balanceCard
                    )
                    SpacerHeight(10.dp)
                    // The localized sum title is followed by the balance, with %,d grouping its
                    // digits by the default locale, for example 1234567 as 1,234,567.
                    Text(
                        text = String.format(
                            "${stringResource(R.string.sum_title)}: %,d",
                            balance
                        ),
                        style = typography.bodyMedium,
                        color = when {
                            // The color follows the sign: income color above zero, neutral text at
                            // exactly zero, and expense color below zero.
                            balance > 0 -> theme.incomeText
                            balance == 0L -> theme.text
                            else -> theme.expenseText
                        }
                    )
                    SpacerHeight(10.dp)
                }
            }

            SpacerHeight(20.dp)
            // weight(1f) gives the list the height left below the summary card, so it scrolls
            // within a bounded area.
            LazyColumn(
                modifier = Modifier
                    .fillMaxWidth()
                    .weight(1f),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                if (data.isNotEmpty()) {
                    // Each row receives the computed unit and the resolved language. Edit opens
                    // the ModalEdit screen for the entry's id, and delete passes the whole entity
                    // to the model.
                    items(data) { entity ->
                        TransactionCard(
                            entity,
                            unit,
                            language ?: AppLanguage.SYSTEM,
                            onEditClick = {
                                navController.normalNavigate(
                                    ModalEdit(entity.id)
                                )
                            },
                            onDeleteClick = {
                                model.deleteTransection(entity)
                            }
                        )
                        SpacerHeight(10.dp)
                    }
                } else {
                    // An empty list shows a single no-records message in place of cards.
                    item {
                        Text(
                            text = stringResource(R.string.no_recorded),
                            style = typography.bodyMedium,
                            color = theme.text
                        )
                    }
                }
            }
        }
    }
}
