/*
 * Carries out HesabKetabDao's reads and writes on Room's connection API. Each call runs inside
 * performSuspending on __db: writes pass read-only false and in-transaction true, and reads pass
 * the reverse. Insert, delete and update reuse three adapters built once in init. Each query
 * prepares a fresh statement, binds parameters from 1 and closes it in finally. Insert and update
 * share one binder, and the three row queries share one reader, so both must keep the same
 * eight-column order. One TransectionTypeConverter translates the type column in both directions.
 */
package ir.dalnofen.hesabketab.data.local.room

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement
import kotlin.reflect.KClass

@Suppress(names = ["UNCHECKED_CAST", "DEPRECATION", "REDUNDANT_PROJECTION", "REMOVAL"])
public class HesabKetabDao_Impl(
  __db: RoomDatabase,
) : HesabKetabDao {
  private val __db: RoomDatabase

  private val __insertAdapterOfHesabKetabEntity: EntityInsertAdapter<HesabKetabEntity>

  /**
   * Created here rather than supplied by the database, which is why getRequiredConverters lists
   * nothing.
   */
  private val __transectionTypeConverter: TransectionTypeConverter = TransectionTypeConverter()

  private val __deleteAdapterOfHesabKetabEntity: EntityDeleteOrUpdateAdapter<HesabKetabEntity>

  private val __updateAdapterOfHesabKetabEntity: EntityDeleteOrUpdateAdapter<HesabKetabEntity>
  init {
    this.__db = __db
    this.__insertAdapterOfHesabKetabEntity = object : EntityInsertAdapter<HesabKetabEntity>() {
      // nullif turns a bound id of 0 into NULL, so an entity built with id 0 gets its key from the
      // table. OR ABORT makes the statement fail with an error if the row breaks a table
      // constraint.
      protected override fun createQuery(): String =
          "INSERT OR ABORT INTO `HesabKetabEntity` (`id`,`amount`,`type`,`category`,`categoryKey`,`description`,`date`,`time`) VALUES (nullif(?, 0),?,?,?,?,?,?,?)"

      protected override fun bind(statement: SQLiteStatement, entity: HesabKetabEntity) {
        __bindHesabKetabEntity(statement, entity)
      }
    }
    this.__deleteAdapterOfHesabKetabEntity = object : EntityDeleteOrUpdateAdapter<HesabKetabEntity>() {
      // Only the id is bound, so the target's other fields are ignored. An id with no row deletes
      // nothing and raises no error.
      protected override fun createQuery(): String = "DELETE FROM `HesabKetabEntity` WHERE `id` = ?"

      protected override fun bind(statement: SQLiteStatement, entity: HesabKetabEntity) {
        statement.bindLong(1, entity.id.toLong())
      }
    }
    this.__updateAdapterOfHesabKetabEntity = object : EntityDeleteOrUpdateAdapter<HesabKetabEntity>() {
      // The SET list repeats the insert's column order, so the shared binder fills parameters 1 to
      // 8 and leaves 9 for the WHERE clause.
      protected override fun createQuery(): String =
          "UPDATE OR ABORT `HesabKetabEntity` SET `id` = ?,`amount` = ?,`type` = ?,`category` = ?,`categoryKey` = ?,`description` = ?,`date` = ?,`time` = ? WHERE `id` = ?"

      protected override fun bind(statement: SQLiteStatement, entity: HesabKetabEntity) {
        __bindHesabKetabEntity(statement, entity)
        // Parameter 9 matches the row by the entity's own id, which parameter 1 also writes back,
        // so the key stays as it was. An id with no row changes nothing.
        statement.bindLong(9, entity.id.toLong())
      }
    }
  }

  public override suspend fun insert(`data`: HesabKetabEntity): Unit = performSuspending(__db, false, true) { _connection ->
    __insertAdapterOfHesabKetabEntity.insert(_connection, `data`)
  }

  public override suspend fun delete(target: HesabKetabEntity): Unit = performSuspending(__db, false, true) { _connection ->
    __deleteAdapterOfHesabKetabEntity.handle(_connection, target)
  }

  public override suspend fun update(newData: HesabKetabEntity): Unit = performSuspending(__db, false, true) { _connection ->
    __updateAdapterOfHesabKetabEntity.handle(_connection, newData)
  }

  /**
   * BETWEEN includes both ends. With startDate 1000 and endDate 2000, rows dated 1000 and 2000 are
   * both returned, newest first.
   */
  public override suspend fun getByDateRange(startDate: Long, endDate: Long): List<HesabKetabEntity> {
    // trimMargin strips everything up to each bar, leaving blank lines around the statement, which
    // SQL ignores.
    val _sql: String = """
        |
        |        SELECT * FROM HesabKetabEntity
        |        WHERE date between ? and ?
        |        ORDER BY date DESC
        |    
        """.trimMargin()
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      // The finally closes the statement even when binding or reading throws.
      try {
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, startDate)
        _argIndex = 2
        _stmt.bindLong(_argIndex, endDate)
        __readHesabKetabEntityList(_stmt)
      } finally {
        _stmt.close()
      }
    }
  }

  public override suspend fun getAll(): List<HesabKetabEntity> {
    val _sql: String = "SELECT * FROM HesabKetabEntity ORDER BY date DESC"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        __readHesabKetabEntityList(_stmt)
      } finally {
        _stmt.close()
      }
    }
  }

  public override suspend fun getById(id: Int): HesabKetabEntity {
    val _sql: String = "SELECT * FROM HesabKetabEntity WHERE id = ?"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, id.toLong())
        // error() throws IllegalStateException when no row has the id, so callers must only ask
        // for ids that exist.
        __readHesabKetabEntityList(_stmt).firstOrNull()
            ?: error("The query result was empty, but expected a single row to return a NON-NULL object of type <ir.dalnofen.hesabketab.data.local.room.HesabKetabEntity>.")
      } finally {
        _stmt.close()
      }
    }
  }

  public override suspend fun getExpenseSum(startDate: Long, endDate: Long): Long {
    val _sql: String = """
        |
        |        SELECT SUM(amount) FROM HesabKetabEntity
        |        WHERE type = 'Expense' AND date between ? and ?
        |    
        """.trimMargin()
    // The vararg keeps startDate as parameter 1 and endDate as parameter 2.
    return __readSum(_sql, startDate, endDate)
  }

  public override suspend fun getIncomeSum(startDate: Long, endDate: Long): Long {
    val _sql: String = """
        |
        |        SELECT SUM(amount) FROM HesabKetabEntity
        |        WHERE type = 'Income' AND date between ? and ?
        |    
        """.trimMargin()
    return __readSum(_sql, startDate, endDate)
  }

  public override suspend fun getAllExpenseSum(): Long {
    val _sql: String = "SELECT SUM(amount) FROM HesabKetabEntity WHERE type = 'Expense'"
    // Called with no values, so nothing is bound.
    return __readSum(_sql)
  }

  public override suspend fun getAllIncomeSum(): Long {
    val _sql: String = "SELECT SUM(amount) FROM HesabKetabEntity WHERE type = 'Income'"
    return __readSum(_sql)
  }

  /**
   * A sum over no rows is NULL in SQL, which reads as 0.
   */
  private suspend fun __readSum(_sql: String, vararg _args: Long): Long = performSuspending(__db, true, false) { _connection ->
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      // Vararg index 0 binds to parameter 1, since SQLite parameters count from 1.
      _args.forEachIndexed { _index, _arg -> _stmt.bindLong(_index + 1, _arg) }
      val _result: Long
      // An aggregate with no GROUP BY yields one row; a false step still gives 0 rather than an
      // exception.
      if (_stmt.step()) {
        _result = if (_stmt.isNull(0)) 0L else _stmt.getLong(0)
      } else {
        _result = 0L
      }
      _result
    } finally {
      _stmt.close()
    }
  }

  /**
   * Binds the eight columns in table order, as the insert and the update both list them.
   */
  private fun __bindHesabKetabEntity(statement: SQLiteStatement, entity: HesabKetabEntity) {
    // The real id is bound here; for the insert, nullif then turns 0 into NULL.
    statement.bindLong(1, entity.id.toLong())
    statement.bindLong(2, entity.amount)
    // The enum becomes its stored text here, and __readHesabKetabEntityList turns it back with
    // toType.
    val _tmp: String = __transectionTypeConverter.fromType(entity.type)
    statement.bindText(3, _tmp)
    statement.bindText(4, entity.category)
    statement.bindText(5, entity.categoryKey)
    statement.bindText(6, entity.description)
    statement.bindLong(7, entity.date)
    statement.bindText(8, entity.time)
  }

  private fun __readHesabKetabEntityList(_stmt: SQLiteStatement): List<HesabKetabEntity> {
    // Indexes are looked up by name once, before the loop. getColumnIndexOrThrow throws when a
    // column is missing, so every query using this reader must return all eight columns.
    val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
    val _columnIndexOfAmount: Int = getColumnIndexOrThrow(_stmt, "amount")
    val _columnIndexOfType: Int = getColumnIndexOrThrow(_stmt, "type")
    val _columnIndexOfCategory: Int = getColumnIndexOrThrow(_stmt, "category")
    val _columnIndexOfCategoryKey: Int = getColumnIndexOrThrow(_stmt, "categoryKey")
    val _columnIndexOfDescription: Int = getColumnIndexOrThrow(_stmt, "description")
    val _columnIndexOfDate: Int = getColumnIndexOrThrow(_stmt, "date")
    val _columnIndexOfTime: Int = getColumnIndexOrThrow(_stmt, "time")
    val _result: MutableList<HesabKetabEntity> = mutableListOf()
    while (_stmt.step()) {
      // Arguments are positional, in the binder's order. The id is read as a Long and narrowed to
      // Int, the reverse of its bind.
      _result.add(HesabKetabEntity(
        _stmt.getLong(_columnIndexOfId).toInt(),
        _stmt.getLong(_columnIndexOfAmount),
        __transectionTypeConverter.toType(_stmt.getText(_columnIndexOfType)),
        _stmt.getText(_columnIndexOfCategory),
        _stmt.getText(_columnIndexOfCategoryKey),
        _stmt.getText(_columnIndexOfDescription),
        _stmt.getLong(_columnIndexOfDate),
        _stmt.getText(_columnIndexOfTime),
      ))
    }
    return _result
  }

  public companion object {
    /**
     * Lists no converter classes for the database to provide.
     */
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
