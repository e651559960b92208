package com.lanlevia.youji.business_common.util

import android.view.View

object StatusBarUtil {
    /**
     * Pads the view's top by the status bar's height, for screens drawn under a translucent bar.
     */
    fun setViewFitSystemWindow(view: View?) {
        view ?: return
        val id = view.resources.getIdentifier("status_bar_height", "dimen", "android")
        val height = if (id > 0) view.resources.getDimensionPixelSize(id) else 0
        view.setPadding(view.paddingLeft, view.paddingTop + height, view.paddingRight, view.paddingBottom)
    }
}
