/*
 * Builds the Room database stored under the name hesab_ketab and exposes its DAO; callers pass the
 * built database into provideHesabKetabDao.
 */
package ir.dalnofen.hesabketab.di

import android.content.Context

import androidx.room.Room

import ir.dalnofen.hesabketab.data.local.room.HesabKetabDao
import ir.dalnofen.hesabketab.data.local.room.HesabKetabDataBase

object DataBaseModule {

    fun provideHesabKetabDatabase(context: Context): HesabKetabDataBase {
        // Each call builds a new database instance over the same file.
        return Room.databaseBuilder(context,HesabKetabDataBase::class.java,"hesab_ketab").build()
    }

    fun provideHesabKetabDao(hesabKetabDataBase: HesabKetabDataBase): HesabKetabDao {
        return hesabKetabDataBase.hesabKetabDao
    }

}
