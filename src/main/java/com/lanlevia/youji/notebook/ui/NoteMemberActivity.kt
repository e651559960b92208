/*
 * Shows one notebook's members in a list, where the user can change a member's permission level or
 * send an invite. The notebook comes from the launch intent. NoteMemberVH loads the members and
 * receives permission changes, while AddNoteVH shares the invite. The content layout has to be
 * inflated into the navbar frame before the list view is looked up.
 */
package com.lanlevia.youji.notebook.ui

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.lanlevia.youji.common.IntentValueManager
import com.lanlevia.youji.common.xrecyclerview.adapter.WrapperAdapter
import com.lanlevia.youji.common.xrecyclerview.adapter.WrapperViewHolder
import com.lanlevia.youji.notebook.R
import com.lanlevia.youji.notebook.db.table.NoteTable
import com.lanlevia.youji.notebook.model.OutUsers
import com.lanlevia.youji.notebook.vh.AddNoteVH
import com.lanlevia.youji.notebook.vh.NoteMemberVH
import com.xuexiang.xui.widget.spinner.materialspinner.MaterialSpinner

class NoteMemberActivity : NotebookBaseNavbarActivity() {
    private var addNoteVH: AddNoteVH? = null
    /**
     * Read from the intent, and both the invite click and the row binding read it only when they
     * run; if it is null, a missing level counts as 4.
     */
    var noteBook: NoteTable? = null
    var noteMemberVH: NoteMemberVH? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setNavTitle("成员")
        addNoteVH = ViewModelProvider(this)
            .get(AddNoteVH::class.java)
        addNoteVH?.setView(this)
        setNavMenu("邀请", object : View.OnClickListener {
            override fun onClick(v: View?) {
                addNoteVH?.share(noteBook)
            }
        })

        // Must come before the R.id.list lookups below, because that view exists only in this
        // inflated layout.
        setNavContent(R.layout.notebook_act_member)
        noteBook = IntentValueManager.getValue(intent, NoteTable::class.java)
        noteMemberVH = ViewModelProvider(this)
            .get(NoteMemberVH::class.java)
        noteMemberVH?.setView(this)
        noteMemberVH?.findUsers()
        findViewById<RecyclerView>(R.id.list).layoutManager = LinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.list).adapter = object : WrapperAdapter(this) {
            override fun setItemData(holder: WrapperViewHolder?, item: Any?) {
                // In the spinner check below, lower numbers rank higher and a missing level counts
                // as 4. Own level 1 against a member at 2 gives 1 < 2 and 2 > 1, so the spinner is
                // enabled; own level 0 against another 0 disables it.
                val data = item as OutUsers.User
                holder?.itemView?.findViewById<TextView>(R.id.txtName)?.text = data?.nickname
                holder?.itemView?.findViewById<TextView>(R.id.txtPhone)?.text = data?.phoneNum

                // 仅当自己的权限小于2且高于该成员时才可修改其权限
                holder?.itemView?.findViewById<MaterialSpinner>(R.id.spinner)?.isEnabled =
                    noteBook?.permission ?: 4 < 2 && data.permission?.toInt()?.toLong() ?: 4 > noteBook?.permission ?: 4

                holder?.itemView?.findViewById<MaterialSpinner>(R.id.spinner)?.setOnItemSelectedListener(
                    object : MaterialSpinner.OnItemSelectedListener<Any> {
                        override fun onItemSelected(
                            view: MaterialSpinner?,
                            position: Int,
                            id: Long,
                            item: Any?,
                        ) {
                            // Spinner index maps to level index + 1, so index 0 sets level 1; a
                            // missing userId is sent as -1.
                            noteMemberVH?.changePermission(data.userId?.toLong()?:-1, (position + 1).toLong())
                        }
                    })
                // Level 0 has no spinner entry and shows the admin label as text instead. Other
                // levels select index level - 1, and a missing level falls back to index 0.
                if (data.permission != null && data.permission?.toInt() == 0) {
                    holder?.itemView?.findViewById<MaterialSpinner>(R.id.spinner)?.setText("管理员")
                } else {
                    holder?.itemView?.findViewById<MaterialSpinner>(R.id.spinner)
                        ?.setSelectedIndex((data?.permission?.toInt() ?: 1) - 1)
                }
            }
        }.apply {
            // Falls back to an empty list so the adapter always gets a non-null list.
            val users = if (noteMemberVH?.users == null) ArrayList<OutUsers.User>() else noteMemberVH?.users
            addHolder(R.layout.notebook_item_member, users!!)
        }

        findViewById<RecyclerView>(R.id.list).addItemDecoration(DividerItemDecoration(this, DividerItemDecoration.VERTICAL))
    }
}
