/*
 * Serializable object with no fields, so its encoded form carries nothing beyond its type.
 */
package ir.dalnofen.hesabketab.navigation.modalScreen

import kotlinx.serialization.Serializable

@Serializable
object ModalReports
