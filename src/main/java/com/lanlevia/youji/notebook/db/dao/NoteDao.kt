/*
 * Room access to the notes table. Listings hide rows with del set and sort by top, then time, both
 * descending. Edits stamp editTime, and getAllNeedSync returns a row while its uploadTime is below
 * that stamp.
 */
package com.lanlevia.youji.notebook.db.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

import com.lanlevia.youji.notebook.db.table.NoteTable

@Dao
interface NoteDao {
    /**
     * Room's default ABORT strategy rejects a clashing row instead of overwriting it, unlike
     * update(List) and insertOrReplace.
     */
    @Insert
    fun insert(book: NoteTable)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun update(data: List<NoteTable>)

    // 空用户的全部绑定到当前用户上
    @Query("UPDATE notes SET userId = :userId, time = :time where userId = -1")
    fun updateUserId(userId: Long, time: Long)

    @Query("select * from notes WHERE del = 0 ORDER BY top DESC,time DESC")
    fun getAll(): List<NoteTable>

    @Query("select * from notes WHERE del = 0 AND userId = :userId ORDER BY top DESC,time DESC")
    fun getAll(userId: Long): List<NoteTable>?

    @Query("DELETE FROM notes WHERE id = :id and userId = :userId")
    fun delete(id: String, userId: Long)

    /**
     * Soft delete: the row leaves getAll, but its new editTime makes it due for sync.
     */
    @Query("UPDATE notes set del = 1, editTime = :time WHERE id = :id and userId = :userId")
    fun deleteSign(id: String, userId: Long, time: Long)

    /**
     * At most 10 rows come back per call, so a backlog is read in batches.
     */
    @Query("SELECT * FROM notes WHERE uploadTime < editTime AND userId = :userId limit 10")
    fun getAllNeedSync(userId: Long): List<NoteTable>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertOrReplace(table: NoteTable)

    @Query("SELECT * FROM notes WHERE id = :id AND userId = :userId")
    fun get(id: String, userId: Long): NoteTable?

    @Query("UPDATE notes set name = :name , content = :content, time = :time, editTime = :time where id = :id and userId = :userId")
    fun update(name: String, content: String, time: Long, id: String, userId: Long)

    @Query("UPDATE notes set top = 0, editTime = :time where id = :id and userId = :userId")
    fun setBottom(id: String, userId: Long, time: Long)

    /**
     * The new top is one above the highest top in the whole table, e.g. a max of 3 gives 4, so
     * this note lists first.
     */
    @Query("UPDATE notes set top = ((select max(top) from notes)+1), editTime = :time where id = :id and userId = :userId")
    fun setTop(id: String, userId: Long, time: Long)

    @Query("SELECT MAX(refreshTime) FROM notes WHERE userId = :userId")
    fun maxRefreshTime(userId: Long): Long
}
