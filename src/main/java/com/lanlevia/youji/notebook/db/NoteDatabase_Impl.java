/*
 * Creates, checks and opens the notes database through RoomOpenHelper, and supplies its
 * invalidation tracker, table clearing and NoteDao. On creation, createAllTables makes the notes
 * table and records the identity hash. On open, the stored hash is checked against IDENTITY_HASH,
 * and onValidateSchema compares the table on disk with the expected columns. getNoteDao builds one
 * NoteDao_Impl lazily and shares it.
 */
package com.lanlevia.youji.notebook.db;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomMasterTable;
import androidx.room.RoomOpenHelper;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.lanlevia.youji.notebook.db.dao.NoteDao;
import com.lanlevia.youji.notebook.db.dao.NoteDao_Impl;

import java.util.HashMap;
import java.util.HashSet;

/**
 * The implementation Room loads by name for NoteDatabase, in the form Room 2.2 generates: the
 * version-3 notes table of NoteTable.
 */
public final class NoteDatabase_Impl extends NoteDatabase {
  /**
   * Written into Room's master table when the file is created and checked by RoomOpenHelper when
   * it opens. A file carrying a different hash fails to open.
   */
  private static final String IDENTITY_HASH = "6f1c7e2b9a4d3c5e8f0a1b2c3d4e5f60";

  /**
   * volatile, so the unlocked first check in getNoteDao never sees a half-built DAO.
   */
  private volatile NoteDao _noteDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // 3 is the schema version. A file at an older version goes through the configuration's
    // migrations before it is used.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(3) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // The primary key is (userId, id), so one note id can exist once per user: rows (-1, 'o')
        // and (1, 'o') can live side by side. Every column is NOT NULL with no default, so each
        // insert must supply all twelve values.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `notes` (`id` TEXT NOT NULL, `name` TEXT NOT NULL, `userId` INTEGER NOT NULL, `typeId` INTEGER NOT NULL, `time` INTEGER NOT NULL, `top` INTEGER NOT NULL, `refreshTime` INTEGER NOT NULL, `editTime` INTEGER NOT NULL, `uploadTime` INTEGER NOT NULL, `permission` INTEGER NOT NULL, `del` INTEGER NOT NULL, `content` TEXT NOT NULL, PRIMARY KEY(`userId`, `id`))");
        _db.execSQL(RoomMasterTable.CREATE_QUERY);
        _db.execSQL(RoomMasterTable.createInsertQuery(IDENTITY_HASH));
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // RoomOpenHelper uses this when it rebuilds the file instead of migrating it.
        _db.execSQL("DROP TABLE IF EXISTS `notes`");
      }

      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
      }

      @Override
      protected RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        // The Column arguments are name, type, notNull, primary-key position, default and origin.
        // Positions 1 and 2 put userId and then id in the key, and 0 means the column is not part
        // of the key.
        final HashMap<String, TableInfo.Column> _columnsNotes = new HashMap<String, TableInfo.Column>(12);
        _columnsNotes.put("id", new TableInfo.Column("id", "TEXT", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNotes.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNotes.put("userId", new TableInfo.Column("userId", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNotes.put("typeId", new TableInfo.Column("typeId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNotes.put("time", new TableInfo.Column("time", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNotes.put("top", new TableInfo.Column("top", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNotes.put("refreshTime", new TableInfo.Column("refreshTime", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNotes.put("editTime", new TableInfo.Column("editTime", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNotes.put("uploadTime", new TableInfo.Column("uploadTime", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNotes.put("permission", new TableInfo.Column("permission", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNotes.put("del", new TableInfo.Column("del", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNotes.put("content", new TableInfo.Column("content", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final TableInfo _infoNotes = new TableInfo("notes", _columnsNotes, new HashSet<TableInfo.ForeignKey>(0), new HashSet<TableInfo.Index>(0));
        final TableInfo _existingNotes = TableInfo.read(_db, "notes");
        // Any column whose type, nullability or key position differs fails validation, and the
        // message shows both shapes.
        if (!_infoNotes.equals(_existingNotes)) {
          return new RoomOpenHelper.ValidationResult(false, "notes(com.lanlevia.youji.notebook.db.table.NoteTable).\n"
                  + " Expected:\n" + _infoNotes + "\n"
                  + " Found:\n" + _existingNotes);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, IDENTITY_HASH, IDENTITY_HASH);
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    return configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // There are no views or shadow tables, and notes is the only table observed, so observers of
    // notes are told when it changes.
    return new InvalidationTracker(this, new HashMap<String, String>(0), new HashMap<String, java.util.Set<String>>(0), "notes");
  }

  @Override
  public void clearAllTables() {
    // Refuses to run on the main thread unless main-thread queries were allowed.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      _db.execSQL("DELETE FROM `notes`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // The checkpoint flushes a write-ahead log into the file. VACUUM cannot run inside a
      // transaction, so it is skipped while an outer transaction is still open.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public NoteDao getNoteDao() {
    // Double-checked locking: only the first callers take the lock, and only one DAO is ever
    // built.
    if (_noteDao != null) {
      return _noteDao;
    } else {
      synchronized (this) {
        if (_noteDao == null) {
          _noteDao = new NoteDao_Impl(this);
        }
        return _noteDao;
      }
    }
  }
}
