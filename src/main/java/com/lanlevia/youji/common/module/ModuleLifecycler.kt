package com.lanlevia.youji.common.module

/**
 * A module's part in the app's lifecycle, registered with ModuleLifecycleManager.
 */
interface ModuleLifecycler {
    fun onAppCreate()
}
