package com.lanlevia.youji.common

import android.os.Handler
import android.os.Looper

object UiTask {
    /**
     * Runs the task on the main thread.
     */
    fun post(task: Runnable) {
        Handler(Looper.getMainLooper()).post(task)
    }
}
