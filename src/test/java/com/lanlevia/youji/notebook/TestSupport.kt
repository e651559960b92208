package com.lanlevia.youji.notebook

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.lanlevia.youji.business_common.http.BusinessNetWorkManager
import com.lanlevia.youji.mediator.account.AccountMethodService
import com.lanlevia.youji.mediator.util.MediatorServiceFactory
import com.lanlevia.youji.notebook.db.NoteManager
import com.lanlevia.youji.notebook.db.table.NoteTable
import com.lanlevia.youji.stub.account.StubAccountService
import com.lanlevia.youji.stub.server.NoteServer
import org.junit.Assert.fail
import org.robolectric.Shadows.shadowOf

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
