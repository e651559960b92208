package com.lanlevia.youji.notebook.ui

import android.content.DialogInterface

import com.xuexiang.xui.widget.dialog.strategy.InputCallback

internal class AddTodoInputCallback(private val activity: AddTodoActivity) : InputCallback {
    override fun onInput(dialog: DialogInterface, input: CharSequence) {
        // New items start undone and carry the current time, so sorting puts them last among
        // undone items.
        activity.todo.list.add(AddTodoActivity.Todo.TodoItem(false, input.toString(),
                System.currentTimeMillis()))
        activity.sortAndReset()
    }
}
