/*
 * Checks how sharing behaves with no server listening. Share and join each show a toast that
 * starts with the network error text, and the member screen shows its retry state. A NoteServer
 * then starts on the same port with Alice. After a sync and a tap on retry, the member list shows
 * Alice. The server is stopped in finally, so the port is freed even if a wait fails.
 */
package com.lanlevia.youji.notebook

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.lanlevia.youji.business_common.http.BusinessNetWorkManager
import com.lanlevia.youji.notebook.db.NoteManager
import com.lanlevia.youji.stub.server.NoteServer
import com.xuexiang.xui.widget.statelayout.StatefulLayout
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast
import java.net.ServerSocket

@RunWith(RobolectricTestRunner::class)
class SharingOfflineTest {
    /**
     * Matches only the prefix, because the rest of the toast carries the connection error's own
     * message.
     */
    private fun errorToast(prefix: String) = waitFor(prefix) { ShadowToast.getTextOfLatestToast()?.startsWith(prefix) == true }

    @Test
    fun noConnectionIsReportedAndMemberListRetries() {
        val port = ServerSocket(0).use { it.localPort } // nothing listens there yet
        System.setProperty(BusinessNetWorkManager.SERVER_PROPERTY, "http://127.0.0.1:$port/")
        account.login(1)
        val id = onWorker { NoteManager.insertNote("Offline", "x") }
        // rows(1) reads user 1's rows, the account logged in just above.
        val editor = editorOf(rows(1).single { it.id == id })
        editor.findViewById<View>(R.id.btnShare).performClick()
        errorToast("分享失败，网络连接错误：")
        openLink("youjinote://join?id=$id")
        errorToast("加入失败，网络连接错误：")

        val state = membersOf(editor).findViewById<StatefulLayout>(R.id.state)
        waitFor("the error state") { shownTexts(state) == listOf("点击重试") }
        val server = NoteServer(port).start().addUser(1, "Alice", "13800000001")
        try {
            // Uploads the note, which was inserted while offline, so the server has it when the
            // member list is fetched again.
            onWorker { NoteBookSyncService.sync() }
            state.getChildAt(state.childCount - 1).performClick() // tap 点击重试
            waitFor("Alice listed") { "Alice" in shownTexts(state.findViewById<RecyclerView>(R.id.list)) }
        } finally {
            server.stop()
        }
    }
}
