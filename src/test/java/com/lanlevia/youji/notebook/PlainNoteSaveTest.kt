/*
 * Types a name and content into the plain note editor and clicks save. It waits until
 * NoteManager.notes holds the note, then checks that the single stored row has the typed name, the
 * typed content and typeId 0.
 */
package com.lanlevia.youji.notebook

import android.widget.EditText
import com.lanlevia.youji.notebook.db.NoteManager
import com.lanlevia.youji.notebook.ui.AddNotePutongshibenActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class PlainNoteSaveTest {
    @Test
    fun typedPlainNoteIsStored() {
        val activity = Robolectric.buildActivity(AddNotePutongshibenActivity::class.java).setup().get()
        activity.findViewById<EditText>(R.id.edt_name).setText("Groceries")
        activity.findViewById<EditText>(R.id.edt_content).setText("milk, eggs")
        activity.findViewById<android.view.View>(R.id.btnSave).performClick()

        // The save finishes on another thread, so the test polls the in-memory list before reading
        // the database. single then fails if the save created more than one row.
        waitFor("the note in NoteManager.notes") { NoteManager.notes.any { it.name == "Groceries" } }
        val stored = rows(-1L).single()
        assertEquals("Groceries", stored.name)
        assertEquals("milk, eggs", stored.content)
        assertEquals(0, stored.typeId)
    }
}
