// Stand-in for the app that loads the notebook module: it does the host's part at start and no more.
package com.lanlevia.youji.stub.host

import android.app.Application
import com.lanlevia.youji.common.ContextProvider
import com.lanlevia.youji.common.module.ModuleLifecycleManager
import com.lanlevia.youji.mediator.account.AccountMethodService
import com.lanlevia.youji.mediator.account.AccountRouterService
import com.lanlevia.youji.mediator.share.IShareService
import com.lanlevia.youji.mediator.util.MediatorServiceFactory
import com.lanlevia.youji.notebook.PluginIniter
import com.lanlevia.youji.stub.account.StubAccountRouterService
import com.lanlevia.youji.stub.account.StubAccountService
import com.lanlevia.youji.stub.share.StubShareService

open class HostApplication : Application() {
    override fun onCreate() {
        super.onCreate()
        ContextProvider.init(this)
        // A process loads its modules once, even where a test runner creates the Application again.
        if (loaded) return
        loaded = true
        MediatorServiceFactory.getInstance().put(AccountMethodService::class.java, StubAccountService::class.java)
        MediatorServiceFactory.getInstance().put(AccountRouterService::class.java, StubAccountRouterService::class.java)
        MediatorServiceFactory.getInstance().put(IShareService::class.java, StubShareService::class.java)
        PluginIniter.init()
        ModuleLifecycleManager.onAppCreate()
    }

    companion object {
        private var loaded = false
    }
}
