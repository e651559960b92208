// Stand-in for the app's screen that holds the notebook page: shows the module's fragment and tells it when its page is selected.
package com.lanlevia.youji.stub.host

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.lanlevia.youji.common.BaseFragment
import com.lanlevia.youji.mediator.notebook.NoteBookRouterService
import com.lanlevia.youji.mediator.util.MediatorServiceFactory

class HostActivity : AppCompatActivity() {
    lateinit var page: BaseFragment

    override fun onCreate(savedInstanceState: Bundle?) {
        setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light_NoActionBar)
        super.onCreate(savedInstanceState)
        val router = MediatorServiceFactory.getInstance()[NoteBookRouterService::class.java] as NoteBookRouterService
        page = router.frgNoteBook.newInstance() as BaseFragment
        supportFragmentManager.beginTransaction().replace(android.R.id.content, page).commitNow()
    }

    override fun onPostResume() {
        super.onPostResume()
        page.onViewPageSelected()
    }
}
