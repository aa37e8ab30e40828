/*
 * Generic server reply holding a success flag and an optional message.
 */
package ir.dalnofen.hesabketab.model

data class ApiResponse(
    val status: Boolean,
    val msg: String?
)
