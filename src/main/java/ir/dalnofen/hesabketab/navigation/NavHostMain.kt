/*
 * Registers the app's screens on a navigation host, one per route type, starting at the splash
 * route. Most screens receive the shared controller so they can navigate. The add and edit routes
 * first rebuild their route objects from the back-stack entry to get their arguments.
 */
package ir.dalnofen.hesabketab.navigation

import androidx.compose.runtime.Composable
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.toRoute

import ir.dalnofen.hesabketab.navigation.modalScreen.ModalAdd
import ir.dalnofen.hesabketab.navigation.modalScreen.ModalDashboard
import ir.dalnofen.hesabketab.navigation.modalScreen.ModalEdit
import ir.dalnofen.hesabketab.navigation.modalScreen.ModalReports
import ir.dalnofen.hesabketab.navigation.modalScreen.ModalSettings
import ir.dalnofen.hesabketab.navigation.modalScreen.ModalSplash
import ir.dalnofen.hesabketab.ui.screen.AddScreen
import ir.dalnofen.hesabketab.ui.screen.DashboardScreen
import ir.dalnofen.hesabketab.ui.screen.EditScreen
import ir.dalnofen.hesabketab.ui.screen.ReportScreen
import ir.dalnofen.hesabketab.ui.screen.SettingScreen
import ir.dalnofen.hesabketab.ui.screen.SplashScreen

@Composable
fun NavHostMain(
    navController: NavHostController
) {
    NavHost(
        navController = navController,
        startDestination = ModalSplash
    ) {
        composable<ModalSplash> { SplashScreen(navController) }
        composable<ModalDashboard> { DashboardScreen(navController) }
        composable<ModalReports> { ReportScreen(navController) }
        // toRoute rebuilds the typed route from the entry's arguments, so the type given when
        // navigating reaches AddScreen.
        composable<ModalAdd> { backStackEntry ->
            val args = backStackEntry.toRoute<ModalAdd>()
            AddScreen(navController, args.type)
        }
        // The same decoding passes the id chosen by the caller to EditScreen.
        composable<ModalEdit> { backStackEntry ->
            val args = backStackEntry.toRoute<ModalEdit>()
            EditScreen(navController, args.id)
        }
        // Settings gets no controller, so it cannot navigate through it.
        composable<ModalSettings> { SettingScreen() }
    }

}
