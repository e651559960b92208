/*
 * Tapping a to-do row opens an input dialog prefilled with the item's text. Confirming replaces
 * the text, stamps the current time and re-sorts the list, so the row may move.
 */
package com.lanlevia.youji.notebook.ui

import android.text.InputType
import android.view.View
import com.xuexiang.xui.widget.dialog.DialogLoader
import com.xuexiang.xui.widget.dialog.strategy.InputInfo

class EditClickListener(val adapter: TodoAdapter, val item: Any) : View.OnClickListener {
    override fun onClick(v: View) {

        DialogLoader.getInstance().showInputDialog(adapter.activity, -1, null, "修改事项",
            InputInfo(InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_CAP_WORDS, "", (item as AddTodoActivity.Todo.TodoItem).content, false), { _, input ->
                item.time = System.currentTimeMillis()
                item.content = input.toString()
                adapter.activity.sortAndReset()
            }, "确认", { dialog, _ ->
                dialog.dismiss()
            }, "取消", { dialog, _ ->
                dialog.dismiss()
            })
    }
}
