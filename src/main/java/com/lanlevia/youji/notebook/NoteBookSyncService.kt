package com.lanlevia.youji.notebook

import androidx.annotation.WorkerThread

import com.lanlevia.youji.business_common.http.NetUtil
import com.lanlevia.youji.common.Gsons
import com.lanlevia.youji.common.ThreadPool
import com.lanlevia.youji.mediator.account.AccountMethodService
import com.lanlevia.youji.mediator.util.MediatorServiceFactory
import com.lanlevia.youji.notebook.db.NoteManager
import com.lanlevia.youji.notebook.net.NoteBookTask

object NoteBookSyncService {

    fun init() {
        // Polls once a second and uploads pending changes while a user is logged in
        ThreadPool.uiPool.execute {
            while (true) {
                try {
                    Thread.sleep(1 * 1000)
                    val accountMethodService =
                        MediatorServiceFactory.getInstance()[AccountMethodService::class.java] as AccountMethodService?
                    if (accountMethodService != null && accountMethodService.isLogin()) {
                        sync()
                    }
                } catch (e: Throwable) {
                }
            }
        }
    }


    @WorkerThread
    fun sync() {
        val allNeedSync = NoteManager.getAllNeedSync()
        if (allNeedSync.isNotEmpty()) {
            val response = NetUtil.execute(NoteBookTask.sync(allNeedSync))
            val data = response.data
            if (data?.result == true) {
                // Records the edit time that was just uploaded as the upload time, and only after
                // the server reports success, on the rows as they are now and only where they were
                // not edited during the upload, so a newer edit stays due.
                NoteManager.database.runInTransaction {
                    val uploaded = allNeedSync.mapNotNull { sent -> NoteManager.database.noteDao.get(sent.id, sent.userId)?.takeIf { it.editTime == sent.editTime } }
                    uploaded.forEach { it.uploadTime = it.editTime }
                    NoteManager.update(uploaded)
                }
                get()
            }
        }
    }

    fun syncGet() {
        ThreadPool.networkPool.execute {
            get()
        }
    }

    /**
     * Synchronized because the poll loop, syncGet and the login observer can each call this from
     * different threads at the same time.
     */
    @WorkerThread
    @Synchronized
    fun get() {
        // The newest refresh time stored for the current user is sent with the request.
        val lastRefreshTime = NoteManager.maxRefreshTime()
        val response = NetUtil.execute(NoteBookTask.get(lastRefreshTime))
        val data = response.data
        if (data?.result == true) {
            data.notes?.forEach {
                // Any nonzero del is a deletion: the local row is removed and the note is never
                // stored.
                if (it.del != 0) {
                    NoteManager.delete(it.id, it.userId)
                } else {
                    // The note is stamped with the server time, so it counts toward the next
                    // maxRefreshTime.
                    it.refreshTime = data.time
                    println("alexdoe ${Gsons.get().toJson(it)}")
                    // A local row with changes not yet uploaded is kept; the next sync uploads it.
                    NoteManager.database.runInTransaction {
                        val local = NoteManager.database.noteDao.get(it.id, it.userId)
                        if (local == null || local.uploadTime >= local.editTime) NoteManager.insertOrReplaceNote(it)
                    }
                }
            }
            // The cached list is reloaded once, after every note has been applied.
            NoteManager.refreshNotes()
        }
    }

}
