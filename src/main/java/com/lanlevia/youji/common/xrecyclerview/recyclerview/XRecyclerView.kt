/*
 * Wraps a RecyclerView in a SwipeRefreshLayout inside this FrameLayout, with both filling their
 * parent. adapter and layoutManager pass straight through to the inner RecyclerView, and a pull
 * gesture calls the RefreshListener.
 */
package com.lanlevia.youji.common.xrecyclerview.recyclerview

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

/**
 * A list with pull-to-refresh.
 */
class XRecyclerView(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs), IXRecyclerViewBiz {
    val recyclerView = RecyclerView(context)
    val swipeRefreshLayout = SwipeRefreshLayout(context)

    init {
        // SwipeRefreshLayout tracks its child's scroll, so the list must sit inside it for a pull
        // to start only at the top.
        swipeRefreshLayout.addView(recyclerView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        addView(swipeRefreshLayout, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
    }

    var adapter: RecyclerView.Adapter<*>?
        get() = recyclerView.adapter
        set(value) {
            recyclerView.adapter = value
        }

    var layoutManager: RecyclerView.LayoutManager?
        get() = recyclerView.layoutManager
        set(value) {
            recyclerView.layoutManager = value
        }

    override fun setRefreshListener(refreshListener: IXRecyclerViewBiz.RefreshListener) {
        // Nothing here stops the spinner. It keeps turning until
        // swipeRefreshLayout.setRefreshing(false) is called.
        swipeRefreshLayout.setOnRefreshListener { refreshListener.onRefreshListener() }
    }
}
