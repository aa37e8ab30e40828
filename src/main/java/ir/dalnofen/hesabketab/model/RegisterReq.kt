/*
 * Bundles username, phone and password into one immutable request value.
 */
package ir.dalnofen.hesabketab.model

data class RegisterReq(
    val username: String,
    val phone: String,
    val password: String
)
