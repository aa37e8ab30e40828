/*
 * Hosts the app's single-activity Compose UI. The activity starts Koin with the app's modules,
 * waits for SettingManager to emit a theme and a language, and then wraps a Scaffold around
 * NavHostMain. The current back-stack destination decides which bars appear: the top bar on the
 * four modal routes, the bottom bar on dashboard, reports and settings, and the add button only on
 * dashboard and reports. The add button sets a remembered flag that opens a bottom sheet. From
 * that sheet, income or expense navigates to ModalAdd with the matching TransectionType. TopAppBar
 * and BottomAppBar read the same NavHostController's back stack themselves to pick a title, a back
 * arrow or the selected tab.
 */
package ir.dalnofen.hesabketab

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.Add
import androidx.compose.material.icons.filled.BarChart
import androidx.compose.material.icons.filled.Dashboard
import androidx.compose.material.icons.filled.Settings
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Divider
import androidx.compose.material3.FloatingActionButton
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.NavigationBar
import androidx.compose.material3.NavigationBarItem
import androidx.compose.material3.NavigationBarItemDefaults
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.core.view.WindowCompat
import androidx.navigation.NavHostController
import androidx.navigation.compose.currentBackStackEntryAsState
import androidx.navigation.compose.rememberNavController
import ir.dalnofen.hesabketab.R
import ir.dalnofen.hesabketab.base.modules
import ir.dalnofen.hesabketab.component.SpacerHeight
import ir.dalnofen.hesabketab.ext.isRoute
import ir.dalnofen.hesabketab.ext.normalNavigate
import ir.dalnofen.hesabketab.ext.popNavigate
import ir.dalnofen.hesabketab.model.TransectionType
import ir.dalnofen.hesabketab.navigation.BottomNavItem
import ir.dalnofen.hesabketab.navigation.NavHostMain
import ir.dalnofen.hesabketab.navigation.modalScreen.ModalAdd
import ir.dalnofen.hesabketab.navigation.modalScreen.ModalDashboard
import ir.dalnofen.hesabketab.navigation.modalScreen.ModalReports
import ir.dalnofen.hesabketab.navigation.modalScreen.ModalSettings
import ir.dalnofen.hesabketab.ui.theme.LocalAppColors
import ir.dalnofen.hesabketab.ui.theme.hesabketabTheme
import ir.dalnofen.hesabketab.ui.theme.typography
import ir.dalnofen.hesabketab.util.SettingManager
import org.koin.android.ext.android.inject
import org.koin.android.ext.koin.androidContext
import org.koin.compose.KoinApplication

class MainActivity : ComponentActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Edge-to-edge drawing plus setDecorFitsSystemWindows(false) lets content extend behind
        // the system bars. The Scaffold's innerPadding below is what keeps the navigation content
        // clear of them.
        enableEdgeToEdge()
        WindowCompat.setDecorFitsSystemWindows(window, false)
        setContent {
            // Koin is started inside the composition with this activity as Android context. The
            // inject call below resolves from this application, so it has to stay inside this
            // block.
            KoinApplication(
                application = {
                    androidContext(this@MainActivity)
                    modules(modules)
                }
            ) {
                // The `by inject()` delegate is lazy, so SettingManager is only resolved when its
                // flows are first read on the next line.
                val settingManager: SettingManager by inject()
                // Both flows start from a null initial value, which means "not emitted yet". It is
                // not a real theme or language.
                val appTheme = settingManager.themeFlow.collectAsState(initial = null).value
                val appLanguage = settingManager.languageFlow.collectAsState(initial = null).value
                // Holds whether the add sheet is open. The floating button sets it to true;
                // dismissing the sheet or tapping either sheet button sets it back to false.
                var showSheet by remember { mutableStateOf(false) }
                // Nothing is drawn until both flows have emitted at least once. After that,
                // hesabketabTheme always receives non-null values.
                if (appTheme != null && appLanguage != null)
                    hesabketabTheme(appTheme, appLanguage) {
                        val navHostController = rememberNavController()
                        val theme = LocalAppColors.current
                        // Reading the destination through currentBackStackEntryAsState makes the
                        // Scaffold recompose on every navigation. Before the graph has an entry it
                        // is null, so every `== true` check below fails and no bars or button
                        // show.
                        val destination =
                            navHostController.currentBackStackEntryAsState().value?.destination

                        Scaffold(
                            modifier = Modifier.fillMaxSize(),
                            topBar = {
                                if (destination?.isRoute(ModalDashboard::class) == true || destination?.isRoute(ModalReports::class) == true || destination?.isRoute(ModalSettings::class) == true || destination?.isRoute(ModalAdd::class) == true)
                                    TopAppBar(navHostController)
                            },
                            bottomBar = {
                                if (destination?.isRoute(ModalDashboard::class) == true || destination?.isRoute(ModalReports::class) == true || destination?.isRoute(ModalSettings::class) == true)
                                    Box(contentAlignment = Alignment.TopStart) {
                                        // The Divider is placed after the bar in the same Box, so
                                        // it draws on top of the bar's top edge as a one-dp
                                        // separator from the content.
                                        BottomAppBar(navHostController)
                                        Divider(
                                            thickness = 1.dp,
                                            modifier = Modifier.align(Alignment.TopCenter),
                                            color = theme.balanceCard
                                        )
                                    }

                            },
                            floatingActionButton = {
                                if (destination?.isRoute(ModalDashboard::class) == true || destination?.isRoute(ModalReports::class) == true) {
                                    // The button does not navigate; it only opens the sheet, and
                                    // navigation happens from the sheet's buttons.
                                    FloatingActionButton(
                                        onClick = { showSheet = true },
                                        shape = RoundedCornerShape(15.dp),
                                        containerColor = theme.primary
                                    ) {
                                        // There is no content description, so accessibility
                                        // services get no label for this icon.
                                        Icon(
                                            imageVector = Icons.Default.Add,
                                            contentDescription = null,
                                            modifier = Modifier.padding(10.dp),
                                            tint = theme.onPrimaryText
                                        )
                                    }
                                }
                            }
                        ) { innerPadding ->
                            Column(
                                modifier = Modifier
                                    .fillMaxSize()
                                    .padding(innerPadding)
                                    .background(theme.background),
                                verticalArrangement = Arrangement.Top,
                                horizontalAlignment = Alignment.Start
                            ) {
                                // NavHostMain receives the same controller that the top bar,
                                // bottom bar and destination checks read. Its navigation is what
                                // drives which bars show.
                                NavHostMain(navHostController)
                            }
                            // The sheet lives inside the Scaffold content and stays composed for
                            // as long as showSheet is true.
                            if (showSheet) {
                                // onDismissRequest covers a swipe-down or an outside tap. Without
                                // resetting the flag there, the sheet would stay composed after
                                // being dismissed.
                                ModalBottomSheet(
                                    onDismissRequest = { showSheet = false },
                                    shape = RoundedCornerShape(
                                        topStart = 10.dp,
                                        topEnd = 10.dp,
                                        bottomEnd = 0.dp,
                                        bottomStart = 0.dp
                                    ),
                                    containerColor = theme.surface
                                ) {
                                    // SpaceEvenly spreads the income and expense buttons with
                                    // equal gaps across the full sheet width.
                                    Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.SpaceEvenly, verticalAlignment = Alignment.Top) {

                                        // This navigates to ModalAdd with INCOME and then closes
                                        // the sheet. On ModalAdd the destination checks hide the
                                        // bottom bar and the floating button, and the top bar
                                        // shows a back arrow.
                                        Button(
                                            onClick = {
                                                navHostController.normalNavigate(
                                                    ModalAdd(
                                                        TransectionType.INCOME
                                                    )
                                                )
                                                showSheet = false
                                            },
                                            shape = RoundedCornerShape(10.dp),
                                            colors = ButtonDefaults.buttonColors(
                                                contentColor = theme.text,
                                                containerColor = theme.incomeText
                                            )
                                        ) {
                                            // Because the Text passes its own color,
                                            // theme.background overrides the button's contentColor
                                            // for the label.
                                            Text(
                                                text = stringResource(R.string.add_income),
                                                color = theme.background,
                                                style = typography.bodyMedium
                                            )
                                        }
                                        // This works the same as the income button but passes
                                        // EXPENSE, and the container uses the expense color.
                                        Button(
                                            onClick = {
                                                navHostController.normalNavigate(
                                                    ModalAdd(
                                                        TransectionType.EXPENSE
                                                    )
                                                )
                                                showSheet = false
                                            },
                                            shape = RoundedCornerShape(10.dp),
                                            colors = ButtonDefaults.buttonColors(
                                                contentColor = theme.text,
                                                containerColor = theme.expenseText
                                            )
                                        ) {
                                            // As with the income label, the explicit
                                            // theme.background color takes precedence over the
                                            // button's contentColor.
                                            Text(
                                                text =  stringResource(R.string.add_expense),
                                                color = theme.background,
                                                style = typography.bodyMedium
                                            )
                                        }
                                    }
                                    // This adds a 30dp gap under the button row inside the sheet.
                                    SpacerHeight(30.dp)
                                }
                            }
                        }
                    }
            }
        }
    }
}

/**
 * This one-parameter composable shares its name with Material 3's TopAppBar. The call further
 * down, with named title, navigationIcon and colors arguments, resolves to the library overload
 * rather than recursing into this function.
 */
@Composable
fun TopAppBar(navController: NavHostController) {
    // The composable observes the back stack itself instead of taking the destination as a
    // parameter, so its title and arrow update on navigation.
    val backStackEntry by navController.currentBackStackEntryAsState()
    val currentRoute = backStackEntry?.destination
    val theme = LocalAppColors.current
    // The first matching route wins. For example, on ModalReports the title becomes the
    // bottom_reports string. Any other route gives an empty title, although the Scaffold only
    // shows this bar on these four routes.
    val title = when {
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
                color = theme.text,
                textAlign = TextAlign.Center,
                style = typography.bodyMedium
            )
        },
        navigationIcon = {
            // Back button is only shown on the add-transaction screen
            if (currentRoute?.isRoute(ModalAdd::class) == true) {
                // Popping returns to whichever entry opened ModalAdd, such as dashboard or
                // reports. That entry brings the bottom bar and floating button back.
                IconButton(onClick = { navController.popBackStack() }) {
                    Icon(
                        imageVector = Icons.AutoMirrored.Filled.ArrowBack,
                        contentDescription = "back", tint = theme.text
                    )
                }
            }
        }, colors = TopAppBarDefaults.topAppBarColors(containerColor = theme.surface)
    )
}

/**
 * The tabs are drawn from a fixed list in the order dashboard, reports, settings. Each tab's route
 * is both the selection test and the navigation target.
 */
@Composable
fun BottomAppBar(navController: NavHostController) {
    // The list is rebuilt on each recomposition because stringResource can only be called from a
    // composable. Its titles therefore follow the current language.
    val items = listOf(
        BottomNavItem(ModalDashboard, stringResource(R.string.bottom_dashboard), Icons.Filled.Dashboard),
        BottomNavItem(ModalReports, stringResource(R.string.bottom_reports), Icons.Filled.BarChart),
        BottomNavItem(ModalSettings, stringResource(R.string.bottom_settings), Icons.Filled.Settings),
    )
    val theme = LocalAppColors.current
    val navBackStackEntry by navController.currentBackStackEntryAsState()
    val currentDestination = navBackStackEntry?.destination

    // The bar's container uses theme.surface, the same color the top bar uses.
    NavigationBar(containerColor = theme.surface) {
        items.forEach { item ->
            val selected = currentDestination?.isRoute(item.route::class) == true
            // Icon tint and label color are set explicitly from `selected`, so they take
            // precedence over the text colors passed in `colors`. The indicator uses the bar's own
            // surface color, so no selection pill stands out.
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
                        tint = if (selected) theme.primary else theme.disabledIcon
                    )
                },
                label = {
                    Text(
                        text = item.title, color = if (selected) theme.primary else theme.disabledIcon,
                        style = typography.bodyMedium
                    )
                },
                colors = NavigationBarItemDefaults.colors(
                    selectedTextColor = theme.primary,
                    indicatorColor = theme.surface,
                    unselectedTextColor = theme.disabledIcon
                )
            )
        }
    }
}
