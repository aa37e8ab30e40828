/*
 * Request body that carries the backup data as one string.
 */
package ir.dalnofen.hesabketab.model

data class BackupReq(val data: String)
