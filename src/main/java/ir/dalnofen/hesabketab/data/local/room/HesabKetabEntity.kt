/*
 * Room row for one transaction. An id of 0 lets autoGenerate assign the key on insert, and type is
 * stored through TransectionTypeConverter.
 */
package ir.dalnofen.hesabketab.data.local.room

import androidx.room.Entity
import androidx.room.PrimaryKey
import ir.dalnofen.hesabketab.model.TransectionType

@Entity
data class HesabKetabEntity(
    @PrimaryKey(autoGenerate = true)
    val id : Int = 0,
    val amount : Long,
    val type : TransectionType,
    val category : String,
    val categoryKey : String,
    val description : String,
    val date : Long,
    val time : String,
)
