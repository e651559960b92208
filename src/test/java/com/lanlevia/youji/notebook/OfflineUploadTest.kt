/*
 * Checks that a note waiting for upload stays in getAllNeedSync while the server cannot be
 * reached, and while the server does not know the user. The note leaves the set only once the
 * server has user 1. The test points the module at a free local port, inserts the note, and relies
 * on the module's own background sync rounds, so it only sleeps and polls.
 */
package com.lanlevia.youji.notebook

import com.lanlevia.youji.business_common.http.BusinessNetWorkManager
import com.lanlevia.youji.notebook.db.NoteManager
import com.lanlevia.youji.stub.server.NoteServer
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.net.ServerSocket

@RunWith(RobolectricTestRunner::class)
class OfflineUploadTest {
    @Test
    fun notesStayDueUntilTheServerTakesThem() {
        // Binding port 0 and then closing the socket yields a port number that is free, and
        // NoteServer binds that same port later.
        val port = ServerSocket(0).use { it.localPort } // closed: nothing listens there
        System.setProperty(BusinessNetWorkManager.SERVER_PROPERTY, "http://127.0.0.1:$port/")
        account.login(1)
        val id = onWorker { NoteManager.insertNote("Due", "") }
        fun due() = onWorker { NoteManager.getAllNeedSync() }.any { it.id == id }
        Thread.sleep(2500) // rounds that fail to connect
        assertTrue(due())
        val server = NoteServer(port).start()
        Thread.sleep(2500) // rounds the server refuses: it has no such user
        assertTrue(due())
        server.addUser(1, "Alice", "13800000001")
        waitFor("the upload") { !due() }
        server.stop()
    }
}
