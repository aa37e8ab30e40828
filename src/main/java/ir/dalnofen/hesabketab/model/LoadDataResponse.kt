/*
 * Reply to a data load, holding a success flag and an optional data string.
 */
package ir.dalnofen.hesabketab.model

data class LoadDataResponse(
    val status: Boolean,
    val data: String?
)
