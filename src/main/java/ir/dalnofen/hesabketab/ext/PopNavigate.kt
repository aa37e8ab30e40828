/*
 * Navigates to a route after popping the back stack up to the graph's start destination, saving
 * the popped state.
 */
package ir.dalnofen.hesabketab.ext

import androidx.navigation.NavHostController

fun <T : Any> NavHostController.popNavigate(
    route: T
) {
    navigate(route){
        popUpTo(graph.startDestinationId){
            saveState = true
        }
    }
}
