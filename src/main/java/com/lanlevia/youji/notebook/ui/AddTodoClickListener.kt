package com.lanlevia.youji.notebook.ui

import android.text.InputType
import android.view.View

import com.xuexiang.xui.widget.dialog.DialogLoader
import com.xuexiang.xui.widget.dialog.strategy.InputInfo

internal class AddTodoClickListener(private val activity: AddTodoActivity) : View.OnClickListener {
    override fun onClick(it: View) {
        // Input is plain text, with the keyboard asked to capitalise each word.
        DialogLoader.getInstance().showInputDialog(activity, -1, null, "新增待办", InputInfo(
                InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_CAP_WORDS, "输入待办事项"), AddTodoInputCallback(activity), "确认",
                ConfirmClickListener, "取消", CancelClickListener)
    }
}
