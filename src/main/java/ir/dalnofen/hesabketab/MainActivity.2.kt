package ir.dalnofen.hesabketab

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.BarChart
import androidx.compose.material.icons.filled.Dashboard
import androidx.compose.material.icons.filled.Settings
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.NavigationBar
import androidx.compose.material3.NavigationBarItem
import androidx.compose.material3.NavigationBarItemDefaults
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController
import androidx.navigation.compose.currentBackStackEntryAsState
import ir.dalnofen.hesabketab.ext.isRoute
import ir.dalnofen.hesabketab.ext.popNavigate
import ir.dalnofen.hesabketab.navigation.BottomNavItem
import ir.dalnofen.hesabketab.navigation.modalScreen.ModalAdd
import ir.dalnofen.hesabketab.navigation.modalScreen.ModalDashboard
import ir.dalnofen.hesabketab.navigation.modalScreen.ModalReports
import ir.dalnofen.hesabketab.navigation.modalScreen.ModalSettings
import ir.dalnofen.hesabketab.ui.theme.LocalAppColors
import ir.dalnofen.hesabketab.ui.theme.typography

@Composable
fun TopAppBar(navController: NavHostController) {
    // Reading the back stack as State makes the title and back button recompose on every
    // navigation. The entry is null before the graph is set, which yields an empty title.
    val backStackEntry by navController.currentBackStackEntryAsState()
    val currentRoute = backStackEntry?.destination
    // This holds the app color set from the composition local, not navigation destinations.
    val destinations = LocalAppColors.current
    val title = when {
        // Routes are matched by their class, so a route with arguments still matches. Any route
        // not listed here gets an empty title.
        currentRoute?.isRoute(ModalDashboard::class) == true -> stringResource(R.string.bottom_dashboard)
        currentRoute?.isRoute(ModalReports::class) == true -> stringResource(R.string.bottom_reports)
        currentRoute?.isRoute(ModalSettings::class) == true -> stringResource(R.string.bottom_settings)
        currentRoute?.isRoute(ModalAdd::class) == true -> stringResource(R.string.add_transaction)
        else -> ""
    }

    TopAppBar(
        title = {
            Text(
                text = title,
                modifier = Modifier.fillMaxWidth(),
                color = destinations.text,
                textAlign = TextAlign.Center,
                style = typography.bodyMedium
            )
        },
        navigationIcon = {
            // Back button is only shown on the add-transaction screen
            if (currentRoute?.isRoute(ModalAdd::class) == true) {
                // This only pops the stack. It relies on the add screen having been pushed on top
                // of another entry.
                IconButton(onClick = { navController.popBackStack() }) {
                    Icon(
                        imageVector = Icons.AutoMirrored.Filled.ArrowBack,
                        contentDescription = "back", tint = destinations.text
                    )
                }
            }
        }, colors = TopAppBarDefaults.topAppBarColors(containerColor = destinations.surface)
    )
}

@Composable
fun BottomAppBar(navController: NavHostController) {
    val items = listOf(
        BottomNavItem(ModalDashboard, stringResource(R.string.bottom_dashboard), Icons.Filled.Dashboard),
        BottomNavItem(ModalReports, stringResource(R.string.bottom_reports), Icons.Filled.BarChart),
        BottomNavItem(ModalSettings, stringResource(R.string.bottom_settings), Icons.Filled.Settings),
    )
    val destinations = LocalAppColors.current
    val navBackStackEntry by navController.currentBackStackEntryAsState()
    val currentDestination = navBackStackEntry?.destination

    NavigationBar(containerColor = destinations.surface) {
        items.forEach { item ->
            val selected = currentDestination?.isRoute(item.route::class) == true
            NavigationBarItem(
                selected = selected,
                onClick = {
                    navController.popNavigate(item.route)
                },
                icon = {
                    Icon(
                        imageVector = item.icon,
                        contentDescription = item.title,
                        modifier = Modifier.size(30.dp),
                        tint = if (selected) destinations.primary else destinations.disabledIcon
                    )
                },
                label = {
                    Text(
                        text = item.title, color = if (selected) destinations.primary else destinations.disabledIcon,
                        style = typography.bodyMedium
                    )
                },
                colors = NavigationBarItemDefaults.colors(
                    selectedTextColor = destinations.primary,
                    indicatorColor = destinations.surface,
                    unselectedTextColor = destinations.disabledIcon
                )
            )
        }
    }
}
