package com.lanlevia.youji.notebook

import android.view.View
import com.lanlevia.youji.notebook.db.NoteManager
import com.lanlevia.youji.stub.account.LoginActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class SharingErrorsTest {
    @Test
    fun shareAndJoinFailuresSayWhy() {
        TestServer.server
        // Logged out: a saved note the server refuses, and a link that opens the login screen.
        val id = onWorker { NoteManager.insertNote("Local", "x") }
        val editor = editorOf(rows(-1).single { it.id == id })
        editor.findViewById<View>(R.id.btnShare).performClick()
        toast("分享失败,服务器返回错误：用户不存在")
        assertEquals(LoginActivity::class.java.name, shadowOf(openLink("youjinote://join?id=$id")).nextStartedActivity.component!!.className)
        // A new note's member screen has nothing saved to share.
        menu(membersOf(editorOf(null))).performClick()
        toast("分享失败，当前未保存。")

        account.login(2)
        openLink("youjinote://join")
        toast("加入失败，参数异常")
        openLink("youjinote://join?id=nosuch")
        toast("加入失败,服务器返回错误：事本不存在")
    }
}
