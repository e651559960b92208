/*
 * Handles a link that asks the signed-in user to join a notebook, then closes at once. Both entry
 * points look up the account id through the mediator service factory. A signed-in user is sent to
 * the splash screen while the join request runs on the network pool and reports its outcome as a
 * toast. Anyone else is sent to the login screen. The activity finishes in every case, and any
 * background request keeps running after that.
 */
package com.lanlevia.youji.notebook.ui

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import com.lanlevia.youji.business_common.BizBaseActivity
import com.lanlevia.youji.business_common.http.NetUtil
import com.lanlevia.youji.business_common.util.BizToastUtil
import com.lanlevia.youji.common.ThreadPool
import com.lanlevia.youji.mediator.account.AccountMethodService
import com.lanlevia.youji.mediator.account.AccountRouterService
import com.lanlevia.youji.mediator.util.MediatorServiceFactory
import com.lanlevia.youji.notebook.net.NoteBookTask

class JoinNoteActivity: BizBaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing account service falls back to -1, so the user is treated as signed out and
        // takes the login branch.
        val uid = (MediatorServiceFactory.getInstance()
            .get(AccountMethodService::class.java) as AccountMethodService?)?.id?:-1L
        if(uid > 0){
            startActivity(Intent(this,(MediatorServiceFactory.getInstance()
                .get(AccountRouterService::class.java) as AccountRouterService?)?.actSplash))
            // The id is read on the main thread and captured by the task, so the task never
            // touches the activity after finish().
            val id = intent?.data?.getQueryParameter("id")
            ThreadPool.getNetworkPool().execute {
                // An empty or absent id still goes to the splash screen; the task then only shows
                // the parameter error toast.
                if(!TextUtils.isEmpty(id)){
                    val response = NetUtil.execute(NoteBookTask.join(id ?: ""))
                    val data = response.data
                    if(data != null){
                        // A null result counts as failure, the same as false, so only an explicit
                        // true shows the success toast.
                        if(data.result != true){
                            BizToastUtil.showAsError("加入失败,服务器返回错误：${response.msg}")
                        }else{
                            BizToastUtil.showAsSuccess("加入成功")
                        }
                    }else{
                        // Null data is reported as a connection error, with the response message
                        // attached.
                        BizToastUtil.showAsError("加入失败，网络连接错误：${response.msg}")
                    }

                }else{
                    BizToastUtil.showAsError("加入失败，参数异常")
                }
            }
        }else{
            startActivity(Intent(this,(MediatorServiceFactory.getInstance()
                .get(AccountRouterService::class.java) as AccountRouterService?)?.actLogin))
        }
        // Runs right after the start calls, without waiting for the join task.
        finish()
    }

    /**
     * Repeats the flow of onCreate for a relaunch that delivers a new link. It reads the id from
     * the intent parameter, not from the activity's stored intent.
     */
    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        val uid = (MediatorServiceFactory.getInstance()
            .get(AccountMethodService::class.java) as AccountMethodService?)?.id?:-1L
        if(uid > 0){
            startActivity(Intent(this,(MediatorServiceFactory.getInstance()
                .get(AccountRouterService::class.java) as AccountRouterService?)?.actSplash))
            val id = intent?.data?.getQueryParameter("id")
            ThreadPool.getNetworkPool().execute {
                if(!TextUtils.isEmpty(id)){
                    val response = NetUtil.execute(NoteBookTask.join(id ?: ""))
                    val data = response.data
                    if(data != null){
                        if(data.result != true){
                            BizToastUtil.showAsError("加入失败,服务器返回错误：${response.msg}")
                        }else{
                            BizToastUtil.showAsSuccess("加入成功")
                        }
                    }else{
                        BizToastUtil.showAsError("加入失败，网络连接错误：${response.msg}")
                    }

                }else{
                    BizToastUtil.showAsError("加入失败，参数异常")
                }
            }
        }else{
            startActivity(Intent(this,(MediatorServiceFactory.getInstance()
                .get(AccountRouterService::class.java) as AccountRouterService?)?.actLogin))
        }
        finish()
    }

}
