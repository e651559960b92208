package com.lanlevia.youji.notebook

import com.lanlevia.youji.common.IntentValueManager
import com.lanlevia.youji.common.xrecyclerview.recyclerview.XRecyclerView
import com.lanlevia.youji.notebook.db.NoteManager
import com.lanlevia.youji.notebook.db.table.NoteTable
import com.lanlevia.youji.notebook.ui.AddTodoActivity
import com.lanlevia.youji.stub.host.HostActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.text.SimpleDateFormat
import java.util.Locale

@RunWith(RobolectricTestRunner::class)
class NotebookListTest {
    @Test
    fun rowsShowEachNoteByTypePinnedFirstThenNewest() {
        // Two of the three items have done false, and the row shows that count as "2项事务待办".
        val todo = """{"list":[{"done":false,"content":"a","time":1},{"done":true,"content":"b","time":2},{"done":false,"content":"c","time":3}]}"""
        val pinnedId = onWorker {
            val pinned = NoteManager.insertNote("Pinned", "old text")
            Thread.sleep(5)
            NoteManager.insertNote("Todo", todo, 1)
            Thread.sleep(5)
            NoteManager.insertNote("Newest", "new text")
            NoteManager.setTopById(pinned)
            NoteManager.refreshNotes()
            pinned
        }
        val host = Robolectric.buildActivity(HostActivity::class.java).setup().get()
        val list = host.page.requireView().findViewById<XRecyclerView>(R.id.list).recyclerView
        waitFor("three rows") { list.childCount == 3 }

        val time = SimpleDateFormat("yyyy.MM.dd HH:mm", Locale.getDefault())
        val notes = rows(-1L)
        assertEquals(listOf("Pinned", "Newest", "Todo"), notes.map { it.name })
        assertEquals(pinnedId, notes[0].id)
        // Each row shows its name, its content or type label, and its time in the pattern above,
        // in that order.
        assertEquals(listOf("Pinned", "old text", time.format(notes[0].time)), shownTexts(list.getChildAt(0)))
        assertEquals(listOf("Newest", "new text", time.format(notes[1].time)), shownTexts(list.getChildAt(1)))
        assertEquals(listOf("Todo", "TO-DO", "2项事务待办", time.format(notes[2].time)), shownTexts(list.getChildAt(2)))
        assertEquals(R.drawable.notebook_item_top_press_bg, shadowOf(list.getChildAt(0).background).createdFromResId)
        assertEquals(R.drawable.notebook_item_press_bg, shadowOf(list.getChildAt(1).background).createdFromResId)

        list.getChildAt(2).performClick()
        val opened = shadowOf(host).nextStartedActivity
        assertEquals(AddTodoActivity::class.java.name, opened.component?.className)
        assertEquals(notes[2].id, IntentValueManager.getValue(opened, NoteTable::class.java)?.id)

        // A refresh on a worker thread leaves the list the adapter reads alone until the UI thread refills it.
        onWorker { NoteManager.insertNote("Later", "text"); NoteManager.refreshNotes() }
        // This is read just after the worker finishes and before the main looper runs, so it still
        // holds the three earlier notes. waitFor idles the looper, which brings it to four.
        assertEquals(3, NoteManager.notes.size)
        waitFor("four notes listed") { NoteManager.notes.size == 4 }
    }
}
