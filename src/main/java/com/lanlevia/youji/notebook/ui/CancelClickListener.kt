/*
 * Dismiss-only handler for the cancel button, shared as one object.
 */
package com.lanlevia.youji.notebook.ui

import android.content.DialogInterface

internal object CancelClickListener : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        dialog.dismiss()
    }
}
