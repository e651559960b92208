/*
 * Loads a notebook's member list and sends member removals or permission changes, each as a
 * blocking network call run on ThreadPool.networkPool. findUsers refills the users list and then
 * asks the list's adapter to redraw, and a removal or change that succeeds calls findUsers again
 * so the list shows the new state. Results reach the screen through the StatefulLayout with id
 * state, the RecyclerView with id list, and BizToastUtil messages.
 */
package com.lanlevia.youji.notebook.vh

import androidx.recyclerview.widget.RecyclerView
import com.lanlevia.youji.business_common.http.NetUtil
import com.lanlevia.youji.business_common.util.BizToastUtil
import com.lanlevia.youji.common.BaseViewHelper
import com.lanlevia.youji.common.ThreadPool
import com.lanlevia.youji.common.UiTask
import com.lanlevia.youji.notebook.R
import com.lanlevia.youji.notebook.model.OutPermission
import com.lanlevia.youji.notebook.model.OutRemove
import com.lanlevia.youji.notebook.model.OutUsers
import com.lanlevia.youji.notebook.net.NoteBookTask
import com.lanlevia.youji.notebook.ui.NoteMemberActivity
import com.xuexiang.xui.widget.statelayout.StatefulLayout

class NoteMemberVH : BaseViewHelper<NoteMemberActivity>() {
    /**
     * Filled only by findUsers and kept as the same instance. Callers read it but should not
     * replace it.
     */
    val users: ArrayList<OutUsers.User> = ArrayList()

    /**
     * Any response with null data counts as failure and switches the layout to its error state
     * instead of keeping stale content.
     */
    fun findUsers() {
        ThreadPool.networkPool.execute {
            // With no notebook reachable through v, the request still goes out, using an empty id.
            val noteBookId = v?.noteBook?.id ?: ""
            val response = NetUtil.execute<OutUsers>(NoteBookTask.findUsersByNoteBookId(noteBookId))
            val outData = response.data
            if (outData != null) {
                val users = outData.users
                // The list is refilled in place, on the UI thread, so the adapter keeps the same
                // reference and never reads it half refilled. View updates are posted there too,
                // and each v access is null-checked because the host may be gone by then.
                UiTask.post {
                    this.users.clear()
                    this.users.addAll(users)
                    v?.findViewById<StatefulLayout>(R.id.state)
                        ?.showContent()
                    v?.findViewById<RecyclerView>(R.id.list)
                        ?.adapter
                        ?.notifyDataSetChanged()
                }
            } else {
                UiTask.post {
                    v?.findViewById<StatefulLayout>(R.id.state)
                        ?.showError("点击重试") {
                            findUsers()
                        }
                }
            }
        }
    }

    /**
     * The permission value selects the endpoint: 4 sends a removal request, and any other value is
     * forwarded unchanged as the new permission.
     */
    fun changePermission(userId: Long, permission: Long) {
        if (permission.toInt() == 4) { //移除
            ThreadPool.networkPool.execute {
                val noteBookId = v?.noteBook?.id ?: ""
                val response =
                    NetUtil.execute<OutRemove>(NoteBookTask.remove(noteBookId, userId))
                val outData = response.data
                if (outData != null) {
                    val result = outData.result
                    // result is compared with true, so a null result counts as a server error,
                    // just like false.
                    if (result == true) {
                        BizToastUtil.showAsSuccess("移除成员成功")
                        // Refetches the whole list rather than editing users locally, so the
                        // screen matches what the server now holds.
                        findUsers()
                    } else {
                        val message = response.msg
                        BizToastUtil.showAsError("移除成员失败,服务器返回错误：$message")
                    }
                } else {
                    // Null data is reported as a connection error, and response.msg is shown
                    // alongside it.
                    val message = response.msg
                    BizToastUtil.showAsError("移除成员失败，网络连接错误：$message")
                }
            }
        } else {
            ThreadPool.networkPool.execute {
                val noteBookId = v?.noteBook?.id ?: ""
                val response = NetUtil.execute<OutPermission>(
                    NoteBookTask.changePermission(
                        noteBookId,
                        userId,
                        permission
                    )
                )
                val outData = response.data
                if (outData != null) {
                    val result = outData.result
                    if (result == true) {
                        BizToastUtil.showAsSuccess("修改权限成功")
                        // Refreshes the list the same way as after a removal.
                        findUsers()
                    } else {
                        val message = response.msg
                        BizToastUtil.showAsError("修改权限失败,服务器返回错误：$message")
                    }
                } else {
                    val message = response.msg
                    BizToastUtil.showAsError("修改权限失败，网络连接错误：$message")
                }
            }
        }

    }
}
