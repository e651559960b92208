package com.lanlevia.youji.notebook.ui

import android.content.Context
import android.graphics.Paint
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.lanlevia.youji.common.ContextProvider
import com.lanlevia.youji.common.xrecyclerview.adapter.WrapperAdapter
import com.lanlevia.youji.common.xrecyclerview.adapter.WrapperViewHolder
import com.lanlevia.youji.notebook.R
import com.xuexiang.xui.widget.button.SmoothCheckBox

class TodoAdapter(val activity: AddTodoActivity, context: Context) : WrapperAdapter(context) {
    override fun setItemData(holder: WrapperViewHolder?, data: Any?) {
        // Any other data, null included, leaves the row unbound.
        if (data !is AddTodoActivity.Todo.TodoItem) {
            return
        }
        holder?.itemView?.findViewById<TextView>(R.id.txt_name)?.text = data.content
        // This is set before the change listener below is attached.
        holder?.itemView?.findViewById<SmoothCheckBox>(R.id.checkbox)?.setCheckedSilent(data.done)
        holder?.itemView?.findViewById<FrameLayout>(R.id.checkboxOuter)?.setOnClickListener(ToggleCheckListener(holder))
        holder?.itemView?.findViewById<SmoothCheckBox>(R.id.checkbox)?.setOnCheckedChangeListener(CheckedChangeListener(this,
            data
        ))
        // Done items are struck through and greyed out
        holder?.itemView?.findViewById<TextView>(R.id.txt_name)?.apply { paintFlags = if (data.done) (paintFlags or Paint.STRIKE_THRU_TEXT_FLAG or Paint.ANTI_ALIAS_FLAG) else (paintFlags and Paint.STRIKE_THRU_TEXT_FLAG.inv()) }
        // Both branches set a color, so the text color always follows done.
        if (data.done) holder?.itemView?.findViewById<TextView>(R.id.txt_name)
            ?.setTextColor(ContextCompat.getColor(ContextProvider.get(), R.color.color_999999))
        else holder?.itemView?.findViewById<TextView>(R.id.txt_name)
            ?.setTextColor(ContextCompat.getColor(ContextProvider.get(), R.color.black))
        holder?.itemView?.setOnLongClickListener(DeleteLongClickListener(this, data))
        holder?.itemView?.setOnClickListener(EditClickListener(this, data))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): WrapperViewHolder {
        val holder = super.onCreateViewHolder(parent, viewType)
        // With recycling off, each holder keeps the listeners bound for its one item.
        holder.setIsRecyclable(false)
        return holder
    }
}
