/*
 * Room database at schema version 1 over the HesabKetabEntity table, with TransectionTypeConverter
 * and one DAO.
 */
package ir.dalnofen.hesabketab.data.local.room

import androidx.room.Database
import androidx.room.RoomDatabase
import androidx.room.TypeConverters

@Database(entities = [HesabKetabEntity::class], version = 1, exportSchema = true)
@TypeConverters(TransectionTypeConverter::class)
abstract class HesabKetabDataBase : RoomDatabase() {
    abstract val hesabKetabDao: HesabKetabDao
}
