/*
 * Reply to a phone check, holding a success flag and whether the number exists.
 */
package ir.dalnofen.hesabketab.model

data class CheckPhoneResponse(
    val status: Boolean,
    val exists: Boolean
)
