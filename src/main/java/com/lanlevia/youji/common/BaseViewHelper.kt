package com.lanlevia.youji.common

import androidx.lifecycle.ViewModel

/**
 * A ViewModel that keeps its view, so that work it runs can reach the screen when it ends.
 */
open class BaseViewHelper<V> : ViewModel() {
    var v: V? = null

    fun setView(v: V) {
        this.v = v
    }
}
