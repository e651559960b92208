/*
 * Robolectric tests of the notebook module's upload path against the in-memory NoteServer. Each
 * test logs a user in, then polls with waitFor until the server's notes and the local rows agree.
 * The first test saves a note through the editor screen and waits for it to reach the server and
 * come back, then deletes it. The second test holds the server's lock so that an edit lands while
 * the first upload is still unanswered. The third checks two membership calls against the server's
 * answers.
 */
package com.lanlevia.youji.notebook

import android.view.View
import android.widget.EditText
import com.lanlevia.youji.business_common.http.NetUtil
import com.lanlevia.youji.notebook.db.NoteManager
import com.lanlevia.youji.notebook.net.NoteBookTask
import com.lanlevia.youji.notebook.ui.AddNotePutongshibenActivity
import com.lanlevia.youji.stub.server.NoteServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class UploadTest {
    @Test
    fun noteWrittenLoggedInIsUploadedAndItsDeletionRemovesTheRow() {
        TestServer.server
        account.login(1)
        val editor = Robolectric.buildActivity(AddNotePutongshibenActivity::class.java).setup().get()
        editor.findViewById<EditText>(R.id.edt_name).setText("Trip")
        editor.findViewById<EditText>(R.id.edt_content).setText("tickets")
        editor.findViewById<View>(R.id.btnSave).performClick()

        // A row counts as round-tripped once uploadTime equals editTime, which NoteServer's get
        // sets on every note it returns, and refreshTime is positive.
        waitFor("Trip uploaded, then downloaded") {
            serverNotes(1).any { it["name"].asString == "Trip" && it["content"].asString == "tickets" } &&
                rows(1).any { it.name == "Trip" && it.uploadTime == it.editTime && it.refreshTime > 0 }
        }
        val id = rows(1).single { it.name == "Trip" }.id
        onWorker { NoteManager.deleteSignByCreateId(id) }
        // The server keeps a deleted note and only flags it, so single still finds it with del 1,
        // while the local row must be gone.
        waitFor("the deletion uploaded, the row removed") {
            serverNotes(1).single { it["id"].asString == id }["del"].asInt == 1 &&
                onWorker { NoteManager.database.noteDao.get(id, 1) } == null
        }
    }

    @Test
    fun editMadeDuringTheUploadIsKeptAndUploadedNext() {
        TestServer.server
        account.login(1)
        settle()
        // Every route runs inside synchronized on this field, so holding it here keeps the server
        // from answering the upload.
        val lock = NoteServer::class.java.getDeclaredField("lock").apply { isAccessible = true }.get(TestServer.server)
        val id = synchronized(lock) { // the server answers the upload only after the edit
            val id = onWorker { NoteManager.insertNote("Plan", "v1") }
            // A BLOCKED thread with a NoteServer frame means the v1 upload has reached the server
            // and waits on the lock, so the v2 edit surely comes after v1 was sent but before it
            // was answered.
            waitFor("the upload at the server") {
                Thread.getAllStackTraces().any { (thread, stack) ->
                    thread.state == Thread.State.BLOCKED && stack.any { it.className == NoteServer::class.java.name }
                }
            }
            onWorker { NoteManager.update("Plan", "v2", id) }
            id
        }
        // When the lock is released the v1 answer arrives late, and the local row must still hold
        // v2, with uploadTime caught up, meaning a later upload carried v2.
        waitFor("v2 uploaded, and kept here") {
            serverNotes(1).any { it["id"].asString == id && it["content"].asString == "v2" } &&
                rows(1).single { it.id == id }.let { it.content == "v2" && it.uploadTime == it.editTime }
        }
    }

    @Test
    fun quitAndFindAccentUsersGiveTheServersAnswer() {
        seed(1, """[{"id":"b14","name":"Shared"}]""")
        serverCall(2, "notebook/1.0.0/join", "notebookId=b14")
        account.login(1)
        // findAccentUsers lists the other members of every book the caller belongs to, each once,
        // so user 2 is the single entry.
        val accent = onWorker { NetUtil.execute(NoteBookTask.findAccentUsers()) }.data!!
        assertEquals("Bob", accent.users.single().nickname)
        account.login(2)
        // User 2 joined with permission 3, not as the only admin, so quit succeeds and returns its
        // ok message.
        val quit = onWorker { NetUtil.execute(NoteBookTask.quit("b14")) }
        assertTrue(quit.data!!.result!!)
        assertEquals("退出成功", quit.msg)
    }
}
