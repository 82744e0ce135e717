/*
 * Builds the SQLite open helper that creates, drops and validates the two asset tables, sets up
 * change tracking over them, and hands out one lazily built DAO. createOpenHelper wraps a
 * RoomOpenHelper delegate whose callbacks run when the file is actually opened. createAllTables
 * runs on a fresh file, onValidateSchema compares the live tables with the expected columns, and
 * onOpen records the connection and starts invalidation tracking. The identity hash stored in
 * room_master_table is checked against the hashes passed to RoomOpenHelper to detect a file built
 * from another schema. clearAllTables empties both tables in one transaction and then compacts the
 * file.
 */
package tv.accedo.elevate.data.local

import androidx.room.DatabaseConfiguration
import androidx.room.InvalidationTracker
import androidx.room.RoomOpenHelper
import androidx.room.RoomOpenHelper.ValidationResult
import androidx.room.migration.AutoMigrationSpec
import androidx.room.migration.Migration
import androidx.room.util.TableInfo
import androidx.room.util.TableInfo.Companion.read
import androidx.room.util.dropFtsSyncTriggers
import androidx.sqlite.db.SupportSQLiteDatabase
import androidx.sqlite.db.SupportSQLiteOpenHelper
import tv.accedo.elevate.data.local.dao.LocalAssetDao
import tv.accedo.elevate.data.local.dao.LocalAssetDao_Impl

@Suppress(names = ["UNCHECKED_CAST", "DEPRECATION", "REDUNDANT_PROJECTION", "REMOVAL"])
public class LocalDatabase_Impl : LocalDatabase() {
  /**
   * The DAO is built on the first assetDao() call and reused afterwards. Kotlin's default lazy is
   * synchronized, so concurrent first calls still share one instance.
   */
  private val _localAssetDao: Lazy<LocalAssetDao> = lazy {
    LocalAssetDao_Impl(this)
  }

  public override fun createOpenHelper(config: DatabaseConfiguration): SupportSQLiteOpenHelper {
    // Delegate(7) must match the version in @Database. When a stored file has another version,
    // Room migrates it, or on its destructive path calls dropAllTables and then createAllTables.
    val _openCallback: SupportSQLiteOpenHelper.Callback = RoomOpenHelper(config, object :
        RoomOpenHelper.Delegate(7) {
      public override fun createAllTables(connection: SupportSQLiteDatabase) {
        // Both asset tables have identical columns with asset_id as the primary key. Every column
        // is NOT NULL, so a row missing any value is rejected by SQLite.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `anon_local_asset` (`asset_id` TEXT NOT NULL, `show_id` TEXT NOT NULL, `season_id` TEXT NOT NULL, `season_number` INTEGER NOT NULL, `episode_number` INTEGER NOT NULL, `watched_position` INTEGER NOT NULL, `duration` INTEGER NOT NULL, `last_watched_at` INTEGER NOT NULL, `title` TEXT NOT NULL, `subtitle` TEXT NOT NULL, `images` TEXT NOT NULL, `asset_type` TEXT NOT NULL, `is_favorite` INTEGER NOT NULL, `subtype` TEXT NOT NULL, PRIMARY KEY(`asset_id`))")
        connection.execSQL("CREATE TABLE IF NOT EXISTS `user_local_asset` (`asset_id` TEXT NOT NULL, `show_id` TEXT NOT NULL, `season_id` TEXT NOT NULL, `season_number` INTEGER NOT NULL, `episode_number` INTEGER NOT NULL, `watched_position` INTEGER NOT NULL, `duration` INTEGER NOT NULL, `last_watched_at` INTEGER NOT NULL, `title` TEXT NOT NULL, `subtitle` TEXT NOT NULL, `images` TEXT NOT NULL, `asset_type` TEXT NOT NULL, `is_favorite` INTEGER NOT NULL, `subtype` TEXT NOT NULL, PRIMARY KEY(`asset_id`))")
        // INSERT OR REPLACE on the fixed id keeps exactly one row. Its identity_hash is what later
        // opens read back to decide whether the schema matches.
        connection.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
        connection.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'fc7ba1e212a52c512b4307c68c271c26')")
      }

      // Runs only on the destructive path. Data is dropped first, so onDestructiveMigration
      // callbacks see a schema without the asset tables.
      public override fun dropAllTables(connection: SupportSQLiteDatabase) {
        connection.execSQL("DROP TABLE IF EXISTS `anon_local_asset`")
        connection.execSQL("DROP TABLE IF EXISTS `user_local_asset`")
        // mCallbacks is null when no callbacks were registered, and the loop is then skipped.
        val _callbacks = mCallbacks
        if (_callbacks != null) {
          for (_i in _callbacks.indices) {
            _callbacks.get(_i).onDestructiveMigration(connection)
          }
        }
      }

      public override fun onCreate(connection: SupportSQLiteDatabase) {
        val _callbacks = mCallbacks
        if (_callbacks != null) {
          for (_i in _callbacks.indices) {
            _callbacks.get(_i).onCreate(connection)
          }
        }
      }

      // mDatabase and the invalidation tracker are set up before user onOpen callbacks, so a
      // callback that queries or observes tables finds them working.
      public override fun onOpen(connection: SupportSQLiteDatabase) {
        mDatabase = connection
        internalInitInvalidationTracker(connection)
        val _callbacks = mCallbacks
        if (_callbacks != null) {
          for (_i in _callbacks.indices) {
            _callbacks.get(_i).onOpen(connection)
          }
        }
      }

      public override fun onPreMigrate(connection: SupportSQLiteDatabase) {
        // Removes Room's FTS sync triggers before migration statements run. This database declares
        // no FTS tables, so only leftover triggers would be affected.
        dropFtsSyncTriggers(connection)
      }

      public override fun onPostMigrate(connection: SupportSQLiteDatabase) {
      }

      // Builds an expected TableInfo per table, reads the live one from the connection, and
      // returns failure at the first mismatch with both descriptions in the message. Room then
      // refuses to open the database.
      public override fun onValidateSchema(connection: SupportSQLiteDatabase):
          RoomOpenHelper.ValidationResult {
        val _columnsAnonLocalAsset: MutableMap<String, TableInfo.Column> = HashMap()
        // Arguments are the name, affinity, notNull and primary-key position, then the default
        // value. Position 1 marks asset_id as the first key column, and 0 on every other column
        // means it is outside the key.
        _columnsAnonLocalAsset.put("asset_id", TableInfo.Column("asset_id", "TEXT", true, 1,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsAnonLocalAsset.put("show_id", TableInfo.Column("show_id", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsAnonLocalAsset.put("season_id", TableInfo.Column("season_id", "TEXT", true, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsAnonLocalAsset.put("season_number", TableInfo.Column("season_number", "INTEGER",
            true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsAnonLocalAsset.put("episode_number", TableInfo.Column("episode_number", "INTEGER",
            true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsAnonLocalAsset.put("watched_position", TableInfo.Column("watched_position",
            "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsAnonLocalAsset.put("duration", TableInfo.Column("duration", "INTEGER", true, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsAnonLocalAsset.put("last_watched_at", TableInfo.Column("last_watched_at", "INTEGER",
            true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsAnonLocalAsset.put("title", TableInfo.Column("title", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsAnonLocalAsset.put("subtitle", TableInfo.Column("subtitle", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsAnonLocalAsset.put("images", TableInfo.Column("images", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsAnonLocalAsset.put("asset_type", TableInfo.Column("asset_type", "TEXT", true, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsAnonLocalAsset.put("is_favorite", TableInfo.Column("is_favorite", "INTEGER", true,
            0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsAnonLocalAsset.put("subtype", TableInfo.Column("subtype", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        // The expected table declares no foreign keys or indices, so the live table must match on
        // those as well.
        val _foreignKeysAnonLocalAsset: MutableSet<TableInfo.ForeignKey> = HashSet()
        val _indicesAnonLocalAsset: MutableSet<TableInfo.Index> = HashSet()
        val _infoAnonLocalAsset: TableInfo = TableInfo("anon_local_asset", _columnsAnonLocalAsset,
            _foreignKeysAnonLocalAsset, _indicesAnonLocalAsset)
        val _existingAnonLocalAsset: TableInfo = read(connection, "anon_local_asset")
        // Equality covers the table name and every column's type, nullability and key position.
        // For example, a migration that leaves subtype nullable fails here.
        if (!_infoAnonLocalAsset.equals(_existingAnonLocalAsset)) {
          return ValidationResult(false, """
          |anon_local_asset(tv.accedo.elevate.data.local.model.AnonLocalAssetEntity).
          | Expected:
          |""".trimMargin() + _infoAnonLocalAsset + """
          |
          | Found:
          |""".trimMargin() + _existingAnonLocalAsset)
        }
        // The second table repeats the same column layout and check under its own name and entity.
        val _columnsUserLocalAsset: MutableMap<String, TableInfo.Column> = HashMap()
        _columnsUserLocalAsset.put("asset_id", TableInfo.Column("asset_id", "TEXT", true, 1, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsUserLocalAsset.put("show_id", TableInfo.Column("show_id", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsUserLocalAsset.put("season_id", TableInfo.Column("season_id", "TEXT", true, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsUserLocalAsset.put("season_number", TableInfo.Column("season_number", "INTEGER",
            true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsUserLocalAsset.put("episode_number", TableInfo.Column("episode_number", "INTEGER",
            true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsUserLocalAsset.put("watched_position", TableInfo.Column("watched_position",
            "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsUserLocalAsset.put("duration", TableInfo.Column("duration", "INTEGER", true, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsUserLocalAsset.put("last_watched_at", TableInfo.Column("last_watched_at", "INTEGER",
            true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsUserLocalAsset.put("title", TableInfo.Column("title", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsUserLocalAsset.put("subtitle", TableInfo.Column("subtitle", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsUserLocalAsset.put("images", TableInfo.Column("images", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsUserLocalAsset.put("asset_type", TableInfo.Column("asset_type", "TEXT", true, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsUserLocalAsset.put("is_favorite", TableInfo.Column("is_favorite", "INTEGER", true,
            0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsUserLocalAsset.put("subtype", TableInfo.Column("subtype", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysUserLocalAsset: MutableSet<TableInfo.ForeignKey> = HashSet()
        val _indicesUserLocalAsset: MutableSet<TableInfo.Index> = HashSet()
        val _infoUserLocalAsset: TableInfo = TableInfo("user_local_asset", _columnsUserLocalAsset,
            _foreignKeysUserLocalAsset, _indicesUserLocalAsset)
        val _existingUserLocalAsset: TableInfo = read(connection, "user_local_asset")
        if (!_infoUserLocalAsset.equals(_existingUserLocalAsset)) {
          return ValidationResult(false, """
          |user_local_asset(tv.accedo.elevate.data.local.model.UserLocalAssetEntity).
          | Expected:
          |""".trimMargin() + _infoUserLocalAsset + """
          |
          | Found:
          |""".trimMargin() + _existingUserLocalAsset)
        }
        // Reached only when both tables matched.
        return ValidationResult(true, null)
      }
    }, "fc7ba1e212a52c512b4307c68c271c26", "bede10ec6ab346b7e8ad7a22ae944158")
    // A null config.name gives an in-memory database; otherwise the file of that name is opened,
    // with the callback above attached.
    val _sqliteConfig: SupportSQLiteOpenHelper.Configuration =
        SupportSQLiteOpenHelper.Configuration.builder(config.context).name(config.name)
        .callback(_openCallback).build()
    // The helper is created here but the file is not opened yet, so schema creation and validation
    // wait until the first readable or writable access.
    val _helper: SupportSQLiteOpenHelper = config.sqliteOpenHelperFactory.create(_sqliteConfig)
    return _helper
  }

  /**
   * Observers are notified about writes to these two tables. The maps are empty because there are
   * no FTS shadow tables or views to translate.
   */
  public override fun createInvalidationTracker(): InvalidationTracker {
    val _shadowTablesMap: MutableMap<String, String> = HashMap()
    val _viewTables: MutableMap<String, Set<String>> = HashMap()
    return InvalidationTracker(this, _shadowTablesMap, _viewTables, "anon_local_asset",
        "user_local_asset")
  }

  /**
   * Deleting inside one transaction means both tables are emptied together or, if a delete throws,
   * neither is. assertNotMainThread throws on the main thread unless the builder allowed
   * main-thread queries.
   */
  public override fun clearAllTables() {
    super.assertNotMainThread()
    val _db: SupportSQLiteDatabase = super.openHelper.writableDatabase
    try {
      super.beginTransaction()
      _db.execSQL("DELETE FROM `anon_local_asset`")
      _db.execSQL("DELETE FROM `user_local_asset`")
      super.setTransactionSuccessful()
    } finally {
      // endTransaction rolls back unless setTransactionSuccessful ran. The checkpoint and vacuum
      // below still run after a failed delete.
      super.endTransaction()
      // Only the side effect of this query matters, so its cursor is closed at once. A FULL
      // checkpoint moves WAL contents into the main file before VACUUM.
      _db.query("PRAGMA wal_checkpoint(FULL)").close()
      // VACUUM cannot run inside a transaction, so it is skipped when this call sits within an
      // outer one.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM")
      }
    }
  }

  /**
   * Tells Room which converter classes LocalAssetDao's implementation needs, keyed by the DAO
   * interface.
   */
  public override fun getRequiredTypeConverters(): Map<Class<*>, List<Class<*>>> {
    val _typeConvertersMap: MutableMap<Class<*>, List<Class<*>>> = HashMap()
    _typeConvertersMap.put(LocalAssetDao::class.java, LocalAssetDao_Impl.getRequiredConverters())
    return _typeConvertersMap
  }

  public override fun getRequiredAutoMigrationSpecs(): Set<Class<out AutoMigrationSpec>> {
    // The set is empty, matching the empty autoMigrations in @Database.
    val _autoMigrationSpecsSet: MutableSet<Class<out AutoMigrationSpec>> = HashSet()
    return _autoMigrationSpecsSet
  }

  public override fun getAutoMigrations(autoMigrationSpecs: Map<Class<out
      AutoMigrationSpec>, AutoMigrationSpec>): List<Migration> {
    // No auto-migrations are registered, so any version change must come through other migrations
    // or the destructive path.
    val _autoMigrations: MutableList<Migration> = ArrayList()
    return _autoMigrations
  }

  /**
   * The first call here triggers construction of LocalAssetDao_Impl through the lazy field.
   */
  public override fun assetDao(): LocalAssetDao = _localAssetDao.value
}
