/*
 * Serializable data class carrying one TransectionType, so kotlinx.serialization can encode and
 * restore it.
 */
package ir.dalnofen.hesabketab.navigation.modalScreen

import ir.dalnofen.hesabketab.model.TransectionType
import kotlinx.serialization.Serializable

@Serializable
data class ModalAdd(val type: TransectionType)
