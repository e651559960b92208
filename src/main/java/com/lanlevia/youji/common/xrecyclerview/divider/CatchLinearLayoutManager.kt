package com.lanlevia.youji.common.xrecyclerview.divider

import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * Lists whose data changes on another thread before the adapter is told can be out of step for
 * one layout pass; that pass is dropped instead of crashing, and the next notify lays them out.
 */
class CatchLinearLayoutManager(context: Context) : LinearLayoutManager(context) {
    override fun onLayoutChildren(recycler: RecyclerView.Recycler?, state: RecyclerView.State?) {
        try {
            super.onLayoutChildren(recycler, state)
        } catch (e: IndexOutOfBoundsException) {
        }
    }
}
