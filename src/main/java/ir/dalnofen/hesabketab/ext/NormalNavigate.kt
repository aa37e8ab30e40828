/*
 * Navigates to a typed route object without any extra navigation options.
 */
package ir.dalnofen.hesabketab.ext

import androidx.navigation.NavHostController

fun <T : Any> NavHostController.normalNavigate(
    route: T
) {
    navigate(route)
}
