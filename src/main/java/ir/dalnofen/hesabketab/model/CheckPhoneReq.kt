/*
 * Request body that carries the phone number to be checked.
 */
package ir.dalnofen.hesabketab.model

data class CheckPhoneReq(val phone: String)
