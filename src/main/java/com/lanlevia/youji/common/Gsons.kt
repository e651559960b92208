/*
 * Holds one Gson with default settings, shared through get.
 */
package com.lanlevia.youji.common

import com.google.gson.Gson

object Gsons {
    private val gson = Gson()

    fun get(): Gson = gson
}
