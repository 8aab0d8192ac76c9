/*
 * Room database implementation backing a single `Shuiyin` table at schema version 1.
 * `createOpenHelper` builds the SQLite open helper. Its callback creates and drops the table,
 * checks the on-disk schema after a migration, and runs registered callbacks on create and open.
 * `createInvalidationTracker` watches that one table. `clearAllTables` empties it and compacts the
 * file. `shuiyinDao` lazily builds one DAO per database instance, shared by every caller.
 */
package com.torsavel.tupianlib.data.source.database;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.HashMap;
import java.util.HashSet;

@SuppressWarnings({"unchecked", "deprecation"})
public final class TpDatabase_Impl extends TpDatabase {
  // Volatile so the unsynchronized first read in `shuiyinDao` sees a fully constructed DAO
  // published by another thread.
  private volatile ShuiyinDao _shuiyinDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // Version 1 is passed to the delegate. The first hash string at the end of this call must
    // equal the one stored in `room_master_table` by `createAllTables`, so both must change
    // together when the schema changes.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("CREATE TABLE IF NOT EXISTS `Shuiyin` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `name` TEXT, `category` TEXT, `json` TEXT, `isDIY` INTEGER NOT NULL, `isFree` INTEGER NOT NULL)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // Row id 42 is the single row `room_master_table` keeps. `INSERT OR REPLACE` overwrites it
        // on every create, so there is never more than one stored hash.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"7f8cb8b0f230f1a62f1fb908582418a8\")");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("DROP TABLE IF EXISTS `Shuiyin`");
      }

      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        // `mCallbacks` is null when no callbacks were registered, so the loop is guarded instead
        // of assumed non-empty.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // `mDatabase` is assigned before the invalidation tracker and user callbacks run, so they
        // all work against the database that was just opened.
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      protected void validateMigration(SupportSQLiteDatabase _db) {
        // The expected schema must mirror the `CREATE` statement exactly. Each column takes a
        // name, a type, a not-null flag and a primary-key position. `id` is key position 1;
        // `isDIY` and `isFree` are not null; the three `TEXT` columns allow null.
        final HashMap<String, TableInfo.Column> _columnsShuiyin = new HashMap<String, TableInfo.Column>(6);
        _columnsShuiyin.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
        _columnsShuiyin.put("name", new TableInfo.Column("name", "TEXT", false, 0));
        _columnsShuiyin.put("category", new TableInfo.Column("category", "TEXT", false, 0));
        _columnsShuiyin.put("json", new TableInfo.Column("json", "TEXT", false, 0));
        _columnsShuiyin.put("isDIY", new TableInfo.Column("isDIY", "INTEGER", true, 0));
        _columnsShuiyin.put("isFree", new TableInfo.Column("isFree", "INTEGER", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysShuiyin = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesShuiyin = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoShuiyin = new TableInfo("Shuiyin", _columnsShuiyin, _foreignKeysShuiyin, _indicesShuiyin);
        final TableInfo _existingShuiyin = TableInfo.read(_db, "Shuiyin");
        // Any difference in columns, foreign keys or indices from what is actually on disk fails
        // the open, and both descriptions go into the message.
        if (! _infoShuiyin.equals(_existingShuiyin)) {
          throw new IllegalStateException("Migration didn't properly handle Shuiyin(com.torsavel.tupianlib.data.entity.Shuiyin).\n"
                  + " Expected:\n" + _infoShuiyin + "\n"
                  + " Found:\n" + _existingShuiyin);
        }
      }
    }, "7f8cb8b0f230f1a62f1fb908582418a8", "38f941a79f8b8f526230632834d7049c");
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // Only `Shuiyin` is observed, so queries on any other table would not be invalidated by this
    // tracker.
    return new InvalidationTracker(this, "Shuiyin");
  }

  @Override
  public void clearAllTables() {
    // Throws if called on the main thread, because the delete, checkpoint and `VACUUM` block on
    // disk I/O.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      _db.execSQL("DELETE FROM `Shuiyin`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // The checkpoint and `VACUUM` run after `endTransaction`, and `VACUUM` only when no outer
      // transaction is still open, since SQLite refuses to vacuum inside a transaction.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public ShuiyinDao shuiyinDao() {
    // Double-checked locking: the fast path skips the lock once the DAO exists, and the second
    // null check inside the lock stops two threads from each building one.
    if (_shuiyinDao != null) {
      return _shuiyinDao;
    } else {
      synchronized(this) {
        if(_shuiyinDao == null) {
          _shuiyinDao = new ShuiyinDao_Impl(this);
        }
        return _shuiyinDao;
      }
    }
  }
}
