/*
 * Retrofit declaration of the note sync and shared-notebook endpoints. Each method builds a POST
 * whose body is the listed form fields and returns an unexecuted Call, which NoteBookTask creates
 * and hands on.
 */
package com.lanlevia.youji.notebook.net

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
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

interface NoteBookService {

    /**
     * The whole batch travels as one JSON string in the data field.
     */
    @FormUrlEncoded
    @POST("note/sync")
    fun sync(@Field("data") syncJson: String): Call<SyncInfo>

    @FormUrlEncoded
    @POST("note/get")
    fun get(@Field("time") time: Long): Call<GetInfo>

    @FormUrlEncoded
    @POST("notebook/1.0.0/share")
    fun share(@Field("notebookId") notebookId: String): Call<OutShare>

    @FormUrlEncoded
    @POST("notebook/1.0.0/join")
    fun join(@Field("notebookId") notebookId: String): Call<OutJoin>

    /**
     * The form key here is noteBookId with a capital B, unlike the notebookId key of the other
     * notebook calls, and the server receives exactly this spelling.
     */
    @FormUrlEncoded
    @POST("notebook/1.0.0/quit")
    fun quit(@Field("noteBookId") noteBookId: String): Call<OutQuit>

    @FormUrlEncoded
    @POST("notebook/1.0.0/remove")
    fun remove(@Field("notebookId") notebookId: String, @Field("userId") userId: Long): Call<OutRemove>

    /**
     * permission is sent as a raw number. AddNoteActivity shows sharing only for values below 2
     * and blocks editing for values above 2.
     */
    @FormUrlEncoded
    @POST("notebook/1.0.0/changePermission")
    fun changePermission(@Field("notebookId") notebookId: String, @Field("userId") userId: Long, @Field("permission") permission: Long): Call<OutPermission>

    @FormUrlEncoded
    @POST("notebook/1.0.0/findUsersByNoteBookId")
    fun findUsersByNoteBookId(@Field("notebookId") notebookId: String): Call<OutUsers>

    /**
     * No fields, so not form-encoded: Retrofit refuses a form-encoded method without an @Field.
     */
    @POST("notebook/1.0.0/findAccentUsers")
    fun findAccentUsers(): Call<OutAccent>
}
