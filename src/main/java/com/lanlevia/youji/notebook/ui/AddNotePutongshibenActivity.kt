/*
 * Configures the note-adding screen for one note type: its overrides supply the layout, the type
 * id, and the name and content read live from the two edit fields. On creation, an inherited
 * `note`, if set, has its name and content loaded into those fields, and both fields are disabled
 * when editing is not permitted.
 */
package com.lanlevia.youji.notebook.ui

import android.os.Bundle
import android.view.KeyEvent
import android.widget.TextView

import androidx.appcompat.widget.AppCompatEditText

import com.lanlevia.youji.notebook.R

class AddNotePutongshibenActivity : AddNoteActivity() {

    override fun getContent() = findViewById<AppCompatEditText>(R.id.edt_content).text.toString()

    override fun getLayout() = R.layout.notebook_act_addnote_putongshiben

    override fun getTypeId() = NoteTypeContants.TYPE_putongshiben

    override fun getName() = findViewById<AppCompatEditText>(R.id.edt_name).text.toString()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Editor actions that come with an Enter key event are reported as handled, while a null
        // event returns false and leaves the default handling in place.
        findViewById<AppCompatEditText>(R.id.edt_name).setOnEditorActionListener(TextView.OnEditorActionListener { v, actionId, event -> //1.先判断是否是回车事件
            event?.keyCode == KeyEvent.KEYCODE_ENTER
        });
        // A local copy lets the null check smart-cast the inherited property.
        val note = this.note
        if (note != null) {
            findViewById<AppCompatEditText>(R.id.edt_name).setText(note.name, TextView.BufferType.EDITABLE)
            findViewById<AppCompatEditText>(R.id.edt_content).setText(note.content, TextView.BufferType.EDITABLE)
            if (noEditPermission() ) {
                findViewById<AppCompatEditText>(R.id.edt_name).isEnabled=false
                findViewById<AppCompatEditText>(R.id.edt_content).isEnabled=false
            }
        }
    }

}
