/*
 * Holds shared helpers for the sharing tests, and tests for sharing and members against
 * TestServer. uploaded logs in Alice, inserts a note, and runs the module's sync so the server has
 * it. The editor and the member screen are opened by replaying the intents their buttons start.
 * The tests cover the share text, joining by link as Bob, an admin changing and then removing a
 * member, and a member whose permission lets them change nobody. Each switch of account.login
 * changes which user the module's server calls act as.
 */
package com.lanlevia.youji.notebook

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import com.lanlevia.youji.business_common.http.NetUtil
import com.lanlevia.youji.common.IntentValueManager
import com.lanlevia.youji.notebook.db.NoteManager
import com.lanlevia.youji.notebook.db.table.NoteTable
import com.lanlevia.youji.notebook.net.NoteBookTask
import com.lanlevia.youji.notebook.ui.AddNotePutongshibenActivity
import com.lanlevia.youji.notebook.ui.JoinNoteActivity
import com.lanlevia.youji.notebook.ui.NoteMemberActivity
import com.lanlevia.youji.stub.account.SplashActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/** The plain editor opened with a note, as the list opens it. */
fun editorOf(note: NoteTable?): Activity = Robolectric.buildActivity(AddNotePutongshibenActivity::class.java,
    Intent().also { i -> note?.let { IntentValueManager.putValue(i, it) } }).setup().get()

/** The member screen the editor's btnMember opens. */
fun membersOf(editor: Activity): Activity {
    // The click records the started intent on the editor's shadow instead of launching anything.
    // The member screen is then built from that intent, so it carries whatever extras the editor
    // put in it.
    editor.findViewById<View>(R.id.btnMember).performClick()
    return Robolectric.buildActivity(NoteMemberActivity::class.java, shadowOf(editor).nextStartedActivity).setup().get()
}

/** JoinNoteActivity opened by the link the way Android resolves it. */
fun openLink(url: String): Activity {
    val link = Intent(Intent.ACTION_VIEW, Uri.parse(url))
    // Resolves the VIEW intent through the manifest's intent filters. The !! fails the test if no
    // activity claims the link.
    val found = RuntimeEnvironment.getApplication().packageManager.resolveActivity(link, 0)!!.activityInfo.name
    assertEquals(JoinNoteActivity::class.java.name, found)
    return Robolectric.buildActivity(JoinNoteActivity::class.java, link).setup().get()
}

/**
 * Polls with waitFor's defaults: it idles the main looper and fails after 10 seconds.
 */
fun toast(text: String) = waitFor("toast $text") { ShadowToast.showedToast(text) }

fun menu(activity: Activity): View = activity.findViewById(R.id.business_common_txt_menu)

/**
 * Returns one spinner per laid-out row, in row order.
 */
private fun spinners(list: RecyclerView) = (0 until list.childCount).map { list.getChildAt(it).findViewById<View>(R.id.spinner) }

@RunWith(RobolectricTestRunner::class)
class SharingTest {
    /** Alice's note, saved and uploaded by the module's own upload. */
    private fun uploaded(name: String): NoteTable {
        // Reading TestServer.server starts the shared server on first use and does nothing on
        // later calls.
        TestServer.server
        account.login(1)
        // Sync runs on the same worker right after the insert, so the upload is done before the
        // row is read.
        val id = onWorker { NoteManager.insertNote(name, "about $name").also { NoteBookSyncService.sync() } }
        return rows(1).single { it.id == id }
    }

    private fun sharedText(activity: Activity): String? {
        var chooser: Intent? = null
        // nextStartedActivity hands each started intent out once, so the first non-null one is
        // kept in chooser and checked below.
        waitFor("the share sheet") { shadowOf(activity).nextStartedActivity?.also { chooser = it } != null }
        assertEquals(Intent.ACTION_CHOOSER, chooser!!.action)
        val send = chooser!!.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND, send.action)
        return send.getStringExtra(Intent.EXTRA_TEXT)
    }

    @Test
    fun editorAndMemberScreenShareTheLink() {
        val note = uploaded("Trip")
        // The shared text is the note's name, its content and the join link, one per line.
        val text = "Trip\nabout Trip\nyoujinote://join?id=${note.id}"
        val editor = editorOf(note)
        editor.findViewById<View>(R.id.btnShare).performClick()
        assertEquals(text, sharedText(editor))
        val members = membersOf(editor)
        menu(members).performClick()
        assertEquals(text, sharedText(members))
    }

    @Test
    fun joinedByLinkTheNoteReachesTheJoinersList() {
        val note = uploaded("Party")
        // Asks the server for the share link directly, as user 1, rather than through the UI.
        val url = onWorker { NetUtil.execute(NoteBookTask.share(note.id)).data!!.url!! }
        account.login(2)
        val join = openLink(url)
        // Opening the link starts SplashActivity, then the join reports success in a toast.
        assertEquals(SplashActivity::class.java.name, shadowOf(join).nextStartedActivity.component!!.className)
        toast("加入成功")
        // Fetches Bob's notes on a worker. Idling the main looper then lets NoteManager.notes
        // refill.
        onWorker { NoteBookSyncService.get() }
        shadowOf(Looper.getMainLooper()).idle()
        val mine = NoteManager.notes.single { it.id == note.id }
        // The joined note keeps Alice's name and content, but for Bob it has userId 2 and
        // permission 3.
        assertEquals(listOf("Party", "about Party", 2L, 3L), listOf(mine.name, mine.content, mine.userId, mine.permission))
    }

    @Test
    fun adminChangesThenRemovesMember() {
        val note = uploaded("Work")
        account.login(2)
        onWorker { NetUtil.execute(NoteBookTask.join(note.id)) }
        account.login(1)
        val list = membersOf(editorOf(note)).findViewById<RecyclerView>(R.id.list)
        // Passes once the whole member list shows exactly these texts in this order.
        fun shows(vararg texts: String) = waitFor(texts.joinToString()) { shownTexts(list) == texts.toList() }
        fun choose(index: Int) {
            // Index 0 is Alice, the admin, and her spinner is disabled. Only Bob's row can be
            // changed.
            assertEquals(listOf(false, true), spinners(list).map { it.isEnabled }) // admin's own row is locked
            spinners(list)[1].performClick()
            (ShadowDialog.getLatestDialog() as AlertDialog).listView.performItemClick(null, index, index.toLong())
        }
        shows("Alice", "13800000001", "管理员", "Bob", "13800000002", "只读")
        // Index 0 of Bob's spinner menu switches his row from 只读 to 可分享.
        choose(0)
        toast("修改权限成功")
        shows("Alice", "13800000001", "管理员", "Bob", "13800000002", "可分享")
        // Index 3 of the same menu removes the member.
        choose(3)
        drain(); drain() // the removal, then the refetch it starts
        assertEquals(2, list.adapter!!.itemCount) // the shown rows' list is refilled on the UI thread only
        toast("移除成员成功")
        shows("Alice", "13800000001", "管理员")
    }

    @Test
    fun memberWhoMayOnlyEditChangesNobody() {
        val note = uploaded("Club")
        TestServer.server.addUser(3, "Carol", "13800000003")
        // Users 2 and 3 each join the note as themselves.
        for (user in 2L..3L) { account.login(user); onWorker { NetUtil.execute(NoteBookTask.join(note.id)) } }
        account.login(1)
        // Alice, as admin, sets user 2's permission to 2 on the server.
        onWorker { NetUtil.execute(NoteBookTask.changePermission(note.id, 2, 2)) }
        account.login(2)
        onWorker { NoteBookSyncService.get() }
        shadowOf(Looper.getMainLooper()).idle()
        val list = membersOf(editorOf(NoteManager.notes.single { it.id == note.id })).findViewById<RecyclerView>(R.id.list)
        waitFor("three members") { list.childCount == 3 }
        assertEquals(listOf(false, false, false), spinners(list).map { it.isEnabled }) // Carol (3) is below Bob (2)
    }
}
