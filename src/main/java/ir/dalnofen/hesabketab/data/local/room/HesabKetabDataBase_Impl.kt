/*
 * Concrete Room database behind HesabKetabDataBase that creates, validates and tracks the
 * HesabKetabEntity table. Room drives the delegate from createOpenDelegate: it builds the tables
 * on a fresh file, checks the stored schema against the expected columns, and starts the
 * invalidation tracker when a connection opens. The tracker watches the one table, so queries
 * learn of writes. The DAO is built lazily from this instance.
 */
package ir.dalnofen.hesabketab.data.local.room

import androidx.room.InvalidationTracker
import androidx.room.RoomOpenDelegate
import androidx.room.migration.AutoMigrationSpec
import androidx.room.migration.Migration
import androidx.room.util.dropFtsSyncTriggers
import androidx.room.util.TableInfo
import androidx.sqlite.execSQL
import androidx.sqlite.SQLiteConnection
import kotlin.reflect.KClass

@Suppress("CAST_NEVER_SUCCEEDS", "UNCHECKED_CAST", "UNREACHABLE_CODE")
public class HesabKetabDataBase_Impl : HesabKetabDataBase() {
  /**
   * Lazy, so HesabKetabDao_Impl is built once per database instance, on first use, and is given
   * this database to run its queries on.
   */
  private val _hesabKetabDao: Lazy<HesabKetabDao> = lazy {
    HesabKetabDao_Impl(this)
  }

  protected override fun createOpenDelegate(): RoomOpenDelegate {
    // Version 1 must match the @Database version. The first string is the identity hash that
    // createAllTables also stores in room_master_table.
    val _delegate: RoomOpenDelegate = object : RoomOpenDelegate(1,
        "6f6095db273997750cc5dc1a34bb81a9", "37f6e12c3601e3fed43a0a8046a6f5cd") {
      public override fun createAllTables(connection: SQLiteConnection): Unit {
        // Every column is NOT NULL, matching the non-null entity properties. AUTOINCREMENT stops
        // SQLite from reusing the id of a deleted row.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `HesabKetabEntity` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `amount` INTEGER NOT NULL, `type` TEXT NOT NULL, `category` TEXT NOT NULL, `categoryKey` TEXT NOT NULL, `description` TEXT NOT NULL, `date` INTEGER NOT NULL, `time` TEXT NOT NULL)")
        connection.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
        // The fixed id with INSERT OR REPLACE keeps a single identity row, however often this
        // runs.
        connection.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '6f6095db273997750cc5dc1a34bb81a9')")
      }

      public override fun dropAllTables(connection: SQLiteConnection): Unit {
        connection.execSQL("DROP TABLE IF EXISTS `HesabKetabEntity`")
      }

      public override fun onOpen(connection: SQLiteConnection): Unit {
        // Starts change tracking on each opened connection, so observers of HesabKetabEntity hear
        // about writes.
        internalInitInvalidationTracker(connection)
      }

      public override fun onCreate(connection: SQLiteConnection): Unit {
      }

      public override fun onPreMigrate(connection: SQLiteConnection): Unit {
        // Removes full-text-search sync triggers before a migration; this schema declares no FTS
        // tables.
        dropFtsSyncTriggers(connection)
      }

      public override fun onPostMigrate(connection: SQLiteConnection): Unit {
      }

      // Builds the expected TableInfo, reads the actual one from the connection, and compares
      // them. Any difference in columns, foreign keys or indices returns false with an
      // Expected/Found message.
      public override fun onValidateSchema(connection: SQLiteConnection): ValidationResult {
        val _columnsHesabKetabEntity: MutableMap<String, TableInfo.Column> = mutableMapOf()
        // Only id has primary-key position 1; the 0 on other columns keeps them out of the key.
        _columnsHesabKetabEntity.put("id", TableInfo.Column("id", "INTEGER", true, 1, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsHesabKetabEntity.put("amount", TableInfo.Column("amount", "INTEGER", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsHesabKetabEntity.put("type", TableInfo.Column("type", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsHesabKetabEntity.put("category", TableInfo.Column("category", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsHesabKetabEntity.put("categoryKey", TableInfo.Column("categoryKey", "TEXT", true, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsHesabKetabEntity.put("description", TableInfo.Column("description", "TEXT", true, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsHesabKetabEntity.put("date", TableInfo.Column("date", "INTEGER", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsHesabKetabEntity.put("time", TableInfo.Column("time", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysHesabKetabEntity: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesHesabKetabEntity: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoHesabKetabEntity: TableInfo = TableInfo("HesabKetabEntity",
            _columnsHesabKetabEntity, _foreignKeysHesabKetabEntity, _indicesHesabKetabEntity)
        val _existingHesabKetabEntity: TableInfo = TableInfo.read(connection, "HesabKetabEntity")
        if (!_infoHesabKetabEntity.equals(_existingHesabKetabEntity)) {
          return ValidationResult(false, """
              |HesabKetabEntity(ir.dalnofen.hesabketab.data.local.room.HesabKetabEntity).
              | Expected:
              |""".trimMargin() + _infoHesabKetabEntity + """
              |
              | Found:
              |""".trimMargin() + _existingHesabKetabEntity)
        }
        return ValidationResult(true, null)
      }
    }
    return _delegate
  }

  protected override fun createInvalidationTracker(): InvalidationTracker {
    // Both maps are empty: no shadow tables or views depend on the entity table.
    val _shadowTablesMap: MutableMap<String, String> = mutableMapOf()
    val _viewTables: MutableMap<String, Set<String>> = mutableMapOf()
    return InvalidationTracker(this, _shadowTablesMap, _viewTables, "HesabKetabEntity")
  }

  public override fun clearAllTables(): Unit {
    // Asks the base class to empty HesabKetabEntity, the only table listed.
    super.performClear(false, "HesabKetabEntity")
  }

  protected override fun getRequiredTypeConverterClasses(): Map<KClass<*>, List<KClass<*>>> {
    val _typeConvertersMap: MutableMap<KClass<*>, List<KClass<*>>> = mutableMapOf()
    // Maps the DAO class to the converter classes that HesabKetabDao_Impl reports it needs.
    _typeConvertersMap.put(HesabKetabDao::class, HesabKetabDao_Impl.getRequiredConverters())
    return _typeConvertersMap
  }

  public override fun getRequiredAutoMigrationSpecClasses(): Set<KClass<out AutoMigrationSpec>> {
    val _autoMigrationSpecsSet: MutableSet<KClass<out AutoMigrationSpec>> = mutableSetOf()
    return _autoMigrationSpecsSet
  }

  public override
      fun createAutoMigrations(autoMigrationSpecs: Map<KClass<out AutoMigrationSpec>, AutoMigrationSpec>):
      List<Migration> {
    // No auto-migrations are declared, so this list and the spec set above stay empty.
    val _autoMigrations: MutableList<Migration> = mutableListOf()
    return _autoMigrations
  }

  public override val hesabKetabDao: HesabKetabDao
    get() = _hesabKetabDao.value
}
