package com.lanlevia.youji.common

import android.content.Context
import android.content.SharedPreferences

/**
 * Each subclass keeps its settings in a preferences file of its own, named after the class.
 */
abstract class SharedSetting {
    private val preferences: SharedPreferences
        get() = ContextProvider.get().getSharedPreferences(javaClass.name, Context.MODE_PRIVATE)

    fun putBoolean(key: String, value: Boolean) = preferences.edit().putBoolean(key, value).apply()

    fun getBoolean(key: String, defValue: Boolean) = preferences.getBoolean(key, defValue)

    fun clear() = preferences.edit().clear().apply()
}
