package com.lanlevia.youji.common

import android.content.Intent

/**
 * Passes an object with an Intent as JSON, under its class name.
 */
object IntentValueManager {
    fun putValue(intent: Intent, value: Any) {
        intent.putExtra(value.javaClass.name, Gsons.get().toJson(value))
    }

    fun <T> getValue(intent: Intent?, clazz: Class<T>): T? =
        intent?.getStringExtra(clazz.name)?.let { Gsons.get().fromJson(it, clazz) }
}
