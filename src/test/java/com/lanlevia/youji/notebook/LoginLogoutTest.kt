/*
 * Takes one user through login, logout and repeated logins. It checks that the list shows only the
 * current user's notes and that the restore question stays away after logout. It also checks that
 * the question is not shown again once answered No, and that Yes moves all twelve offline notes to
 * the user and uploads them.
 */
package com.lanlevia.youji.notebook

import android.content.DialogInterface.BUTTON_NEGATIVE
import android.content.DialogInterface.BUTTON_POSITIVE
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.lanlevia.youji.notebook.db.NoteManager
import com.lanlevia.youji.stub.host.HostActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class LoginLogoutTest {
    @Test
    fun loginDownloadsAndOfflineNotesMoveToTheUserOnSave() {
        seed(1, """[{"id":"c1","name":"Cloud"}]""")
        onWorker { repeat(12) { NoteManager.insertNote("Offline $it", "") } }
        // Twelve notes are pending but a round takes ten, so the final upload needs more than one
        // round.
        assertEquals("a round takes at most 10", 10, onWorker { NoteManager.getAllNeedSync() }.size)
        val host = Robolectric.buildActivity(HostActivity::class.java).setup()
        fun listed() = shownTexts(host.get().page.requireView())
        fun select() { settle(); host.pause().resume(); settle() } // re-selects the page
        fun asked() = ShadowDialog.getLatestDialog() as AlertDialog?

        account.login(1)
        waitFor("the user's notes after login") { "Cloud" in listed() && "Offline 11" !in listed() }
        account.logout()
        waitFor("the offline notes after logout") { "Offline 11" in listed() && "Cloud" !in listed() }
        select()
        assertNull("logout cleared the login sign", asked())

        account.login(1)
        waitFor("login") { "Cloud" in listed() }
        select()
        val question = asked()!!
        assertEquals("检测到未登录时有记录数据，是否恢复", question.findViewById<TextView>(android.R.id.message)!!.text)
        question.getButton(BUTTON_NEGATIVE).performClick()
        select()
        // The latest dialog is still the one dismissed, so selecting the page again showed no new
        // dialog.
        assertSame("not asked again", question, asked())

        account.logout()
        waitFor("logout") { "Offline 11" in listed() }
        account.login(1)
        waitFor("login") { "Cloud" in listed() }
        select()
        asked()!!.getButton(BUTTON_POSITIVE).performClick()
        // rows(-1) being empty means no note is left under the logged-out id -1.
        waitFor("all 12 moved and uploaded") {
            serverNotes(1).count { it["name"].asString.startsWith("Offline") } == 12 && rows(-1).isEmpty()
        }
    }
}
