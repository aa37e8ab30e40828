/*
 * Serializable object without state, identified only by its type when kotlinx.serialization
 * encodes it.
 */
package ir.dalnofen.hesabketab.navigation.modalScreen

import kotlinx.serialization.Serializable

@Serializable
object ModalSplash
