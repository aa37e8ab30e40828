/*
 * Serializable singleton without properties; equality holds only for its one shared instance.
 */
package ir.dalnofen.hesabketab.navigation.modalScreen

import kotlinx.serialization.Serializable

@Serializable
object ModalSettings
