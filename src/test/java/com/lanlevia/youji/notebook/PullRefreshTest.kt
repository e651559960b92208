/*
 * Checks that a pull on the notebook page applies changes made on the server. A note seeded from
 * another device appears after a pull, gets a refreshTime and leaves nothing to upload. Seeding it
 * again with del 1 and a later editTime makes the next pull remove it, and the empty-list text
 * shows. pull imitates the end of the swipe gesture by calling the widget's private listener
 * directly.
 */
package com.lanlevia.youji.notebook

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.lanlevia.youji.notebook.db.NoteManager
import com.lanlevia.youji.notebook.ui.NoteBookFragment
import com.lanlevia.youji.stub.host.HostActivity
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class PullRefreshTest {
    @Test
    fun pullAppliesWhatChangedOnTheServer() {
        // Reading the lazy server starts it once and points the module at its address.
        TestServer.server
        account.login(1)
        val page = Robolectric.buildActivity(HostActivity::class.java).setup().get().page as NoteBookFragment
        val swipe = page.list.swipeRefreshLayout
        // The end of a pull: the spinner shows and the widget calls its listener (its animation,
        // which calls it on a device, needs drawing, which Robolectric does not do).
        fun pull() {
            swipe.isRefreshing = true
            (SwipeRefreshLayout::class.java.getDeclaredField("mListener").apply { isAccessible = true }
                .get(swipe) as SwipeRefreshLayout.OnRefreshListener).onRefresh()
        }
        // Lets the module's startup work finish first, so the first pull starts from an idle
        // module.
        settle()
        // Written on the user's other device.
        seed(1, """[{"id":"p1","name":"From phone","editTime":5}]""")
        pull()
        waitFor("the pulled note") {
            ShadowToast.showedToast("事本同步中") && "From phone" in shownTexts(page.requireView()) && !swipe.isRefreshing
        }
        assertTrue(rows(1).single().refreshTime > 0)
        assertTrue(onWorker { NoteManager.getAllNeedSync() }.isEmpty())
        // editTime 6 is later than the stored 5, and del 1 marks the note as deleted.
        seed(1, """[{"id":"p1","name":"From phone","editTime":6,"del":1}]""")
        pull()
        waitFor("the deletion applied") { "点击「创建」新增一条事本记录" in shownTexts(page.requireView()) }
        assertTrue(onWorker { NoteManager.database.noteDao.get("p1", 1) } == null)
    }
}
