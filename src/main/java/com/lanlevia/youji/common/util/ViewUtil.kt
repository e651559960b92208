/*
 * Maps true to View.VISIBLE and false to View.GONE.
 */
package com.lanlevia.youji.common.util

import android.view.View

object ViewUtil {
    fun convertBoolToVisiable(visible: Boolean) = if (visible) View.VISIBLE else View.GONE
}
