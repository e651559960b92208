/*
 * Checks that starting the app registers the notebook router. It also checks that the host
 * activity shows the notebook page, which shows its empty-state text once an empty database has
 * loaded.
 */
package com.lanlevia.youji.notebook

import com.lanlevia.youji.mediator.notebook.NoteBookRouterService
import com.lanlevia.youji.mediator.util.MediatorServiceFactory
import com.lanlevia.youji.notebook.ui.NoteBookFragment
import com.lanlevia.youji.stub.host.HostActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ModuleStartTest {
    @Test
    fun hostStartRegistersModuleAndShowsNotebookPage() {
        // The cast throws when nothing has registered the router, because get then returns null.
        val router = MediatorServiceFactory.getInstance()[NoteBookRouterService::class.java] as NoteBookRouterService
        assertEquals(NoteBookFragment::class.java, router.frgNoteBook)

        val host = Robolectric.buildActivity(HostActivity::class.java).setup().get()
        // single() fails unless exactly one fragment is attached.
        val page = host.supportFragmentManager.fragments.single()
        assertTrue(page is NoteBookFragment)
        // onAppCreate loaded the cached notes: an empty database shows the empty state.
        waitFor("the empty state") { "点击「创建」新增一条事本记录" in shownTexts(page.requireView()) }
    }
}
