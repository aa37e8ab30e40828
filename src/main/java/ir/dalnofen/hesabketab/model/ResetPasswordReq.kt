/*
 * Bundles a phone, a code and a new password together.
 */
package ir.dalnofen.hesabketab.model

data class ResetPasswordReq(
    val phone: String,
    val code: String,
    val newPassword: String
)
