/*
 * Serves a dashboard with the full list, two Long totals and deletion, each forwarding one suspend
 * call to the DAO unchanged.
 */
package ir.dalnofen.hesabketab.repository

import ir.dalnofen.hesabketab.data.local.room.HesabKetabDao
import ir.dalnofen.hesabketab.data.local.room.HesabKetabEntity
import org.koin.core.component.KoinComponent

class DashboardRepository(private val hesabKetabDao: HesabKetabDao) : KoinComponent {

    suspend fun getAll(): List<HesabKetabEntity> {
        return hesabKetabDao.getAll()
    }

    suspend fun getAllExpenseSum(): Long {
        return hesabKetabDao.getAllExpenseSum()
    }

    suspend fun getAllIncomeSum(): Long {
        return hesabKetabDao.getAllIncomeSum()
    }

    /**
     * Nothing here refreshes lists or sums fetched earlier, so they are stale after a delete until
     * read again.
     */
    suspend fun deleteTransection(target: HesabKetabEntity) {
        hesabKetabDao.delete(target)
    }

}
