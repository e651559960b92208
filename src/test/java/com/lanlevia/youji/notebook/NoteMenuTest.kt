/*
 * Drives the notebook page's long-press row menu through pin, unpin and delete, and checks the
 * toast and the list order after each step. Three notes are inserted on a worker thread and marked
 * uploaded before the host activity shows them. Each menu step long-clicks the named row, clicks
 * the matching entry in the latest alert's list, and waits until both the toast and the new order
 * show. The final assertion checks that the deleted note is still waiting to sync with its del
 * flag set.
 */
package com.lanlevia.youji.notebook

import com.lanlevia.youji.notebook.db.NoteManager
import com.lanlevia.youji.stub.host.HostActivity
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric.buildActivity
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast.showedToast

@RunWith(RobolectricTestRunner::class)
class NoteMenuTest {
    @Test
    fun pinUnpinAndDeleteFromTheRowMenu() {
        // The 2 ms pause after each insert gives every note a distinct time, so newest first reads
        // C, B, A.
        val ids = listOf("A", "B", "C").map { onWorker { NoteManager.insertNote(it, "") }.also { Thread.sleep(2) } }
        onWorker { NoteManager.update(rows(-1L).onEach { it.uploadTime = it.editTime }); NoteManager.refreshNotes() } // all uploaded
        val host = buildActivity(HostActivity::class.java).setup().get()
        waitFor("newest first") { listNames(host.page) == listOf("C", "B", "A") }

        fun menu(name: String, entry: String, toast: String, order: String) {
            listRows(host.page)[listNames(host.page).indexOf(name)].performLongClick()
            val lv = latestAlert.listView
            // single fails if the entry is missing from the menu or appears twice, so a changed
            // menu fails here rather than clicking the wrong item.
            val at = (0 until lv.count).single { lv.adapter.getItem(it) == entry }
            lv.performItemClick(lv.adapter.getView(at, null, lv), at, 0)
            waitFor("$entry $name") { showedToast(toast) && listNames(host.page).joinToString("") == order }
        }
        menu("A", "置顶", "置顶成功", "ACB")
        menu("B", "置顶", "置顶成功", "BAC") // the latest pin goes first
        menu("B", "取消置顶", "取消置顶成功", "ACB")
        menu("C", "删除", "删除成功", "AB")

        assertEquals(1, onWorker { NoteManager.getAllNeedSync() }.single { it.id == ids[2] }.del) // del = 1, uploadTime < editTime
    }
}
