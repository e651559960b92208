/*
 * Stores and reads note rows in the SQLite `notes` table through Room. Writes go through two
 * insertion adapters, one that aborts on a conflict and one that replaces, plus six shared
 * prepared statements defined in the constructor; each write method binds its parameters by
 * position, runs inside a transaction and hands its statement back in a finally block. Reads
 * acquire a pooled RoomSQLiteQuery, copy each cursor row column by column into a NoteTable, then
 * close the cursor and release the query. Deletion is mostly soft: del is set to 1, so the listing
 * queries filter on del = 0 while the sync query does not.
 */
package com.lanlevia.youji.notebook.db.dao;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.lanlevia.youji.notebook.db.table.NoteTable;

import java.util.ArrayList;
import java.util.List;

/**
 * The adapter fields are raw EntityInsertionAdapter types that are handed NoteTable values and
 * lists, which is what produces the unchecked warnings suppressed here.
 */
@SuppressWarnings("unchecked")
public final class NoteDao_Impl implements NoteDao {
  /**
   * Every statement, query and transaction below runs against this one database, so a write that
   * holds a transaction here is atomic with respect to the others.
   */
  private final RoomDatabase db;

  /**
   * Used only by insert: with INSERT OR ABORT, a row that breaks a uniqueness constraint makes the
   * insert throw, and the surrounding transaction then commits nothing.
   */
  private final EntityInsertionAdapter insertionAdapterOfNoteTable;

  // Used by insertOrReplace and the batch update
  private final EntityInsertionAdapter insertionAdapterOfNoteTableReplace;

  /**
   * Hard delete. It removes the row only when both id and userId match, so the same id under
   * another user is left alone.
   */
  private final SharedSQLiteStatement preparedStmtOfDelete;

  /**
   * Soft delete. It keeps the row but sets del to 1, which hides it from both getAll queries. It
   * also stamps editTime, so once time exceeds the row's uploadTime the row is picked up by
   * getAllNeedSync. Example: uploadTime 100, time 150 gives editTime 150 > 100, so the row is
   * selected.
   */
  private final SharedSQLiteStatement preparedStmtOfDeleteSign;

  /**
   * The placeholders run name, content, time, editTime, id, userId, and the update method binds
   * them in exactly that order.
   */
  private final SharedSQLiteStatement preparedStmtOfUpdate;

  /**
   * Reassigns every row whose userId is the literal -1 to the given user and overwrites time on
   * those rows. editTime is not touched, so this statement on its own does not make the rows match
   * getAllNeedSync.
   */
  private final SharedSQLiteStatement preparedStmtOfUpdateUserId;

  /**
   * Pins a note. Its top value becomes one more than the highest top currently in the table, so
   * under ORDER BY top DESC the note pinned most recently sorts first.
   */
  private final SharedSQLiteStatement preparedStmtOfSetTop;

  /**
   * Setting top back to 0 drops the note below every row with a positive top. Among the rows left
   * at 0, order falls back to time DESC.
   */
  private final SharedSQLiteStatement preparedStmtOfSetBottom;

  /**
   * Nothing here touches the database. The adapters and statements only supply their SQL text and
   * bind logic, which are used when an insert runs or a statement is acquired.
   */
  public NoteDao_Impl(RoomDatabase db) {
    this.db = db;
    this.insertionAdapterOfNoteTable = new EntityInsertionAdapter<NoteTable>(db) {
      @Override
      public String createQuery() {
        // The column list fixes the bind order used below, 1 for userId through 12 for typeId.
        // Adding or reordering a column means changing this string, the bind method and the
        // replace adapter together.
        return "INSERT OR ABORT INTO `notes`(`userId`,`id`,`name`,`content`,`time`,`top`,`del`,`uploadTime`,`refreshTime`,`editTime`,`permission`,`typeId`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, NoteTable value) {
        // Only id, name and content are checked for null and bound as SQL NULL. Every other value
        // is passed straight to bindLong.
        stmt.bindLong(1, value.getUserId());
        if (value.getId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getId());
        }
        if (value.getName() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getName());
        }
        if (value.getContent() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getContent());
        }
        stmt.bindLong(5, value.getTime());
        stmt.bindLong(6, value.getTop());
        stmt.bindLong(7, value.getDel());
        stmt.bindLong(8, value.getUploadTime());
        stmt.bindLong(9, value.getRefreshTime());
        stmt.bindLong(10, value.getEditTime());
        stmt.bindLong(11, value.getPermission());
        stmt.bindLong(12, value.getTypeId());
      }
    };
    this.insertionAdapterOfNoteTableReplace = new EntityInsertionAdapter<NoteTable>(db) {
      @Override
      public String createQuery() {
        // REPLACE deletes any row that conflicts on a uniqueness constraint and inserts this one,
        // so every column takes the value held by the passed object. A field the caller never set
        // overwrites whatever was stored.
        return "INSERT OR REPLACE INTO `notes`(`userId`,`id`,`name`,`content`,`time`,`top`,`del`,`uploadTime`,`refreshTime`,`editTime`,`permission`,`typeId`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, NoteTable value) {
        // This binding is identical to the abort adapter's, and the two must stay in step with the
        // column list in their SQL.
        stmt.bindLong(1, value.getUserId());
        if (value.getId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getId());
        }
        if (value.getName() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getName());
        }
        if (value.getContent() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getContent());
        }
        stmt.bindLong(5, value.getTime());
        stmt.bindLong(6, value.getTop());
        stmt.bindLong(7, value.getDel());
        stmt.bindLong(8, value.getUploadTime());
        stmt.bindLong(9, value.getRefreshTime());
        stmt.bindLong(10, value.getEditTime());
        stmt.bindLong(11, value.getPermission());
        stmt.bindLong(12, value.getTypeId());
      }
    };
    this.preparedStmtOfDelete = new SharedSQLiteStatement(db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM notes WHERE id = ? and userId = ?";
        return _query;
      }
    };
    this.preparedStmtOfDeleteSign = new SharedSQLiteStatement(db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE notes set del = 1, editTime = ? WHERE id = ? and userId = ?";
        return _query;
      }
    };
    this.preparedStmtOfUpdate = new SharedSQLiteStatement(db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE notes set name = ? , content = ?, time = ?, editTime = ? where id = ? and userId = ?";
        return _query;
      }
    };
    this.preparedStmtOfUpdateUserId = new SharedSQLiteStatement(db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE notes SET userId = ?, time = ? where userId = -1";
        return _query;
      }
    };
    this.preparedStmtOfSetTop = new SharedSQLiteStatement(db) {
      @Override
      public String createQuery() {
        // The subquery takes the maximum top across all users, not only the matching user.
        // Example: existing tops 0, 2 and 5 give this note a top of 6. If id and userId match no
        // row, nothing changes.
        final String _query = "UPDATE notes set top = ((select max(top) from notes)+1), editTime = ? where id = ? and userId = ?";
        return _query;
      }
    };
    this.preparedStmtOfSetBottom = new SharedSQLiteStatement(db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE notes set top = 0, editTime = ? where id = ? and userId = ?";
        return _query;
      }
    };
  }

  @Override
  public void insert(NoteTable book) {
    // The transaction makes a conflict atomic: if the insert throws, setTransactionSuccessful is
    // skipped and endTransaction rolls back.
    db.beginTransaction();
    try {
      insertionAdapterOfNoteTable.insert(book);
      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
    }
  }

  @Override
  public void insertOrReplace(NoteTable table) {
    // The same transaction pattern as insert, but a conflict replaces the stored row instead of
    // throwing.
    db.beginTransaction();
    try {
      insertionAdapterOfNoteTableReplace.insert(table);
      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
    }
  }

  @Override
  public void update(List<NoteTable> data) {
    // All rows in the list are written in one transaction, so if any row throws, the rows already
    // written are rolled back too. An empty list commits with no change.
    db.beginTransaction();
    try {
      insertionAdapterOfNoteTableReplace.insert(data);
      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
    }
  }

  @Override
  public void delete(String id, long userId) {
    // The shared statement is acquired before the transaction starts and released in the finally
    // block after endTransaction. It therefore goes back to Room even when execution throws, and
    // the next caller can reuse it.
    final SupportSQLiteStatement stmt = preparedStmtOfDelete.acquire();
    db.beginTransaction();
    try {
      int _argIndex = 1;
      // A null id binds NULL, and `id = NULL` is never true in SQL, so the delete then removes no
      // row rather than failing.
      if (id == null) {
        stmt.bindNull(_argIndex);
      } else {
        stmt.bindString(_argIndex, id);
      }
      _argIndex = 2;
      stmt.bindLong(_argIndex, userId);
      stmt.executeUpdateDelete();
      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
      // Release must come after the statement has finished executing; releasing earlier would let
      // another caller rebind it while it is still in use.
      preparedStmtOfDelete.release(stmt);
    }
  }

  @Override
  public void deleteSign(String id, long userId, long time) {
    final SupportSQLiteStatement stmt = preparedStmtOfDeleteSign.acquire();
    db.beginTransaction();
    try {
      int _argIndex = 1;
      // editTime is the first placeholder in the soft-delete SQL, so time is bound before id and
      // userId.
      stmt.bindLong(_argIndex, time);
      _argIndex = 2;
      if (id == null) {
        stmt.bindNull(_argIndex);
      } else {
        stmt.bindString(_argIndex, id);
      }
      _argIndex = 3;
      stmt.bindLong(_argIndex, userId);
      stmt.executeUpdateDelete();
      db.setTransactionSuccessful();
    } finally {
      // endTransaction commits only if setTransactionSuccessful was reached; otherwise the del and
      // editTime change is rolled back.
      db.endTransaction();
      preparedStmtOfDeleteSign.release(stmt);
    }
  }

  @Override
  public void update(String name, String content, long time, String id, long userId) {
    // A single time argument feeds two columns. Binding it at both index 3 and index 4 makes time
    // and editTime equal after an edit.
    final SupportSQLiteStatement stmt = preparedStmtOfUpdate.acquire();
    db.beginTransaction();
    try {
      int _argIndex = 1;
      if (name == null) {
        stmt.bindNull(_argIndex);
      } else {
        stmt.bindString(_argIndex, name);
      }
      _argIndex = 2;
      if (content == null) {
        stmt.bindNull(_argIndex);
      } else {
        stmt.bindString(_argIndex, content);
      }
      _argIndex = 3;
      stmt.bindLong(_argIndex, time);
      _argIndex = 4;
      // Because editTime moves to time, the note counts as needing sync whenever time is greater
      // than its uploadTime.
      stmt.bindLong(_argIndex, time);
      _argIndex = 5;
      // As with delete, a null id matches no row, so the update silently changes nothing.
      if (id == null) {
        stmt.bindNull(_argIndex);
      } else {
        stmt.bindString(_argIndex, id);
      }
      _argIndex = 6;
      stmt.bindLong(_argIndex, userId);
      stmt.executeUpdateDelete();
      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
      preparedStmtOfUpdate.release(stmt);
    }
  }

  @Override
  public void updateUserId(long userId, long time) {
    // Both placeholders are longs, so neither needs a null check. Running the statement with no
    // rows at -1 is a no-op that still commits.
    final SupportSQLiteStatement stmt = preparedStmtOfUpdateUserId.acquire();
    db.beginTransaction();
    try {
      int _argIndex = 1;
      stmt.bindLong(_argIndex, userId);
      _argIndex = 2;
      stmt.bindLong(_argIndex, time);
      stmt.executeUpdateDelete();
      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
      preparedStmtOfUpdateUserId.release(stmt);
    }
  }

  @Override
  public void setTop(String id, long userId, long time) {
    final SupportSQLiteStatement stmt = preparedStmtOfSetTop.acquire();
    // The subquery is evaluated inside the same transaction as the update, so the max it reads and
    // the value written belong to one atomic step.
    db.beginTransaction();
    try {
      int _argIndex = 1;
      // The bind order is editTime, id, userId, matching the placeholders in the set-top SQL.
      stmt.bindLong(_argIndex, time);
      _argIndex = 2;
      if (id == null) {
        stmt.bindNull(_argIndex);
      } else {
        stmt.bindString(_argIndex, id);
      }
      _argIndex = 3;
      stmt.bindLong(_argIndex, userId);
      stmt.executeUpdateDelete();
      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
      preparedStmtOfSetTop.release(stmt);
    }
  }

  @Override
  public void setBottom(String id, long userId, long time) {
    // Unpinning stamps editTime just as pinning does, so the change in position is also seen by
    // getAllNeedSync.
    final SupportSQLiteStatement stmt = preparedStmtOfSetBottom.acquire();
    db.beginTransaction();
    try {
      int _argIndex = 1;
      stmt.bindLong(_argIndex, time);
      _argIndex = 2;
      if (id == null) {
        stmt.bindNull(_argIndex);
      } else {
        stmt.bindString(_argIndex, id);
      }
      _argIndex = 3;
      stmt.bindLong(_argIndex, userId);
      stmt.executeUpdateDelete();
      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
      preparedStmtOfSetBottom.release(stmt);
    }
  }

  @Override
  public NoteTable get(String id, long userId) {
    final String _sql = "SELECT * FROM notes WHERE id = ? AND userId = ?";
    // The pooled query is sized for exactly the two placeholders. It must be released in the
    // finally block so it goes back to the pool.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, id);
    }
    _argIndex = 2;
    _statement.bindLong(_argIndex, userId);
    final Cursor _cursor = db.query(_statement);
    try {
      // Column positions are looked up once, before any row is read. getColumnIndexOrThrow throws
      // if the schema lacks a column this mapping expects.
      final int _cursorIndexOfUserId = _cursor.getColumnIndexOrThrow("userId");
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
      final int _cursorIndexOfContent = _cursor.getColumnIndexOrThrow("content");
      final int _cursorIndexOfTime = _cursor.getColumnIndexOrThrow("time");
      final int _cursorIndexOfTop = _cursor.getColumnIndexOrThrow("top");
      final int _cursorIndexOfDel = _cursor.getColumnIndexOrThrow("del");
      final int _cursorIndexOfUploadTime = _cursor.getColumnIndexOrThrow("uploadTime");
      final int _cursorIndexOfRefreshTime = _cursor.getColumnIndexOrThrow("refreshTime");
      final int _cursorIndexOfEditTime = _cursor.getColumnIndexOrThrow("editTime");
      final int _cursorIndexOfPermission = _cursor.getColumnIndexOrThrow("permission");
      final int _cursorIndexOfTypeId = _cursor.getColumnIndexOrThrow("typeId");
      final NoteTable _result;
      // Only the first matching row is mapped and any further rows are ignored. When nothing
      // matches, the method returns null rather than an empty NoteTable.
      if(_cursor.moveToFirst()) {
        _result = new NoteTable();
        final long _tmpUserId;
        _tmpUserId = _cursor.getLong(_cursorIndexOfUserId);
        _result.setUserId(_tmpUserId);
        final String _tmpId;
        // String columns are read with getString, so a NULL stored in id, name or content comes
        // back as a null field on the result.
        _tmpId = _cursor.getString(_cursorIndexOfId);
        _result.setId(_tmpId);
        final String _tmpName;
        _tmpName = _cursor.getString(_cursorIndexOfName);
        _result.setName(_tmpName);
        final String _tmpContent;
        _tmpContent = _cursor.getString(_cursorIndexOfContent);
        _result.setContent(_tmpContent);
        final long _tmpTime;
        _tmpTime = _cursor.getLong(_cursorIndexOfTime);
        _result.setTime(_tmpTime);
        final int _tmpTop;
        // top, del and typeId are read with getInt while permission uses getLong. These reads must
        // change together with the setter types on NoteTable.
        _tmpTop = _cursor.getInt(_cursorIndexOfTop);
        _result.setTop(_tmpTop);
        final int _tmpDel;
        _tmpDel = _cursor.getInt(_cursorIndexOfDel);
        _result.setDel(_tmpDel);
        final long _tmpUploadTime;
        _tmpUploadTime = _cursor.getLong(_cursorIndexOfUploadTime);
        _result.setUploadTime(_tmpUploadTime);
        final long _tmpRefreshTime;
        _tmpRefreshTime = _cursor.getLong(_cursorIndexOfRefreshTime);
        _result.setRefreshTime(_tmpRefreshTime);
        final long _tmpEditTime;
        _tmpEditTime = _cursor.getLong(_cursorIndexOfEditTime);
        _result.setEditTime(_tmpEditTime);
        final long _tmpPermission;
        _tmpPermission = _cursor.getLong(_cursorIndexOfPermission);
        _result.setPermission(_tmpPermission);
        final int _tmpTypeId;
        _tmpTypeId = _cursor.getInt(_cursorIndexOfTypeId);
        _result.setTypeId(_tmpTypeId);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // The cursor is closed before the statement is released, and both happen even when mapping
      // throws.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<NoteTable> getAll(long userId) {
    // Soft-deleted rows are excluded, and pinned rows come first by highest top, then by newest
    // time. Example: rows (top 0, time 5), (top 3, time 1) and (top 0, time 9) come back in the
    // order top 3, time 9, time 5.
    final String _sql = "SELECT * FROM notes WHERE del = 0 AND userId = ? ORDER BY top DESC,time DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, userId);
    final Cursor _cursor = db.query(_statement);
    try {
      final int _cursorIndexOfUserId = _cursor.getColumnIndexOrThrow("userId");
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
      final int _cursorIndexOfContent = _cursor.getColumnIndexOrThrow("content");
      final int _cursorIndexOfTime = _cursor.getColumnIndexOrThrow("time");
      final int _cursorIndexOfTop = _cursor.getColumnIndexOrThrow("top");
      final int _cursorIndexOfDel = _cursor.getColumnIndexOrThrow("del");
      final int _cursorIndexOfUploadTime = _cursor.getColumnIndexOrThrow("uploadTime");
      final int _cursorIndexOfRefreshTime = _cursor.getColumnIndexOrThrow("refreshTime");
      final int _cursorIndexOfEditTime = _cursor.getColumnIndexOrThrow("editTime");
      final int _cursorIndexOfPermission = _cursor.getColumnIndexOrThrow("permission");
      final int _cursorIndexOfTypeId = _cursor.getColumnIndexOrThrow("typeId");
      // The list is presized from the row count. With no matching rows the method returns an empty
      // list, never null.
      final List<NoteTable> _result = new ArrayList<NoteTable>(_cursor.getCount());
      // moveToNext starts from before the first row, so the loop visits every row exactly once.
      while(_cursor.moveToNext()) {
        final NoteTable _item;
        _item = new NoteTable();
        final long _tmpUserId;
        _tmpUserId = _cursor.getLong(_cursorIndexOfUserId);
        _item.setUserId(_tmpUserId);
        final String _tmpId;
        _tmpId = _cursor.getString(_cursorIndexOfId);
        _item.setId(_tmpId);
        final String _tmpName;
        _tmpName = _cursor.getString(_cursorIndexOfName);
        _item.setName(_tmpName);
        final String _tmpContent;
        _tmpContent = _cursor.getString(_cursorIndexOfContent);
        _item.setContent(_tmpContent);
        final long _tmpTime;
        _tmpTime = _cursor.getLong(_cursorIndexOfTime);
        _item.setTime(_tmpTime);
        final int _tmpTop;
        _tmpTop = _cursor.getInt(_cursorIndexOfTop);
        _item.setTop(_tmpTop);
        final int _tmpDel;
        _tmpDel = _cursor.getInt(_cursorIndexOfDel);
        _item.setDel(_tmpDel);
        final long _tmpUploadTime;
        _tmpUploadTime = _cursor.getLong(_cursorIndexOfUploadTime);
        _item.setUploadTime(_tmpUploadTime);
        final long _tmpRefreshTime;
        _tmpRefreshTime = _cursor.getLong(_cursorIndexOfRefreshTime);
        _item.setRefreshTime(_tmpRefreshTime);
        final long _tmpEditTime;
        _tmpEditTime = _cursor.getLong(_cursorIndexOfEditTime);
        _item.setEditTime(_tmpEditTime);
        final long _tmpPermission;
        _tmpPermission = _cursor.getLong(_cursorIndexOfPermission);
        _item.setPermission(_tmpPermission);
        final int _tmpTypeId;
        _tmpTypeId = _cursor.getInt(_cursorIndexOfTypeId);
        _item.setTypeId(_tmpTypeId);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<NoteTable> getAll() {
    // The same listing and ordering as the per-user getAll, but across every userId, including any
    // rows still at -1.
    final String _sql = "SELECT * FROM notes WHERE del = 0 ORDER BY top DESC,time DESC";
    // With no placeholders the pooled query is acquired with an argument count of 0.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = db.query(_statement);
    try {
      final int _cursorIndexOfUserId = _cursor.getColumnIndexOrThrow("userId");
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
      final int _cursorIndexOfContent = _cursor.getColumnIndexOrThrow("content");
      final int _cursorIndexOfTime = _cursor.getColumnIndexOrThrow("time");
      final int _cursorIndexOfTop = _cursor.getColumnIndexOrThrow("top");
      final int _cursorIndexOfDel = _cursor.getColumnIndexOrThrow("del");
      final int _cursorIndexOfUploadTime = _cursor.getColumnIndexOrThrow("uploadTime");
      final int _cursorIndexOfRefreshTime = _cursor.getColumnIndexOrThrow("refreshTime");
      final int _cursorIndexOfEditTime = _cursor.getColumnIndexOrThrow("editTime");
      final int _cursorIndexOfPermission = _cursor.getColumnIndexOrThrow("permission");
      final int _cursorIndexOfTypeId = _cursor.getColumnIndexOrThrow("typeId");
      final List<NoteTable> _result = new ArrayList<NoteTable>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final NoteTable _item;
        _item = new NoteTable();
        final long _tmpUserId;
        _tmpUserId = _cursor.getLong(_cursorIndexOfUserId);
        _item.setUserId(_tmpUserId);
        final String _tmpId;
        _tmpId = _cursor.getString(_cursorIndexOfId);
        _item.setId(_tmpId);
        final String _tmpName;
        _tmpName = _cursor.getString(_cursorIndexOfName);
        _item.setName(_tmpName);
        final String _tmpContent;
        _tmpContent = _cursor.getString(_cursorIndexOfContent);
        _item.setContent(_tmpContent);
        final long _tmpTime;
        _tmpTime = _cursor.getLong(_cursorIndexOfTime);
        _item.setTime(_tmpTime);
        final int _tmpTop;
        _tmpTop = _cursor.getInt(_cursorIndexOfTop);
        _item.setTop(_tmpTop);
        final int _tmpDel;
        _tmpDel = _cursor.getInt(_cursorIndexOfDel);
        _item.setDel(_tmpDel);
        final long _tmpUploadTime;
        _tmpUploadTime = _cursor.getLong(_cursorIndexOfUploadTime);
        _item.setUploadTime(_tmpUploadTime);
        final long _tmpRefreshTime;
        _tmpRefreshTime = _cursor.getLong(_cursorIndexOfRefreshTime);
        _item.setRefreshTime(_tmpRefreshTime);
        final long _tmpEditTime;
        _tmpEditTime = _cursor.getLong(_cursorIndexOfEditTime);
        _item.setEditTime(_tmpEditTime);
        final long _tmpPermission;
        _tmpPermission = _cursor.getLong(_cursorIndexOfPermission);
        _item.setPermission(_tmpPermission);
        final int _tmpTypeId;
        _tmpTypeId = _cursor.getInt(_cursorIndexOfTypeId);
        _item.setTypeId(_tmpTypeId);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public long maxRefreshTime(long userId) {
    // There is no del filter, so soft-deleted rows also count toward the maximum refreshTime.
    final String _sql = "SELECT MAX(refreshTime) FROM notes WHERE userId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, userId);
    final Cursor _cursor = db.query(_statement);
    try {
      final long _result;
      // MAX without GROUP BY always yields exactly one row, holding NULL when the user has no
      // rows. A new user's result therefore depends on how getLong reads that NULL, and the 0L
      // branch is reached only if the cursor is empty.
      if(_cursor.moveToFirst()) {
        // The aggregate column has no name to look up, so it is read by position 0.
        _result = _cursor.getLong(0);
      } else {
        _result =0L;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<NoteTable> getAllNeedSync(long userId) {
    // A row is selected only when uploadTime is strictly less than editTime, and there is no del
    // filter, so soft deletes are included. Example: uploadTime 150 with editTime 150 is skipped,
    // while 100 with 150 is selected. With no ORDER BY, which ten rows come back is not fixed.
    final String _sql = "SELECT * FROM notes WHERE uploadTime < editTime AND userId = ? limit 10";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, userId);
    final Cursor _cursor = db.query(_statement);
    try {
      final int _cursorIndexOfUserId = _cursor.getColumnIndexOrThrow("userId");
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
      final int _cursorIndexOfContent = _cursor.getColumnIndexOrThrow("content");
      final int _cursorIndexOfTime = _cursor.getColumnIndexOrThrow("time");
      final int _cursorIndexOfTop = _cursor.getColumnIndexOrThrow("top");
      final int _cursorIndexOfDel = _cursor.getColumnIndexOrThrow("del");
      final int _cursorIndexOfUploadTime = _cursor.getColumnIndexOrThrow("uploadTime");
      final int _cursorIndexOfRefreshTime = _cursor.getColumnIndexOrThrow("refreshTime");
      final int _cursorIndexOfEditTime = _cursor.getColumnIndexOrThrow("editTime");
      final int _cursorIndexOfPermission = _cursor.getColumnIndexOrThrow("permission");
      final int _cursorIndexOfTypeId = _cursor.getColumnIndexOrThrow("typeId");
      // At most ten rows are returned because of the LIMIT. An empty list means nothing is pending
      // for this user.
      final List<NoteTable> _result = new ArrayList<NoteTable>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final NoteTable _item;
        _item = new NoteTable();
        final long _tmpUserId;
        _tmpUserId = _cursor.getLong(_cursorIndexOfUserId);
        _item.setUserId(_tmpUserId);
        final String _tmpId;
        _tmpId = _cursor.getString(_cursorIndexOfId);
        _item.setId(_tmpId);
        final String _tmpName;
        _tmpName = _cursor.getString(_cursorIndexOfName);
        _item.setName(_tmpName);
        final String _tmpContent;
        _tmpContent = _cursor.getString(_cursorIndexOfContent);
        _item.setContent(_tmpContent);
        final long _tmpTime;
        _tmpTime = _cursor.getLong(_cursorIndexOfTime);
        _item.setTime(_tmpTime);
        final int _tmpTop;
        _tmpTop = _cursor.getInt(_cursorIndexOfTop);
        _item.setTop(_tmpTop);
        final int _tmpDel;
        _tmpDel = _cursor.getInt(_cursorIndexOfDel);
        _item.setDel(_tmpDel);
        final long _tmpUploadTime;
        _tmpUploadTime = _cursor.getLong(_cursorIndexOfUploadTime);
        _item.setUploadTime(_tmpUploadTime);
        final long _tmpRefreshTime;
        _tmpRefreshTime = _cursor.getLong(_cursorIndexOfRefreshTime);
        _item.setRefreshTime(_tmpRefreshTime);
        final long _tmpEditTime;
        _tmpEditTime = _cursor.getLong(_cursorIndexOfEditTime);
        _item.setEditTime(_tmpEditTime);
        final long _tmpPermission;
        _tmpPermission = _cursor.getLong(_cursorIndexOfPermission);
        _item.setPermission(_tmpPermission);
        final int _tmpTypeId;
        _tmpTypeId = _cursor.getInt(_cursorIndexOfTypeId);
        _item.setTypeId(_tmpTypeId);
        _result.add(_item);
      }
      return _result;
    } finally {
      // As in the other reads, the cursor and the pooled query are freed on every path, including
      // when a getColumnIndexOrThrow call above throws.
      _cursor.close();
      _statement.release();
    }
  }
}
