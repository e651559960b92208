/*
 * Requests a server-side share link for a saved note and, on success, hands it to the share
 * service. The request runs synchronously on the network pool. The reply is then checked in two
 * stages: first for missing data, then for a result flag that is not true. Only the success path
 * posts to the UI thread through UiTask, where the share service is fetched asynchronously from
 * the mediator factory and given an IShareData built from the reply and the note.
 */
package com.lanlevia.youji.notebook.vh

import android.text.TextUtils
import com.lanlevia.youji.business_common.http.NetPack
import com.lanlevia.youji.business_common.http.NetUtil
import com.lanlevia.youji.business_common.util.BizToastUtil
import com.lanlevia.youji.common.BaseActivity
import com.lanlevia.youji.common.BaseViewHelper
import com.lanlevia.youji.common.ThreadPool
import com.lanlevia.youji.common.UiTask
import com.lanlevia.youji.mediator.share.IShareData
import com.lanlevia.youji.mediator.share.IShareService
import com.lanlevia.youji.mediator.util.Callback
import com.lanlevia.youji.mediator.util.MediatorServiceFactory
import com.lanlevia.youji.notebook.db.table.NoteTable
import com.lanlevia.youji.notebook.model.OutShare
import com.lanlevia.youji.notebook.net.NoteBookTask

class AddNoteVH : BaseViewHelper<BaseActivity>() {

    fun share(note: NoteTable?) {
        ThreadPool.networkPool.execute {
            // A null note or an empty id skips the request entirely and falls through to the run
            // block's "not saved" error toast.
            note?.id.takeIf { !TextUtils.isEmpty(it) }?.let {
                // NetUtil.execute returns the response directly, so this call waits on the pool
                // thread until the request finishes.
                val response: NetPack<OutShare> =
                    NetUtil.execute(NoteBookTask.share(note?.id.orEmpty()))
                response.data.let { outShare ->
                    if (outShare != null) {
                        // A null result is treated the same as false, so both cases report the
                        // server error together with response.msg.
                        if (outShare.result == true) {
                            // If v is null when the reply arrives, the success path does nothing
                            // and shows no toast.
                            v?.let { activity ->
                                UiTask.post {
                                    // The service comes back through the callback and may be null,
                                    // in which case openShare is skipped without any message.
                                    MediatorServiceFactory.getInstance().get(
                                        IShareService::class.java,
                                        Callback<IShareService> { iShareService ->
                                            iShareService?.openShare(
                                                activity, object :
                                                    IShareData {
                                                    // Each getter reads outShare or note when the share
                                                    // service calls it, and orEmpty turns missing values
                                                    // into empty strings.
                                                    override fun getShareUrl(): String {
                                                        return outShare.url.orEmpty()
                                                    }

                                                    override fun getTitle(): String {
                                                        return note?.name.orEmpty()
                                                    }

                                                    override fun getImageUrl(): String {
                                                        return "https://mmbiz.qlogo.cn/mmbiz_png/ibfRdvF54Wl9cZ7OjFh0lIp85yVpvlbdTicIFNeB2pyGT08HAQKBPQSKCEQjgA9siaHicUcjU0FbPu8dr46UdzY5eQ/0?wx_fmt=png"
                                                    }

                                                    override fun getDescription(): String {
                                                        return note?.content.orEmpty()
                                                    }
                                                },
                                                null
                                            )
                                        })
                                }
                            }
                        } else {
                            BizToastUtil.showAsError("分享失败,服务器返回错误：" + response.msg)
                        }
                    } else {
                        // Null data is reported as a network error, kept apart from the
                        // server-side failure above.
                        BizToastUtil.showAsError("分享失败，网络连接错误：" + response.msg)
                    }
                }
            } ?: run {
                BizToastUtil.showAsError("分享失败，当前未保存。")
            }
        }

    }

}
