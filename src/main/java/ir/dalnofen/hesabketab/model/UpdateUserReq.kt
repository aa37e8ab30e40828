/*
 * Both fields default to null, so either may be omitted.
 */
package ir.dalnofen.hesabketab.model

data class UpdateUserReq (
    val username : String? = null,
    val password : String? = null
)
