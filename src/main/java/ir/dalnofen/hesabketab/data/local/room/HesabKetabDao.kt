/*
 * Room data access interface for the single HesabKetabEntity table. The annotated methods insert,
 * update, delete, list and total rows, and the default methods wrap them for fixed calendar
 * periods. Each period helper takes a Long pair from DateUtils and passes first as the start and
 * second as the end of a range query. Row lists come back newest date first. The sums select rows
 * by their stored type text, so their filters rely on how the type converter writes
 * TransectionType.
 */
package ir.dalnofen.hesabketab.data.local.room

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.Query
import androidx.room.Update
import ir.dalnofen.hesabketab.util.DateUtils

@Dao
interface HesabKetabDao {

    @Insert
    suspend fun insert(data: HesabKetabEntity)

    @Update
    suspend fun update(newData: HesabKetabEntity)

    @Delete
    suspend fun delete(target: HesabKetabEntity)

    // GETTERS

    @Query(
        """
        SELECT * FROM HesabKetabEntity
        WHERE date between :startDate and :endDate
        ORDER BY date DESC
    """
    )
    /**
     * BETWEEN includes both ends, so rows dated exactly at startDate or endDate are returned; if
     * startDate is greater than endDate, no row matches.
     */
    suspend fun getByDateRange(startDate: Long, endDate: Long): List<HesabKetabEntity>

    @Query("SELECT * FROM HesabKetabEntity ORDER BY date DESC")
    suspend fun getAll(): List<HesabKetabEntity>

    @Query("SELECT * FROM HesabKetabEntity WHERE id = :id")
    suspend fun getById(id: Int): HesabKetabEntity


    // SUMS

    @Query(
        """
        SELECT SUM(amount) FROM HesabKetabEntity
        WHERE type = 'Expense' AND date between :startDate and :endDate
    """
    )
    /**
     * In SQL, SUM over zero matching rows yields NULL, not 0.
     */
    suspend fun getExpenseSum(startDate: Long, endDate: Long): Long

    @Query(
        """
        SELECT SUM(amount) FROM HesabKetabEntity
        WHERE type = 'Income' AND date between :startDate and :endDate
    """
    )
    suspend fun getIncomeSum(startDate: Long, endDate: Long): Long

    /**
     * Uses the same type filter as getExpenseSum but has no date bound, so it totals every expense
     * row stored.
     */
    @Query("SELECT SUM(amount) FROM HesabKetabEntity WHERE type = 'Expense'")
    suspend fun getAllExpenseSum() : Long

    @Query("SELECT SUM(amount) FROM HesabKetabEntity WHERE type = 'Income'")
    suspend fun getAllIncomeSum() : Long


    // PERIOD HELPERS

    suspend fun getToday() =
        getByDateRange(DateUtils.todayRange().first,
            DateUtils.todayRange().second)

    /**
     * Each helper calls the DateUtils range function twice, once for each bound.
     */
    suspend fun getThisWeek() =
        getByDateRange(DateUtils.weekRange().first,
            DateUtils.weekRange().second)

    suspend fun getThisMonth() =
        getByDateRange(DateUtils.monthRange().first,
            DateUtils.monthRange().second)

    suspend fun getThisYear() =
        getByDateRange(DateUtils.yearRange().first,
            DateUtils.yearRange().second)

    // OTHER

    suspend fun getExpenseSumToday() =
        getExpenseSum(DateUtils.todayRange().first,
            DateUtils.todayRange().second)

    suspend fun getExpenseSumThisWeek() =
        getExpenseSum(DateUtils.weekRange().first,
            DateUtils.weekRange().second)

    suspend fun getExpenseSumThisMonth() =
        getExpenseSum(DateUtils.monthRange().first,
            DateUtils.monthRange().second)

    suspend fun getExpenseSumThisYear() =
        getExpenseSum(DateUtils.yearRange().first,
            DateUtils.yearRange().second)

    suspend fun getIncomeSumToday() =
        getIncomeSum(DateUtils.todayRange().first,
            DateUtils.todayRange().second)

    suspend fun getIncomeSumThisWeek() =
        getIncomeSum(DateUtils.weekRange().first,
            DateUtils.weekRange().second)

    suspend fun getIncomeSumThisMonth() =
        getIncomeSum(DateUtils.monthRange().first,
            DateUtils.monthRange().second)

    suspend fun getIncomeSumThisYear() =
        getIncomeSum(DateUtils.yearRange().first,
            DateUtils.yearRange().second)

}
