/*
 * Hands a new entity straight to the DAO's insert, suspending the caller until that call returns.
 */
package ir.dalnofen.hesabketab.repository

import ir.dalnofen.hesabketab.data.local.room.HesabKetabDao
import ir.dalnofen.hesabketab.data.local.room.HesabKetabEntity
import org.koin.core.component.KoinComponent

class AddRepository(private val hesabKetabDao: HesabKetabDao) : KoinComponent {

    suspend fun addData(data: HesabKetabEntity) {
        hesabKetabDao.insert(data)
    }
}
