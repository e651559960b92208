/*
 * Holds a result flag, a numeric time and an optional list of note rows.
 */
package com.lanlevia.youji.notebook.net.model

import androidx.annotation.Keep

import com.lanlevia.youji.notebook.db.table.NoteTable

@Keep
class GetInfo {
    var result: Boolean = false
    var time: Long = 0
    var notes: List<NoteTable>? = null
}
