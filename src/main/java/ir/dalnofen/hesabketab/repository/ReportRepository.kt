/*
 * Backs report views with period-scoped lists, expense and income totals, and deletion, every
 * member forwarding one call to the DAO, so what today, this week, this month or this year means
 * is set only by the DAO's queries.
 */
package ir.dalnofen.hesabketab.repository

import ir.dalnofen.hesabketab.data.local.room.HesabKetabDao
import ir.dalnofen.hesabketab.data.local.room.HesabKetabEntity
import org.koin.core.component.KoinComponent

class ReportRepository(private val dao: HesabKetabDao) : KoinComponent {

    /**
     * Five list scopes, today through all, line up with the five expense sums and the five income
     * sums below.
     */
    suspend fun getToday(): List<HesabKetabEntity> = dao.getToday()
    suspend fun getThisWeek(): List<HesabKetabEntity> = dao.getThisWeek()
    suspend fun getThisMonth(): List<HesabKetabEntity> = dao.getThisMonth()
    suspend fun getThisYear(): List<HesabKetabEntity> = dao.getThisYear()
    suspend fun getAll(): List<HesabKetabEntity> = dao.getAll()

    /**
     * Totals come back as Long, leaving room for large accumulated amounts.
     */
    suspend fun getExpenseSumToday(): Long = dao.getExpenseSumToday()
    suspend fun getExpenseSumThisWeek(): Long = dao.getExpenseSumThisWeek()
    suspend fun getExpenseSumThisMonth(): Long = dao.getExpenseSumThisMonth()
    suspend fun getExpenseSumThisYear(): Long = dao.getExpenseSumThisYear()
    suspend fun getAllExpenseSum(): Long = dao.getAllExpenseSum()

    suspend fun getIncomeSumToday(): Long = dao.getIncomeSumToday()
    suspend fun getIncomeSumThisWeek(): Long = dao.getIncomeSumThisWeek()
    suspend fun getIncomeSumThisMonth(): Long = dao.getIncomeSumThisMonth()
    suspend fun getIncomeSumThisYear(): Long = dao.getIncomeSumThisYear()
    suspend fun getAllIncomeSum(): Long = dao.getAllIncomeSum()

    /**
     * The return type is inferred from the DAO's delete, unlike the other members.
     */
    suspend fun delete(target: HesabKetabEntity) = dao.delete(target)
}
