// The start command's runner: runs the host stand-in under Robolectric, the way the app runs the
// module, and prints what the notebook page shows. Settings: notebook.user (the user it starts
// logged in as, -1 for none) and notebook.server (the server's address; when empty, the notebook
// server's replacement is started here, on a free port of this machine).
package com.lanlevia.youji.stub.host

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.lanlevia.youji.business_common.http.BusinessNetWorkManager
import com.lanlevia.youji.mediator.account.AccountMethodService
import com.lanlevia.youji.mediator.util.MediatorServiceFactory
import com.lanlevia.youji.notebook.shownTexts
import com.lanlevia.youji.stub.account.StubAccountService
import com.lanlevia.youji.stub.server.NoteServer
import org.junit.Test
import org.junit.runner.JUnitCore
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import kotlin.system.exitProcess

fun main() {
    val result = JUnitCore.runClasses(StartPage::class.java)
    result.failures.forEach { println(it.trace) }
    exitProcess(if (result.wasSuccessful()) 0 else 1)
}

@RunWith(RobolectricTestRunner::class)
class StartPage {
    @Test
    fun start() {
        val user = System.getProperty("notebook.user", "-1").toLong()
        if (System.getProperty(BusinessNetWorkManager.SERVER_PROPERTY).isNullOrEmpty()) {
            val server = NoteServer(0).start()
            if (user > 0) server.addUser(user, "user$user", "")
            System.setProperty(BusinessNetWorkManager.SERVER_PROPERTY, server.baseUrl())
        }
        if (user > 0) {
            (MediatorServiceFactory.getInstance()[AccountMethodService::class.java] as StubAccountService).login(user)
        }
        val host = Robolectric.buildActivity(HostActivity::class.java).setup().get()
        // Gives the module's threads time to load the notes and sync.
        repeat(60) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(50)
        }
        println("notebook page (user $user):")
        printShown(host.page.requireView())
    }

    private fun printShown(view: View) {
        if (!view.isShown) return
        when (view) {
            is RecyclerView -> (0 until view.childCount).forEach { println("  row: " + shownTexts(view.getChildAt(it)).joinToString(" | ")) }
            is TextView -> if (view.text.isNotEmpty()) println("  " + view.text)
            is ViewGroup -> (0 until view.childCount).forEach { printShown(view.getChildAt(it)) }
        }
    }
}
