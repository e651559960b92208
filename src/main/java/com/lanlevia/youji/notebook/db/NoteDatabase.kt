/*
 * Declares the Room database built on the notes table at schema version 3 and exposes the DAO for
 * it.
 */
package com.lanlevia.youji.notebook.db

import androidx.room.Database
import androidx.room.RoomDatabase
import com.lanlevia.youji.notebook.db.dao.NoteDao
import com.lanlevia.youji.notebook.db.table.NoteTable

@Database(entities = [NoteTable::class], version = 3)
abstract class NoteDatabase : RoomDatabase() {
    /**
     * Room generates the implementation of this property.
     */
    abstract val noteDao: NoteDao
}
