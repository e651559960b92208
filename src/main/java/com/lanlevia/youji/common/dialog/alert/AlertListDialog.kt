/*
 * Builds and shows an AlertDialog over listData only when show is called, so the data and listener
 * must be set before then. Both setters return this, so calls can be chained.
 */
package com.lanlevia.youji.common.dialog.alert

import android.app.Dialog
import android.content.Context
import androidx.appcompat.app.AlertDialog

/**
 * A dialog listing choices; a tap on one goes to the listener with its position and text.
 */
class AlertListDialog(private val context: Context) {
    private var listData: List<String> = emptyList()
    private var listener: AlertListDialogListener? = null

    fun setListData(listData: List<String>) = apply { this.listData = listData }

    fun setAlertListDialogListener(listener: AlertListDialogListener) = apply { this.listener = listener }

    /**
     * Returns the dialog that is showing. With no listener set, tapping an item only closes it.
     */
    fun show(): Dialog = AlertDialog.Builder(context)
        .setItems(listData.toTypedArray()) { dialog, which ->
            listener?.onAlertListDialogClick(which, listData[which], dialog as Dialog)
        }
        .show()

    interface AlertListDialogListener {
        fun onAlertListDialogClick(position: Int, data: String, dialog: Dialog)
    }
}
