package com.lanlevia.youji.common

import android.content.Context

/**
 * Holds the application context, given by the app when it starts.
 */
object ContextProvider {
    private lateinit var context: Context

    fun init(context: Context) {
        this.context = context.applicationContext
    }

    fun get(): Context = context
}
