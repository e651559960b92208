/*
 * Dismiss-only handler for the confirm button; the input reaches AddTodoInputCallback.
 */
package com.lanlevia.youji.notebook.ui

import android.content.DialogInterface

internal object ConfirmClickListener : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        dialog.dismiss()
    }
}
