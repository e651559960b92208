package com.lanlevia.youji.notebook.ui

import android.os.Bundle
import android.text.InputType
import androidx.annotation.Keep
import androidx.recyclerview.widget.LinearLayoutManager
import com.lanlevia.youji.common.Gsons
import com.lanlevia.youji.notebook.R
import com.xuexiang.xui.widget.dialog.DialogLoader
import com.xuexiang.xui.widget.dialog.strategy.InputInfo
import kotlinx.android.synthetic.main.notebook_act_addtodo.*

class AddTodoActivity : AddNoteActivity() {
    var todo = Todo()
    var title = ""
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        title = note?.name ?: ""
        try {
            todo = Gsons.get().fromJson(note?.content ?: "", Todo::class.java)
        } catch (e: Exception) {
            todo = Todo()
        }

        // The prompt only opens for an untitled note; if the user cancels, the title stays empty.
        if (title.isEmpty()) {
            DialogLoader.getInstance().showInputDialog(this, -1, null, "输入标题",
                InputInfo(InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_CAP_WORDS, "标题"), { _, input ->
                    title = input.toString()
                    txtName.text = title
                }, "确认", { dialog, _ ->
                    dialog.dismiss()
                }, "取消", { dialog, _ ->
                    dialog.dismiss()
                })
        }
        txtName.text = title

        // Re-editing prefills the dialog with the current title, unlike the first prompt, which
        // only shows a hint.
        txtName.setOnClickListener {
            DialogLoader.getInstance().showInputDialog(this, -1, null, "输入标题",
                InputInfo(InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_CAP_WORDS, "", title, false), { _, input ->
                    title = input.toString()
                    txtName.text = title
                }, "确认", { dialog, _ ->
                    dialog.dismiss()
                }, "取消", { dialog, _ ->
                    dialog.dismiss()
                })
        }

        list.layoutManager = LinearLayoutManager(this)
        list.adapter = TodoAdapter(this, this).apply {
            addHolder(R.layout.notebook_item_todo_todoitem, todo.list)
        }

        btnAdd.setOnClickListener(AddTodoClickListener(this))
    }

    fun sortAndReset() {
        // The sort happens in place, and positions can move, so a full data-set refresh follows
        // instead of single-item updates.
        todo.list.sortWith(TodoItemComparator())
        list.adapter?.notifyDataSetChanged()
    }

    @Keep
    class Todo {
        val list: MutableList<TodoItem> = mutableListOf()

        @Keep
        data class TodoItem(var done: Boolean = false, var content: String = "", var time: Long)
    }

    override fun getName(): String {
        return title
    }

    override fun getContent(): String {
        // An empty todo list is saved as empty content
        if (todo.list.isEmpty()) {
            return ""
        }
        return Gsons.get().toJson(todo)
    }

    override fun getLayout(): Int {
        return R.layout.notebook_act_addtodo
    }

    override fun getTypeId(): Int {
        return NoteTypeContants.TYPE_daibanshixiang
    }
}
