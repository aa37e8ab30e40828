package ir.dalnofen.hesabketab.data.local.room

import androidx.room.TypeConverter

import ir.dalnofen.hesabketab.model.TransectionType

/**
 * Stores a TransectionType as 'Expense' or 'Income', the texts that HesabKetabDao's sums match.
 */
class TransectionTypeConverter {
    @TypeConverter
    fun fromType(type: TransectionType): String = type.name.lowercase().replaceFirstChar { it.uppercase() }

    @TypeConverter
    fun toType(value: String): TransectionType = TransectionType.valueOf(value.uppercase())
}
