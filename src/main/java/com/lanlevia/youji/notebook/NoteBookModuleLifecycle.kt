/*
 * When the app is created, starts the note sync loop and then initializes NoteManager.
 */
package com.lanlevia.youji.notebook

import com.lanlevia.youji.common.module.ModuleLifecycler
import com.lanlevia.youji.notebook.db.NoteManager

class NoteBookModuleLifecycle : ModuleLifecycler {
    override fun onAppCreate() {
        NoteBookSyncService.init()
        NoteManager.init()
    }
}
