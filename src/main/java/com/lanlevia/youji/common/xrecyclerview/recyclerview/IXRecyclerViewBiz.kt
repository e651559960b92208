/*
 * Contract for a list that reports pull-to-refresh through a RefreshListener.
 */
package com.lanlevia.youji.common.xrecyclerview.recyclerview

interface IXRecyclerViewBiz {
    fun setRefreshListener(refreshListener: RefreshListener)

    interface RefreshListener {
        fun onRefreshListener()
    }
}
