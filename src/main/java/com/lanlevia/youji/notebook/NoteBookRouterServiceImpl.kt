/*
 * Gives the mediator the Fragment class for the note book screen, so the caller creates the
 * instance.
 */
package com.lanlevia.youji.notebook

import androidx.fragment.app.Fragment

import com.lanlevia.youji.mediator.notebook.NoteBookRouterService
import com.lanlevia.youji.notebook.ui.NoteBookFragment

class NoteBookRouterServiceImpl : NoteBookRouterService {
    override fun getFrgNoteBook(): Class<out Fragment> = NoteBookFragment::class.java
}
