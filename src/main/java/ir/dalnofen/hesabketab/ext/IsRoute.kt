/*
 * Reports whether a navigation destination matches the given route class, returning the result of
 * hasRoute unchanged.
 */
package ir.dalnofen.hesabketab.ext

import androidx.navigation.NavDestination
import androidx.navigation.NavDestination.Companion.hasRoute

import kotlin.reflect.KClass

fun NavDestination.isRoute(route: KClass<*>): Boolean {
    if (hasRoute(route)) return true
    return false
}
