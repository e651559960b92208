/*
 * One shared entry point for the note endpoints. It builds a single NoteBookService from the
 * business Retrofit instance and forwards each call unchanged, except sync, which first turns the
 * notes into JSON. Every method only creates a Call, so the caller still has to execute or enqueue
 * it and handle the response.
 */
package com.lanlevia.youji.notebook.net

import com.lanlevia.youji.business_common.http.BusinessNetWorkManager
import com.lanlevia.youji.common.Gsons
import com.lanlevia.youji.notebook.db.table.NoteTable
import com.lanlevia.youji.notebook.model.OutAccent
import com.lanlevia.youji.notebook.model.OutJoin
import com.lanlevia.youji.notebook.model.OutPermission
import com.lanlevia.youji.notebook.model.OutQuit
import com.lanlevia.youji.notebook.model.OutRemove
import com.lanlevia.youji.notebook.model.OutShare
import com.lanlevia.youji.notebook.model.OutUsers
import com.lanlevia.youji.notebook.net.model.GetInfo
import com.lanlevia.youji.notebook.net.model.SyncInfo

import retrofit2.Call

object NoteBookTask {
    /**
     * This is created once, when the object is first accessed, so BusinessNetWorkManager's
     * Retrofit must be set up by then.
     */
    private val service = BusinessNetWorkManager.retrofit().create(NoteBookService::class.java)
    fun sync(notes: List<NoteTable>): Call<SyncInfo> {
        // Gsons serializes the whole list, empty or not, into the JSON sent as the data field.
        return service.sync(Gsons.get().toJson(notes))
    }

    fun get(time: Long): Call<GetInfo> {
        return service.get(time)
    }

    fun share(notebookId: String): Call<OutShare> {
        return service.share(notebookId)
    }

    fun join(notebookId: String): Call<OutJoin> {
        return service.join(notebookId)
    }

    fun quit(notebookId: String): Call<OutQuit> {
        return service.quit(notebookId)
    }

    fun remove(notebookId: String, userId: Long): Call<OutRemove> {
        return service.remove(notebookId, userId)
    }

    fun changePermission(notebookId: String, userId: Long, permission: Long): Call<OutPermission> {
        return service.changePermission(notebookId, userId, permission)
    }

    fun findUsersByNoteBookId(notebookId: String): Call<OutUsers> {
        return service.findUsersByNoteBookId(notebookId)
    }

    fun findAccentUsers(): Call<OutAccent> {
        return service.findAccentUsers()
    }
}
