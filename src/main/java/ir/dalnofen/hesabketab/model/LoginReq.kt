/*
 * Login request body that carries a phone number and a password.
 */
package ir.dalnofen.hesabketab.model

data class LoginReq(val phone: String, val password: String)
