/*
 * Stores the current account's notes in a Room database keyed by user id and note id, and mirrors
 * them into the in-memory list notes. NoteBookSyncService reads rows due for upload and writes
 * server rows through this object. After changes, refreshNotes reloads on a worker thread and
 * refills the list on the UI thread. init must run once to load the list and hook login and
 * logout.
 */
package com.lanlevia.youji.notebook.db

import androidx.annotation.WorkerThread
import androidx.lifecycle.MutableLiveData
import androidx.room.Room
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

import com.lanlevia.youji.common.ContextProvider
import com.lanlevia.youji.common.ThreadPool
import com.lanlevia.youji.common.UiTask
import com.lanlevia.youji.mediator.account.AccountMethodService
import com.lanlevia.youji.mediator.util.MediatorServiceFactory
import com.lanlevia.youji.notebook.MediatorUtil
import com.lanlevia.youji.notebook.NoteBookSharedSetting
import com.lanlevia.youji.notebook.NoteBookSyncService
import com.lanlevia.youji.notebook.db.table.NoteTable

import java.util.UUID

object NoteManager {

    /**
     * Rebuilds the table with a composite (userId, id) key by creating, copying, dropping, then
     * renaming, because the old name must be free first. Old rows get editTime from time, with
     * refreshTime 0 and permission 0, so a row with time 500 gets editTime 500.
     */
    private val migration1: Migration = object : Migration(1, 2) {
        override fun migrate(database: SupportSQLiteDatabase) {
            database.execSQL("CREATE TABLE `notes_new` (`userId` INTEGER NOT NULL, `id` TEXT NOT NULL, `name` TEXT NOT NULL, `content` TEXT NOT NULL, `time` INTEGER NOT NULL, `top` INTEGER NOT NULL, `del` INTEGER NOT NULL, `uploadTime` INTEGER NOT NULL, `refreshTime` INTEGER NOT NULL, `editTime` INTEGER NOT NULL, permission INTEGER NOT NULL DEFAULT 0, PRIMARY KEY(`userId`, `id`))")
            database.execSQL("INSERT INTO `notes_new` (`userId`, `id`, `name`, `content`, `time`, `top`, `del`, `uploadTime`, `editTime`, `refreshTime`, `permission`) SELECT `userId`, `id`, `name`, `content`, `time`, `top`, `del`, `uploadTime`, `time`, 0, 0 FROM `notes`")
            database.execSQL("DROP TABLE `notes`")
            database.execSQL("ALTER TABLE `notes_new` RENAME TO `notes`")
        }
    }

    /**
     * Looked up once, when NoteManager is first used. If the service is not registered by then,
     * this stays null and the code using it falls back to user -1 or skips the observers.
     * insertNote and maxRefreshTime look the service up again on each call.
     */
    val accountMethodService =
        MediatorServiceFactory.getInstance()[AccountMethodService::class.java] as AccountMethodService?

    var loginSign: Boolean = false

    /**
     * Carries no data, and its value is only ever set to null; each set still tells observers that
     * notes changed.
     */
    val liveDataNotes: MutableLiveData<Void> = MutableLiveData<Void>()

    /**
     * Refilled by refreshNotes on the UI thread without locking, so read it on that thread.
     */
    val notes = arrayListOf<NoteTable>()

    /**
     * Same rebuild as migration1; it adds typeId, set to 0 for old rows, and keeps their
     * refreshTime and permission.
     */
    private val migration2: Migration = object : Migration(2, 3) {
        override fun migrate(database: SupportSQLiteDatabase) {
            database.execSQL("CREATE TABLE `notes_new` (`userId` INTEGER NOT NULL, `id` TEXT NOT NULL, `name` TEXT NOT NULL, `content` TEXT NOT NULL, `time` INTEGER NOT NULL, `top` INTEGER NOT NULL, `del` INTEGER NOT NULL, `uploadTime` INTEGER NOT NULL, `refreshTime` INTEGER NOT NULL, `editTime` INTEGER NOT NULL, permission INTEGER NOT NULL DEFAULT 0, `typeId` INTEGER NOT NULL DEFAULT 0,  PRIMARY KEY(`userId`, `id`))")
            database.execSQL("INSERT INTO `notes_new` (`userId`, `id`, `name`, `content`, `time`, `top`, `del`, `uploadTime`, `editTime`, `refreshTime`, `permission`, `typeId`) SELECT `userId`, `id`, `name`, `content`, `time`, `top`, `del`, `uploadTime`, `time`, `refreshTime`, `permission`, 0 FROM `notes`")
            database.execSQL("DROP TABLE `notes`")
            database.execSQL("ALTER TABLE `notes_new` RENAME TO `notes`")
        }
    }

    /**
     * Declared after both migrations because object properties initialize in order; declared
     * earlier, they would still be null here. Chaining both lets a version 1 file pass through
     * version 2. Without allowMainThreadQueries, Room throws on main-thread queries.
     */
    internal val database = Room.databaseBuilder(
        ContextProvider.get(),
        NoteDatabase::class.java, "youji-notebook-db"
    ).addMigrations(migration1).addMigrations(migration2).build()

    fun init() {
        ThreadPool.uiPool.execute {
            refreshNotes()
        }
        // observeForever needs the main thread. These observers are never removed, so a second
        // init would run each handler twice, and a sender that already holds a value fires its
        // handler at once.
        UiTask.post {
            accountMethodService?.logoutSender?.observeForever {
                ThreadPool.uiPool.execute {
                    refreshNotes()
                }
                NoteBookSharedSetting.clear()
            }
            accountMethodService?.loginSender?.observeForever {
                NoteBookSharedSetting.putBoolean(NoteBookSharedSetting.LOGIN_SIGN, true)
                ThreadPool.uiPool.execute {
                    NoteBookSyncService.get()
                    refreshNotes()
                }
            }
        }
    }

    private fun loadNotes(): List<NoteTable?>? = database.noteDao
        .getAll(accountMethodService?.getId() ?: -1L)

    @WorkerThread
    fun update(name: String, content: String, createId: String)
    = database.noteDao.update(name, content, System.currentTimeMillis(), createId, MediatorUtil.userId)

    @WorkerThread
    fun insertNote(name: String, content: String, typeId: Int = 0): String {
        val id = UUID.randomUUID().toString()
        val accountMethodService =
            MediatorServiceFactory.getInstance()[AccountMethodService::class.java] as AccountMethodService?
        val noteTable = NoteTable()
        with(noteTable) {
            this.id = id
            this.name = name
            this.content = content
            userId = accountMethodService?.getId() ?: -1L
            time = System.currentTimeMillis()
            this.typeId = typeId
            editTime = System.currentTimeMillis()
        }
        database.noteDao
            .insertOrReplace(noteTable)
        return id
    }

    @WorkerThread
    fun insertOrReplaceNote(noteTable: NoteTable) {
        database.noteDao.insertOrReplace(noteTable)
    }

    @WorkerThread
    fun delete(id: String, userId: Long) {
        database.noteDao.delete(id, userId)
    }


    @WorkerThread
    fun maxRefreshTime(): Long {
        val accountMethodService =
            MediatorServiceFactory.getInstance()[AccountMethodService::class.java] as AccountMethodService?
        return database.noteDao.maxRefreshTime(accountMethodService?.getId() ?: -1L)
    }


    @WorkerThread
    fun deleteSignByCreateId(createId: String) {
        database.noteDao.deleteSign(createId, MediatorUtil.userId, System.currentTimeMillis())
    }

    @WorkerThread
    fun setTopById(createId: String) {
        database.noteDao.setTop(createId, MediatorUtil.userId, System.currentTimeMillis())
    }

    @WorkerThread
    fun setBottomById(id: String) {
        database.noteDao.setBottom(id,  MediatorUtil.userId, System.currentTimeMillis())
    }

    @WorkerThread
    fun refreshNotes() {
        val loaded = loadNotes()
        // The shared list is refilled and observers told on the UI thread, which reads it.
        UiTask.post {
            notes.clear()
            loaded?.run {
                notes.addAll(filterNotNull())
            }
            liveDataNotes.value = null
        }
    }

    fun updateUserIdNoneToCurrentUserId() {
        ThreadPool.uiPool.execute {
            database.noteDao
                .updateUserId(
                    accountMethodService?.getId() ?: -1L,
                    System.currentTimeMillis(),
                )
            refreshNotes()
        }
    }

    fun getAllNeedSync(): List<NoteTable> {
        return database.noteDao.getAllNeedSync(accountMethodService?.getId() ?: -1L)
    }

    fun getByUserId(userId: Long): List<NoteTable?>? {
        return database.noteDao
            .getAll(userId)
    }

    fun update(notes: List<NoteTable>) {
        database.noteDao.update(notes)
    }

}
