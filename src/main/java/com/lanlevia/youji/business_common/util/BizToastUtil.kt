/*
 * Shows the same short toast at every level, posted to the main thread through UiTask with the
 * application context.
 */
package com.lanlevia.youji.business_common.util

import android.widget.Toast
import com.lanlevia.youji.common.ContextProvider
import com.lanlevia.youji.common.UiTask

/**
 * Toasts that may be asked for from any thread.
 */
object BizToastUtil {
    fun showAsInfo(msg: String) = show(msg)

    fun showAsSuccess(msg: String) = show(msg)

    fun showAsError(msg: String) = show(msg)

    private fun show(msg: String) = UiTask.post { Toast.makeText(ContextProvider.get(), msg, Toast.LENGTH_SHORT).show() }
}
