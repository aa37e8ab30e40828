/*
 * Shows the app name above a one-line description, centred on the theme's background, and after a
 * fixed pause replaces itself with the dashboard. The timed hand-over runs in a coroutine bound to
 * this screen's time in composition, so it is cancelled if the screen leaves first.
 */
package ir.dalnofen.hesabketab.ui.screen

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController
import ir.dalnofen.hesabketab.R
import ir.dalnofen.hesabketab.component.SpacerHeight
import ir.dalnofen.hesabketab.navigation.modalScreen.ModalDashboard
import ir.dalnofen.hesabketab.navigation.modalScreen.ModalSplash
import ir.dalnofen.hesabketab.ui.theme.LocalAppColors
import ir.dalnofen.hesabketab.ui.theme.typography
import kotlinx.coroutines.delay

@Composable
fun SplashScreen(navController: NavHostController) {
    val theme = LocalAppColors.current

    // The splash leaves the back stack as the dashboard opens, so back from the dashboard does
    // not return here.
    LaunchedEffect(Unit) {
        // Keyed on Unit, the effect starts once when the screen enters composition, and
        // recomposition does not restart it, so the 1500 ms pause is counted only once per visit.
        delay(1500)
        navController.navigate(ModalDashboard) {
            popUpTo(ModalSplash) { inclusive = true }
        }
    }

    // The 20 dp padding keeps the centred, wrapping description off the screen edges.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(theme.background)
            .padding(20.dp),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Text(
            text = stringResource(R.string.app_name),
            color = theme.primary,
            style = typography.bodyLarge
        )
        SpacerHeight(10.dp)
        Text(
            text = stringResource(R.string.splash_desc),
            color = theme.text,
            textAlign = TextAlign.Center,
            style = typography.bodyMedium
        )
    }
}
