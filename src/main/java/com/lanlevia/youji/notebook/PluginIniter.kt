/*
 * Registers the note book router implementation class with the mediator factory and registers a
 * lifecycle object. That lifecycle object later starts syncing and NoteManager when the app is
 * created.
 */
package com.lanlevia.youji.notebook

import android.util.Log

import androidx.annotation.Keep

import com.lanlevia.youji.common.module.ModuleLifecycleManager
import com.lanlevia.youji.mediator.notebook.NoteBookRouterService
import com.lanlevia.youji.mediator.util.MediatorServiceFactory

@Keep
class PluginIniter {
    companion object {
        @JvmStatic
        fun init() {
            Log.i("PluginIniter-notebook", "init")
            MediatorServiceFactory.getInstance()
                .put(NoteBookRouterService::class.java, NoteBookRouterServiceImpl::class.java)
            ModuleLifecycleManager.register(NoteBookModuleLifecycle())
        }
    }
}
