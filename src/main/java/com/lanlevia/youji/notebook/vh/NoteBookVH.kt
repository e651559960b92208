/*
 * Runs note list actions for the notebook fragment: delete, pin, unpin, sync and recovery of notes
 * recorded without a user. Each action is queued on ThreadPool.uiPool and makes its NoteManager or
 * sync call there. The three list edits write their change, then call NoteManager.refreshNotes,
 * then show a success toast. The refresh and check paths post back through UiTask to stop the
 * fragment's swipe-refresh spinner.
 */
package com.lanlevia.youji.notebook.vh

import android.app.Dialog
import android.content.DialogInterface
import com.lanlevia.youji.business_common.util.BizToastUtil
import com.lanlevia.youji.common.BaseViewHelper
import com.lanlevia.youji.common.ThreadPool
import com.lanlevia.youji.common.UiTask
import com.lanlevia.youji.notebook.NoteBookSharedSetting
import com.lanlevia.youji.notebook.NoteBookSyncService
import com.lanlevia.youji.notebook.db.NoteManager
import com.lanlevia.youji.notebook.ui.NoteBookFragment
import com.xuexiang.xui.widget.dialog.DialogLoader

class NoteBookVH : BaseViewHelper<NoteBookFragment>() {

    //删除
    fun delete(createId: String) {
        ThreadPool.uiPool.execute {
            // The change is written before refreshNotes reloads, so the reloaded list no longer
            // contains the deleted note.
            NoteManager.deleteSignByCreateId(createId)
            NoteManager.refreshNotes()
            BizToastUtil.showAsSuccess("删除成功")
        }
    }

    //置顶
    fun setTop(createId: String) {
        ThreadPool.uiPool.execute {
            // Uses the same write-then-refresh order as delete, with createId passed as the key to
            // the ById method.
            NoteManager.setTopById(createId)
            NoteManager.refreshNotes()
            BizToastUtil.showAsSuccess("置顶成功")
        }
    }

    //取消置顶
    fun setBottom(createId: String) {
        ThreadPool.uiPool.execute {
            NoteManager.setBottomById(createId)
            NoteManager.refreshNotes()
            BizToastUtil.showAsSuccess("取消置顶成功")
        }
    }

    fun refresh() {
        ThreadPool.uiPool.execute {
            BizToastUtil.showAsInfo("事本同步中")
            // NoteBookSyncService.get() is the only sync step here, and the spinner is cleared as
            // soon as it returns.
            NoteBookSyncService.get()
            UiTask.post { v?.list?.swipeRefreshLayout?.isRefreshing = false }
        }
    }

    fun checkNoUserNotes() {
        ThreadPool.uiPool.execute {
            // Notes stored with user id -1L are the unowned ones; a null or empty result skips the
            // dialog and goes straight to clearing the spinner.
            NoteManager.getByUserId(-1L)?.takeIf { !it.isNullOrEmpty() }?.let {
                // The prompt appears only while LOGIN_SIGN is true, and both buttons reset it to
                // false, so the question is asked once per time the flag is set.
                if (NoteBookSharedSetting.getBoolean(
                        NoteBookSharedSetting.LOGIN_SIGN,
                        false
                    )
                ) {
                    UiTask.post {
                        v?.let { noteBookFragment ->
                            val dialog: Dialog = DialogLoader.getInstance().showConfirmDialog(
                                noteBookFragment.requireContext(),
                                "检测到未登录时有记录数据，是否恢复",
                                "保存",
                                DialogInterface.OnClickListener { dialog, _ ->
                                    NoteBookSharedSetting.putBoolean(NoteBookSharedSetting.LOGIN_SIGN, false)
                                    NoteManager.updateUserIdNoneToCurrentUserId()
                                    dialog.dismiss()
                                },
                                "取消",
                                DialogInterface.OnClickListener { dialog, _ ->
                                    NoteBookSharedSetting.putBoolean(NoteBookSharedSetting.LOGIN_SIGN, false)
                                    dialog.dismiss()
                                }
                            )
                            // Dismissing by an outside touch or the back key leaves LOGIN_SIGN
                            // true, so the prompt can appear again on the next check.
                            dialog.setCanceledOnTouchOutside(true)
                            dialog.setCancelable(true)
                        }
                    }
                }
            }
            // This runs in every branch, whether or not the dialog was posted, so a
            // pull-to-refresh that triggers this check still ends its spinner.
            UiTask.post { v?.list?.swipeRefreshLayout?.isRefreshing = false }
        }
    }

}
