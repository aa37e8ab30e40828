/*
 * Login reply holding a success flag and a token that may be null.
 */
package ir.dalnofen.hesabketab.model

data class LoginResponse(
    val status: Boolean,
    val token: String?
)
