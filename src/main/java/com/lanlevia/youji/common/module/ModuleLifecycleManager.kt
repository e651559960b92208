package com.lanlevia.youji.common.module

object ModuleLifecycleManager {
    private val lifecyclers = arrayListOf<ModuleLifecycler>()

    fun register(lifecycler: ModuleLifecycler) {
        lifecyclers.add(lifecycler)
    }

    /**
     * Called by the app once it is created.
     */
    fun onAppCreate() {
        lifecyclers.forEach { it.onAppCreate() }
    }
}
