/*
 * Long-pressing a to-do row asks for confirmation, then removes that item from the activity's list
 * and redraws every row; cancelling only closes the dialog.
 */
package com.lanlevia.youji.notebook.ui

import android.view.View
import com.xuexiang.xui.widget.dialog.DialogLoader
import kotlinx.android.synthetic.main.notebook_act_addtodo.*

class DeleteLongClickListener(val adapter: TodoAdapter, val item: Any) : View.OnLongClickListener {
    override fun onLongClick(v: View): Boolean {
        DialogLoader.getInstance().showConfirmDialog(adapter.activity, null, "确认删除？", "确定", { dialog, _ ->
            adapter.activity.todo.list.remove((item as AddTodoActivity.Todo.TodoItem))
            adapter.activity.list.adapter?.notifyDataSetChanged()
            dialog.dismiss()
        }, "取消", { dialog, _ ->
            dialog.dismiss()
        })
        // Returning true consumes the long press, so no ordinary click fires once the finger
        // lifts.
        return true
    }
}
