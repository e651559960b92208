package com.lanlevia.youji.notebook

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import com.lanlevia.youji.business_common.http.BusinessNetWorkManager
import com.lanlevia.youji.mediator.account.AccountMethodService
import com.lanlevia.youji.mediator.util.MediatorServiceFactory
import com.lanlevia.youji.notebook.db.NoteManager
import com.lanlevia.youji.notebook.db.table.NoteTable
import com.lanlevia.youji.notebook.ui.NoteBookFragment
import com.lanlevia.youji.stub.account.StubAccountService
import com.lanlevia.youji.stub.server.NoteServer
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.lanlevia.youji.common.ThreadPool
import org.junit.Assert.fail
import org.robolectric.shadows.ShadowDialog
import org.robolectric.Shadows.shadowOf
import java.net.HttpURLConnection
import java.net.URL
import java.net.URLEncoder
import java.util.concurrent.CountDownLatch

/** Runs the main looper until the condition holds, while the module's threads work. */
fun waitFor(what: String = "condition", timeoutMs: Long = 10_000, condition: () -> Boolean) {
    val end = System.currentTimeMillis() + timeoutMs
    while (true) {
        shadowOf(Looper.getMainLooper()).idle()
        if (condition()) return
        if (System.currentTimeMillis() > end) fail("timed out waiting for $what")
        Thread.sleep(20)
    }
}

/** The texts a person sees in the view, depth first. */
fun shownTexts(view: View): List<String> = when {
    !view.isShown -> emptyList()
    view is TextView -> listOf(view.text.toString())
    view is ViewGroup -> (0 until view.childCount).flatMap { shownTexts(view.getChildAt(it)) }
    else -> emptyList()
}

/** Room refuses the main thread, which is the test's thread under Robolectric. */
fun <T> onWorker(block: () -> T): T {
    var result: Result<T>? = null
    val thread = Thread { result = runCatching(block) }
    thread.start()
    thread.join()
    return result!!.getOrThrow()
}

/** The rows of the notes table of a user, as the DAO gives them. */
fun rows(userId: Long): List<NoteTable> = onWorker { NoteManager.database.noteDao.getAll(userId).orEmpty() }

val account get() = MediatorServiceFactory.getInstance()[AccountMethodService::class.java] as StubAccountService

/** One notebook server per test JVM, with two users; the module is pointed at it. */
object TestServer {
    val server: NoteServer by lazy {
        NoteServer(0).start().addUser(1, "Alice", "13800000001").addUser(2, "Bob", "13800000002").also {
            System.setProperty(BusinessNetWorkManager.SERVER_PROPERTY, it.baseUrl())
        }
    }
}

/** Waits until the network pool's queued work is done; what it posts to the main looper waits. */
fun drain() {
    val all = CountDownLatch(4)
    List(4) { ThreadPool.networkPool.submit { all.countDown(); all.await() } }.forEach { it.get() }
}

/** Waits until the module's queued work (both pools) is done, then idles the main looper. */
fun settle() {
    drain()
    ThreadPool.uiPool.submit {}.get() // one free thread: the sync loop holds the other
    shadowOf(Looper.getMainLooper()).idle()
}

/** Posts a form to the test server as the user, the way that user's other device would. */
fun serverCall(userId: Long, path: String, form: String): JsonObject {
    val c = URL(TestServer.server.baseUrl() + path).openConnection() as HttpURLConnection
    c.doOutput = true
    c.setRequestProperty("X-User-Id", "$userId")
    c.outputStream.use { it.write(form.toByteArray()) }
    return JsonParser.parseString(c.inputStream.reader().readText()).asJsonObject
}

/** Uploads notes (a JSON array of NoteTable fields) from the user's other device. */
fun seed(userId: Long, notes: String) = serverCall(userId, "note/sync", "data=" + URLEncoder.encode(notes, "UTF-8"))

/** The user's notes as the server keeps them. */
fun serverNotes(userId: Long) = serverCall(userId, "note/get", "time=0")["notes"].asJsonArray.map { it.asJsonObject }

fun rowViews(list: RecyclerView): List<View> = (0 until list.childCount).map(list::getChildAt)

/** The notebook page's rows, and the names they show, top to bottom. */
fun listRows(page: Any) = rowViews((page as NoteBookFragment).list.recyclerView)
fun listNames(page: Any) = listRows(page).map { it.findViewById<TextView>(R.id.txt_name).text.toString() }

val latestAlert get() = ShadowDialog.getLatestDialog() as AlertDialog
val alertMessage get() = latestAlert.findViewById<TextView>(android.R.id.message)!!.text.toString()

/** Presses a button of the latest dialog, first typing the input, if any, into its field. */
fun press(which: Int, input: String? = null) {
    input?.let { (latestAlert.findViewById<ViewGroup>(androidx.appcompat.R.id.custom)!!.getChildAt(0) as EditText).setText(it) }
    latestAlert.getButton(which).performClick()
    shadowOf(Looper.getMainLooper()).idle()
}
