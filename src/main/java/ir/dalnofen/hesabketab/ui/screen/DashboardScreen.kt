/*
 * Builds the dashboard: an income card, a row with expense and balance cards, and a list of the
 * most recent transactions, all read from DashboardViewModel state. The currency label is worked
 * out from the collected currency and language settings, and every amount and transaction card
 * uses it. On first composition the totals and the recent list are loaded. The totals are loaded
 * again whenever the recent list changes, so the cards follow edits and deletions. Navigation goes
 * through the passed NavHostController to the reports or edit modals, and deletions go back to the
 * view model.
 */
package ir.dalnofen.hesabketab.ui.screen

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.RemoveRedEye
import androidx.compose.material.icons.filled.StackedLineChart
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavHostController
import ir.dalnofen.hesabketab.R
import ir.dalnofen.hesabketab.component.SpacerHeight
import ir.dalnofen.hesabketab.component.SpacerWidth
import ir.dalnofen.hesabketab.component.TransactionCard
import ir.dalnofen.hesabketab.ext.normalNavigate
import ir.dalnofen.hesabketab.model.AppCurrency
import ir.dalnofen.hesabketab.model.AppLanguage
import ir.dalnofen.hesabketab.navigation.modalScreen.ModalEdit
import ir.dalnofen.hesabketab.navigation.modalScreen.ModalReports
import ir.dalnofen.hesabketab.ui.theme.LocalAppColors
import ir.dalnofen.hesabketab.ui.theme.typography
import ir.dalnofen.hesabketab.viewModel.DashboardViewModel
import org.koin.compose.viewmodel.koinViewModel

/**
 * The view model defaults to the Koin-provided instance, so callers normally pass only the
 * navigation controller.
 */
@Composable
fun DashboardScreen(
    navController: NavHostController,
    viewModel: DashboardViewModel = koinViewModel(),
) {
    val theme = LocalAppColors.current

    // Both settings start as null until their flows emit, so the label logic below must cope with
    // null values.
    val currency_ by viewModel.currency.collectAsState(null)
    val language_ by viewModel.language.collectAsState(null)
    // These are kept as State objects rather than delegated, so each use reads `.value` and
    // recomposes when it changes.
    val last3 = viewModel.last3.collectAsState()
    val showMore = viewModel.showMore.collectAsState()
    val expenseSum = viewModel.expenseSum.collectAsState()
    val incomeSum = viewModel.incomeSum.collectAsState()
    // With the SYSTEM currency, the label is the Persian toman word only when the language key is
    // "fa", and "$" otherwise. Any other currency uses its fa or en field, falling back to the
    // same defaults. While currency_ is still null the else branch runs, so a "fa" language shows
    // toman and anything else shows "$".
    val currency =
        if (currency_ == AppCurrency.SYSTEM) {
            if (language_?.key == "fa") "تومان"
            else "$"
        } else {
            if (language_?.key == "fa") currency_?.fa ?: "تومان"
            else currency_?.en ?: "$"
        }

    // Keyed on Unit, so it runs once when the screen enters composition and not on recomposition.
    LaunchedEffect(Unit) {
        viewModel.getAllExpenseSum()
        viewModel.getAllIncomeSum()

        // The result lands in last3, which also triggers the effect below.
        viewModel.getLast3_2()
    }

    // Restarts each time the last3 value changes, for example after a delete, so the totals are
    // recomputed from the current data.
    LaunchedEffect(last3.value) {
        viewModel.getAllExpenseSum()
        viewModel.getAllIncomeSum()
    }

    // The whole column scrolls, so a long list of recent items does not clip the cards above it.
    Column(
        Modifier
            .fillMaxSize()
            .padding(horizontal = 20.dp)
            .verticalScroll(rememberScrollState()),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {

        SpacerHeight(20.dp)

        Card(
            Modifier.fillMaxWidth(),
            shape = RoundedCornerShape(15.dp),
            colors = CardDefaults.cardColors(
                containerColor = theme.surface,
                contentColor = theme.primary
            ), elevation = CardDefaults.cardElevation(0.dp),
            border = BorderStroke(1.dp, theme.primary)
        ) {
            Column(
                Modifier
                    .fillMaxWidth()
                    .padding(20.dp),
                horizontalAlignment = Alignment.Start
            ) {

                Row(
                    Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.CenterVertically
                ) {

                    Text(
                        text = stringResource(R.string.income_title),
                        color = theme.text,
                        style = typography.bodyMedium
                    )

                    Icon(
                        Icons.Default.StackedLineChart,
                        "investment",
                        modifier = Modifier.size(30.dp),
                        tint = theme.primary
                    )

                }

                Row(
                    Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // `%,d` adds locale grouping separators and needs an integral value, so
                    // incomeSum must be an Int or Long. For example, 1234567 with "$" gives "+
                    // 1,234,567 $".
                    Text(
                        text = String.format("+ %,d $currency", incomeSum.value),
                        color = theme.primary,
                        fontSize = 18.sp, style = typography.bodyLarge
                    )
                }

            }
        }

        SpacerHeight(20.dp)

        Row(
            Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {

            // Both cards use weight(1f), so they split the row width equally around the 15dp
            // spacer. heightIn sets only a minimum height of 80dp.
            Card(
                Modifier
                    .weight(1f)
                    .heightIn(80.dp),
                shape = RoundedCornerShape(15.dp),
                colors = CardDefaults.cardColors(
                    containerColor = theme.surface,
                    contentColor = theme.expenseText
                ),
                elevation = CardDefaults.cardElevation(0.dp),
                border = BorderStroke(1.dp, theme.expenseText)
            ) {
                Column(
                    Modifier
                        .fillMaxWidth()
                        .padding(20.dp),
                    horizontalAlignment = Alignment.Start
                ) {

                    Text(
                        text = stringResource(R.string.spending_title),
                        color = theme.text,
                        style = typography.bodyMedium
                    )

                    Row(
                        Modifier.fillMaxWidth(),
                        horizontalArrangement = Arrangement.Start,
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        // The minus sign is literal text in front of the formatted number. For
                        // example, 2500 shows as "- 2,500" followed by the currency label.
                        Text(
                            text = "- ${"%,d".format(expenseSum.value)} $currency",
                            color = theme.expenseText,
                            fontSize = 18.sp, style = typography.bodyLarge
                        )
                    }

                }
            }

            SpacerWidth(15.dp)

            Card(
                Modifier
                    .weight(1f)
                    .heightIn(80.dp),
                shape = RoundedCornerShape(15.dp),
                colors = CardDefaults.cardColors(
                    containerColor = theme.surface,
                    contentColor = theme.balanceCard
                ), elevation = CardDefaults.cardElevation(0.dp),
                border = BorderStroke(1.dp, theme.balanceCard)
            ) {
                Column(
                    Modifier
                        .fillMaxWidth()
                        .padding(20.dp),
                    horizontalAlignment = Alignment.Start
                ) {

                    Text(
                        text = stringResource(R.string.balance_title),
                        color = theme.text,
                        style = typography.bodyMedium
                    )

                    Row(
                        Modifier.fillMaxWidth(),
                        horizontalArrangement = Arrangement.Start,
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        // The balance has no sign prefix, so a negative value keeps the
                        // formatter's own minus. For example, income 1000 and expense 2500 give
                        // "-1,500 $".
                        Text(
                            text = String.format("%,d $currency", incomeSum.value - expenseSum.value),
                            modifier = Modifier.fillMaxWidth(),
                            color = theme.balanceCard, fontSize = 18.sp,
                            style = typography.bodyLarge
                        )
                    }

                }
            }

        }


        SpacerHeight(20.dp)

        Row(
            Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(
                text = stringResource(R.string.recent_title),
                color = theme.text,
                style = typography.bodyLarge
            )

            // Opens the full reports modal. The show-more button further down goes to the same
            // destination.
            TextButton(onClick = {
                navController.normalNavigate(ModalReports)
            }) {
                Text(
                    text = stringResource(R.string.view_all),
                    color = theme.primary,
                    style = typography.bodyMedium
                )
            }
        }

        SpacerHeight(10.dp)

        // With an empty recent list, the empty-state text is shown instead of cards and the
        // show-more button.
        if (last3.value.isNotEmpty()) {
            last3.value.forEach {
                // language_ falls back to AppLanguage.SYSTEM until the language flow emits. Edit
                // opens the edit modal with the transaction's id. Delete goes through the view
                // model, and any resulting change to last3 refreshes the totals through the effect
                // above.
                TransactionCard(
                    data = it,
                    currency = currency,
                    lang = language_ ?: AppLanguage.SYSTEM,
                    onEditClick = { navController.normalNavigate(ModalEdit(it.id)) },
                    onDeleteClick = { viewModel.deleteTransection(it) })

                SpacerHeight(10.dp)

            }


            // Whether the extra button appears depends only on the view model's showMore flag, not
            // on the number of items drawn here.
            if (showMore.value) {
                Button(
                    onClick = { navController.normalNavigate(ModalReports) },
                    modifier = Modifier
                        .fillMaxWidth(),
                    shape = RoundedCornerShape(10.dp),
                    colors = ButtonDefaults.buttonColors(containerColor = theme.surface)
                ) {
                    // No content description is given, since the text beside the icon already
                    // labels the button.
                    Icon(
                        Icons.Default.RemoveRedEye,
                        null,
                        modifier = Modifier.size(20.dp),
                        tint = theme.text
                    )

                    SpacerWidth(10.dp)

                    Text(
                        text = stringResource(R.string.show_more),
                        modifier = Modifier.padding(vertical = 10.dp),
                        color = theme.text,
                        style = typography.bodyMedium
                    )

                }

                SpacerHeight(10.dp)

            }


        } else {
            // Shown only when last3 holds no transactions.
            Text(
                text = stringResource(R.string.no_recorded),
                color = theme.text,
                style = typography.bodyMedium
            )
        }
    }
}
