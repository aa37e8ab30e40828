/*
 * Serializable data class holding one Int id; the trailing comma adds no second property.
 */
package ir.dalnofen.hesabketab.navigation.modalScreen

import kotlinx.serialization.Serializable

@Serializable
data class ModalEdit(val id: Int,)
