/*
 * Concrete database behind BengaliDatabase. It builds the SQLite open helper whose callbacks
 * create, drop, open and validate the Bengali table, and sets up change tracking for that table.
 * It also lazily creates a single CollectDao_Impl. Room calls createOpenHelper and
 * createInvalidationTracker while initialising. When the database opens, the callback stores the
 * open database and starts tracking. Every schema check compares the live table with the column
 * list written here.
 */
package com.rallalio.farsi.dao;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

@SuppressWarnings({"unchecked", "deprecation"})
public final class BengaliDatabase_Impl extends BengaliDatabase {
  // volatile so the double-checked creation in getCollectDao hands a fully built DAO to other
  // threads.
  private volatile CollectDao _collectDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // Delegate version 1 matches the @Database version. The two hash strings are compared with the
    // value kept in room_master_table to detect a file built for a different schema.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // Columns mirror the DataBean fields. Strings become nullable TEXT columns, and the two
        // booleans become NOT NULL INTEGER columns.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `Bengali` (`uuid` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `chineseTitle` TEXT, `audioName` TEXT, `foreignName` TEXT, `fayinText` TEXT, `isPlaying` INTEGER NOT NULL, `isCollect` INTEGER NOT NULL)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // Saves the identity hash under row id 42, so later opens can tell whether this file was
        // created for the current schema.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '7d2a544d7d2473e303602ebf79abb989')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // Runs on destructive migration. The table is dropped first, and only then is each
        // registered callback told.
        _db.execSQL("DROP TABLE IF EXISTS `Bengali`");
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // The open database is stored before the invalidation tracker is initialised, because the
        // tracker works on it.
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      @Override
      protected RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        // Each expected column lists its name, type, not-null flag, primary-key position (1 only
        // for uuid) and no default value. Any difference from the table read from disk returns a
        // failed result carrying both descriptions.
        final HashMap<String, TableInfo.Column> _columnsBengali = new HashMap<String, TableInfo.Column>(7);
        _columnsBengali.put("uuid", new TableInfo.Column("uuid", "INTEGER", true, 1, null, 1));
        _columnsBengali.put("chineseTitle", new TableInfo.Column("chineseTitle", "TEXT", false, 0, null, 1));
        _columnsBengali.put("audioName", new TableInfo.Column("audioName", "TEXT", false, 0, null, 1));
        _columnsBengali.put("foreignName", new TableInfo.Column("foreignName", "TEXT", false, 0, null, 1));
        _columnsBengali.put("fayinText", new TableInfo.Column("fayinText", "TEXT", false, 0, null, 1));
        _columnsBengali.put("isPlaying", new TableInfo.Column("isPlaying", "INTEGER", true, 0, null, 1));
        _columnsBengali.put("isCollect", new TableInfo.Column("isCollect", "INTEGER", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysBengali = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesBengali = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoBengali = new TableInfo("Bengali", _columnsBengali, _foreignKeysBengali, _indicesBengali);
        final TableInfo _existingBengali = TableInfo.read(_db, "Bengali");
        if (! _infoBengali.equals(_existingBengali)) {
          return new RoomOpenHelper.ValidationResult(false, "Bengali(com.rallalio.farsi.bean.DataBean).\n"
                  + " Expected:\n" + _infoBengali + "\n"
                  + " Found:\n" + _existingBengali);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "7d2a544d7d2473e303602ebf79abb989", "81b94555d6bea2f245345f5625e3a4f5");
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // Only Bengali is tracked, with no shadow or view tables.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "Bengali");
  }

  @Override
  public void clearAllTables() {
    // Unlike the DAO queries, clearing refuses to run on the main thread.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      _db.execSQL("DELETE FROM `Bengali`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // After the transaction ends, a full WAL checkpoint is forced. VACUUM runs only when no
      // transaction is open, since SQLite rejects VACUUM inside one.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public CollectDao getCollectDao() {
    // The fast path skips the lock once the DAO exists, and the second check under the lock
    // prevents building it twice.
    if (_collectDao != null) {
      return _collectDao;
    } else {
      synchronized(this) {
        if(_collectDao == null) {
          _collectDao = new CollectDao_Impl(this);
        }
        return _collectDao;
      }
    }
  }
}
