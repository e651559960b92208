/*
 * Room entity for the notes table, where each row is identified by the pair of user id and note
 * id.
 */
package com.lanlevia.youji.notebook.db.table

import androidx.annotation.Keep
import androidx.room.Entity

/**
 * With this composite key, the same note id can exist once for each user.
 */
@Entity(primaryKeys = ["userId", "id"], tableName = "notes")
@Keep
class NoteTable {
    var id = ""
    var name = ""
    var userId: Long = 0
    var typeId = 0
    var time: Long = 0
    var top = 0
    var refreshTime: Long = 0
    var editTime: Long = 0
    var uploadTime: Long = 0
    var permission: Long = 0
    var del = 0
    var content = ""
}
