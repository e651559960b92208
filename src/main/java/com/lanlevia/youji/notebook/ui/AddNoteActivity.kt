/*
 * Shared editor screen for one note; subclasses supply the layout, the typed title and body, and
 * the note type. onCreate inflates the subclass layout into the common frame and reads the edited
 * note from the intent. note stays null for a new note until the first save creates it. save and
 * finish compare the text with note's name and content, so save updates those fields.
 */
package com.lanlevia.youji.notebook.ui

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View

import androidx.lifecycle.ViewModelProvider

import com.lanlevia.youji.business_common.BizBaseActivity
import com.lanlevia.youji.business_common.util.BizToastUtil
import com.lanlevia.youji.business_common.util.StatusBarUtil
import com.lanlevia.youji.common.IntentValueManager
import com.lanlevia.youji.common.ThreadPool
import com.lanlevia.youji.common.util.ViewUtil
import com.lanlevia.youji.notebook.R
import com.lanlevia.youji.notebook.db.NoteManager
import com.lanlevia.youji.notebook.db.table.NoteTable
import com.lanlevia.youji.notebook.vh.AddNoteVH
import com.xuexiang.xui.utils.StatusBarUtils
import com.xuexiang.xui.widget.dialog.DialogLoader

abstract class AddNoteActivity : BizBaseActivity() {
    private var addNoteVH: AddNoteVH? = null
    var note: NoteTable? = null
    abstract fun getLayout(): Int
    abstract fun getName(): String
    abstract fun getContent(): String
    abstract fun getTypeId(): Int
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.notebook_act_addnote)
        StatusBarUtils.translucent(this)
        StatusBarUtil.setViewFitSystemWindow(findViewById(R.id.business_common_top))
        findViewById<View>(R.id.btnBack).setOnClickListener { finish() }
        findViewById<View>(R.id.btnSave).setOnClickListener { save() }
        findViewById<View>(R.id.btnShare).setOnClickListener { if (addNoteVH != null) addNoteVH?.share(note) }
        // The member screen gets the note through IntentValueManager; with no note yet, the intent
        // carries nothing.
        findViewById<View>(R.id.btnMember).setOnClickListener { startActivity(Intent(this, NoteMemberActivity::class.java).apply { note?.let { IntentValueManager.putValue(this, it) } }) }
        addNoteVH = ViewModelProvider(this).get(AddNoteVH::class.java)
        addNoteVH!!.setView(this)
        layoutInflater.inflate(getLayout(), findViewById(R.id.container))
        note = IntentValueManager.getValue(intent, NoteTable::class.java)
        val permission = note?.permission
        // Share is shown only for a permission below 2, e.g. 1 shows it, while 2 or a missing note
        // hides it.
        findViewById<View>(R.id.btnShare).visibility = ViewUtil.convertBoolToVisiable((permission != null && permission < 2))
    }

    /**
     * A missing permission counts as 4, so with no note this returns true; 0 to 2 allow editing,
     * e.g. 2 gives false.
     */
    fun noEditPermission(): Boolean {
        return (note?.permission ?: 4L) > 2
    }

    private fun save() {
        val name = getName()
        val content = getContent()
        // Unchanged text is caught before the empty-title check, so matching text is never
        // rewritten.
        if (name == note?.name && content == note?.content) {
            BizToastUtil.showAsInfo("当前无改动")
            return
        }
        if (TextUtils.isEmpty(name)) {
            BizToastUtil.showAsInfo("你没有输入标题，请填写标题")
        } else {
            ThreadPool.getUiPool().execute {
                val createId = note?.id
                // An existing id means an update. Otherwise a fresh NoteTable takes the id that
                // insertNote returns, so a second save updates that note.
                if (createId != null) {
                    NoteManager.update(name, content, createId)
                } else {
                    note = NoteTable()
                    note?.id = NoteManager.insertNote(name, content, getTypeId())
                }
                note?.name = name
                note?.content = content
                NoteManager.refreshNotes()
            }
            BizToastUtil.showAsSuccess("保存成功")
        }
    }

    override fun finish() {
        val name = getName()
        val content = getContent()
        // Null fields count as empty strings here, so leaving a brand-new note blank closes
        // without a prompt.
        if (name == (note?.name ?: "") && content == (note?.content
                        ?: "")) {
            super.finish()
            return
        }
        val dialog = DialogLoader.getInstance().showConfirmDialog(this, "你的内容已修改，是否需要保存", "保存", { dialog, which ->
            save()
            // Both buttons close the screen: Save runs save first, and Cancel drops the edits.
            super@AddNoteActivity.finish()
            dialog.dismiss()
        }, "取消") { dialog, which -> super@AddNoteActivity.finish() }
        dialog.setCanceledOnTouchOutside(true)
        dialog.setCancelable(true)
    }
}
