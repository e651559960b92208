/*
 * Starts the app over a notes file left at schema version 1 or 2. Each test checks that the
 * notebook page lists the old notes and that their rows carry the values expected at version 3.
 */
package com.lanlevia.youji.notebook

import android.database.sqlite.SQLiteDatabase
import com.lanlevia.youji.stub.host.HostActivity
import com.lanlevia.youji.stub.host.HostApplication
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric.buildActivity
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The app with an older release's database, written before the module starts. */
abstract class OldDatabaseApp(val version: Int, val columns: String, val values: String) : HostApplication() {
    override fun onCreate() {
        // The file is written under the database name the module opens, before super.onCreate
        // starts the module. mkdirs is needed because a fresh app has no databases folder yet.
        SQLiteDatabase.openOrCreateDatabase(getDatabasePath("youji-notebook-db").apply { parentFile!!.mkdirs() }, null).use {
            // SQLite accepts columns with no type. $columns adds the columns that version 2 had.
            it.execSQL("CREATE TABLE notes (userId, id, name, content, time, top, del, uploadTime$columns)")
            it.execSQL("INSERT INTO notes VALUES $values")
            it.version = version
        }
        super.onCreate()
    }
}

/**
 * Pinned is expected before Old: its top is 1, although its time of 90 is earlier than Old's 100.
 */
class V1App : OldDatabaseApp(1, "", "(-1, 'o', 'Old', 'kept', 100, 0, 0, 50), (-1, 'p', 'Pinned', '', 90, 1, 0, 90)")

class V2App : OldDatabaseApp(2, ", refreshTime, editTime, permission", "(-1, 'k', 'Kept', 'c', 100, 0, 0, 100, 77, 100, 3)")

private fun openedWithNotes(vararg names: String) = buildActivity(HostActivity::class.java).setup().get().let { host ->
    waitFor("the old notes listed") { listNames(host.page) == names.toList() }
    rows(-1L).last()
}

@RunWith(RobolectricTestRunner::class)
@Config(application = V1App::class)
class DatabaseV1Test {
    @Test
    fun version1OpensAtVersion3WithItsNotes() = openedWithNotes("Pinned", "Old").run {
        // Old's editTime is expected to take its time of 100, and refreshTime, permission and
        // typeId to start at 0.
        assertEquals(listOf("kept", 100L, 100L, 50L, 0L, 0L, 0), listOf(content, time, editTime, uploadTime, refreshTime, permission, typeId))
    }
}

@RunWith(RobolectricTestRunner::class)
@Config(application = V2App::class)
class DatabaseV2Test {
    @Test
    fun version2OpensAtVersion3WithItsNotes() = openedWithNotes("Kept").run {
        // Version 2's refreshTime of 77 and permission of 3 are kept; typeId is new and starts at
        // 0.
        assertEquals(listOf("c", 100L, 77L, 3L, 0), listOf(content, uploadTime, refreshTime, permission, typeId))
    }
}
