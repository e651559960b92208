/*
 * Base activity that builds a shared frame with a title, a menu text, a back button that finishes
 * the page, and a container for page content. Subclasses must call super.onCreate before the
 * setNav methods, because those views exist only after the base layout is set.
 */
package com.lanlevia.youji.notebook.ui

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.annotation.LayoutRes
import androidx.appcompat.widget.AppCompatImageView
import com.lanlevia.youji.business_common.BizBaseActivity
import com.lanlevia.youji.business_common.util.StatusBarUtil
import com.lanlevia.youji.notebook.R
import com.xuexiang.xui.utils.StatusBarUtils

abstract class NotebookBaseNavbarActivity : BizBaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        StatusBarUtils.translucent(this)
        setContentView(R.layout.notebook_act_base_nav)
        // Fits the top stub to the system windows once the status bar has been made translucent.
        StatusBarUtil.setViewFitSystemWindow(findViewById<FrameLayout>(R.id.stubTop))
        findViewById<AppCompatImageView>(R.id.btnBack).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                finish()
            }
        })
    }

    open fun setNavTitle(charSequence: CharSequence) {
        findViewById<TextView>(R.id.business_common_txt_title).text = charSequence
    }

    open fun setNavMenu(charSequence: CharSequence, onClickListener: View.OnClickListener) {
        findViewById<TextView>(R.id.business_common_txt_menu).text = charSequence
        findViewById<TextView>(R.id.business_common_txt_menu).setOnClickListener(onClickListener)
    }

    open fun setNavContent(@LayoutRes id: Int) {
        // Attaches the inflated layout to the container, so each call adds another layout instead
        // of replacing the last one.
        View.inflate(this, id, findViewById<ViewGroup>(R.id.viewContainer))
    }

}
