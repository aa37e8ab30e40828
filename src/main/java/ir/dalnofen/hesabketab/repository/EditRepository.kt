/*
 * Loads one entity by id and writes an edited entity back, both directly through the DAO.
 */
package ir.dalnofen.hesabketab.repository

import ir.dalnofen.hesabketab.data.local.room.HesabKetabDao
import ir.dalnofen.hesabketab.data.local.room.HesabKetabEntity
import org.koin.core.component.KoinComponent

class EditRepository(private val hesabKetabDao: HesabKetabDao) : KoinComponent {

    /**
     * The return type is non-null, so callers get no null to check for a missing id.
     */
    suspend fun getById(id: Int) : HesabKetabEntity {
        return hesabKetabDao.getById(id)
    }

    suspend fun updateData(data: HesabKetabEntity) {
        hesabKetabDao.update(data)
    }
}
