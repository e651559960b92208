/*
 * Chooser for the kind of note to create. A two-column grid shows one card per
 * NoteTypeContants.typeInfos entry, and tapping a card opens that type's target screen and closes
 * the chooser.
 */
package com.lanlevia.youji.notebook.ui

import android.os.Bundle

import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.lanlevia.youji.common.xrecyclerview.adapter.WrapperAdapter
import com.lanlevia.youji.common.xrecyclerview.adapter.WrapperViewHolder
import com.lanlevia.youji.notebook.R

import android.content.Intent
import android.widget.TextView

class AddTypeActivity : NotebookBaseNavbarActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setNavContent(R.layout.notebook_act_addtype)
        setNavTitle("选择事本类型")
        findViewById<RecyclerView>(R.id.list).layoutManager = GridLayoutManager(this, 2)
        findViewById<RecyclerView>(R.id.list).adapter = object : WrapperAdapter(this@AddTypeActivity) {
            override fun setItemData(holder: WrapperViewHolder?, item: Any?) {
                // Items that are not TypeInfo are left unbound.
                if (item is NoteTypeContants.TypeInfo) {
                    holder?.itemView?.findViewById<AppCompatImageView>(R.id.img)?.setImageResource(item.img)
                    holder?.itemView?.findViewById<TextView>(R.id.txt)?.text = item.title
                    holder?.itemView?.setOnClickListener {
                        startActivity(Intent(this@AddTypeActivity, item.target))
                        // Because of this finish, backing out of the new screen skips the chooser.
                        finish()
                    }
                }
            }
        }.apply {
            // Cards appear in the iteration order of typeInfos.values.
            addHolder(R.layout.notebook_item_notebook_type, NoteTypeContants.typeInfos.values.toMutableList())
        }
    }
}
