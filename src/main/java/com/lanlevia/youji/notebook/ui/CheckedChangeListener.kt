/*
 * When a to-do item's checkbox changes, marks the item done or not done, stamps the current time
 * on it, and has the activity re-sort the list.
 */
package com.lanlevia.youji.notebook.ui

import com.xuexiang.xui.widget.button.SmoothCheckBox

class CheckedChangeListener(val adapter: TodoAdapter, val item: Any) : SmoothCheckBox.OnCheckedChangeListener {
    override fun onCheckedChanged(checkBox: SmoothCheckBox, isChecked: Boolean) {
        (item as AddTodoActivity.Todo.TodoItem).done = isChecked
        item.time = System.currentTimeMillis()
        adapter.activity.sortAndReset()
    }
}
