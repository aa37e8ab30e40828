/*
 * Serializable singleton with no properties; all uses share one instance carrying no data.
 */
package ir.dalnofen.hesabketab.navigation.modalScreen

import kotlinx.serialization.Serializable

@Serializable
object ModalDashboard
