/*
 * Wraps a single phone string as an immutable value-equal request.
 */
package ir.dalnofen.hesabketab.model

data class SendCodeReq(val phone: String)
