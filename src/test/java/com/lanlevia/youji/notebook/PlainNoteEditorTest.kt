/*
 * Exercises the plain note editor: saving, saving again, saving with no changes, reopening from
 * the list, leaving with unsaved edits, refusing an empty title, and how the note's permission
 * sets read-only mode and the share button. type fills the fields and clicks a button. contents
 * reads the stored rows from the DAO on a worker thread.
 */
package com.lanlevia.youji.notebook

import android.content.DialogInterface.*
import android.content.Intent
import android.view.View
import android.widget.EditText
import com.lanlevia.youji.common.IntentValueManager
import com.lanlevia.youji.notebook.db.NoteManager
import com.lanlevia.youji.notebook.db.table.NoteTable
import com.lanlevia.youji.notebook.ui.AddNotePutongshibenActivity
import com.lanlevia.youji.stub.host.HostActivity
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric.buildActivity
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast.showedToast

@RunWith(RobolectricTestRunner::class)
class PlainNoteEditorTest {
    /**
     * A null intent opens an empty editor for a new note. An intent taken from the list's started
     * activity opens that existing note.
     */
    private fun editor(intent: Intent? = null) = buildActivity(AddNotePutongshibenActivity::class.java, intent).setup().get()

    /**
     * A null name leaves the title field as it is, so later saves keep the earlier title.
     */
    private fun AddNotePutongshibenActivity.type(name: String?, content: String, button: Int) {
        name?.let { findViewById<EditText>(R.id.edt_name).setText(it) }
        findViewById<EditText>(R.id.edt_content).setText(content)
        findViewById<View>(button).performClick()
    }

    private fun contents() = rows(-1L).map { it.content }

    @Test
    fun newNoteIsSavedUpdatedAndEditedFromTheList() {
        val new = editor()
        new.type("Plan", "a", R.id.btnSave)
        waitFor("saved") { showedToast("保存成功") && contents() == listOf("a") }
        // A second save from the same editor must update the row it created: contents() must stay
        // a single item, not grow to two.
        new.type(null, "a b", R.id.btnSave)
        waitFor("updated, not inserted") { NoteManager.notes.any { it.content == "a b" } && contents() == listOf("a b") }
        new.type(null, "a b", R.id.btnSave)
        waitFor { showedToast("当前无改动") }

        val host = buildActivity(HostActivity::class.java).setup().get()
        waitFor { listNames(host.page) == listOf("Plan") }
        listRows(host.page)[0].performClick()
        val open = editor(shadowOf(host).nextStartedActivity)
        // Back with edited content asks whether to save. The positive button saves the edit and
        // finishes the editor.
        open.type(null, "a b c", R.id.btnBack)
        assertEquals("你的内容已修改，是否需要保存", alertMessage)
        press(BUTTON_POSITIVE)
        assertTrue(open.isFinishing)
        waitFor { contents() == listOf("a b c") }
    }

    @Test
    fun emptyTitleIsRefusedAndCancelledLeaveDropsChanges() {
        val new = editor()
        new.type("", "untitled", R.id.btnSave)
        waitFor { showedToast("你没有输入标题，请填写标题") }
        // Back after an edit keeps the editor open until the dialog is answered. The negative
        // button finishes it without storing the edit.
        new.type("Draft", "untitled", R.id.btnBack)
        assertFalse(new.isFinishing)
        press(BUTTON_NEGATIVE)
        assertTrue(new.isFinishing && "untitled" !in contents())
    }

    @Test
    fun permissionDecidesReadOnlyAndShare() {
        // Each case maps to (content field enabled, share button shown); null puts no note in the
        // intent. Expected: null gives true/false, 0 and 1 give true/true, 2 gives true/false, and
        // 3 gives false/false.
        val seen = listOf(null, 0L, 1L, 2L, 3L).map { p ->
            editor(Intent().apply { p?.let { IntentValueManager.putValue(this, NoteTable().apply { permission = it }) } })
                .run { findViewById<View>(R.id.edt_content).isEnabled to findViewById<View>(R.id.btnShare).isShown }
        }
        assertEquals(listOf(true to false, true to true, true to true, true to false, false to false), seen)
    }
}
