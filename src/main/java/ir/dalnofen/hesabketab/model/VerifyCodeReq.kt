/*
 * Pairs a phone string with a code as one value.
 */
package ir.dalnofen.hesabketab.model

data class VerifyCodeReq(
    val phone: String,
    val code: String
)
