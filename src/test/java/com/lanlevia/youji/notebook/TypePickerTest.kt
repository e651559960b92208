/*
 * Taps create on the notebook page and checks that AddTypeActivity starts. The picker is built
 * from that intent, and its two cards must show the expected labels and icons side by side.
 * Picking the second card starts AddTodoActivity and finishes the picker.
 */
package com.lanlevia.youji.notebook

import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.lanlevia.youji.notebook.ui.AddTodoActivity
import com.lanlevia.youji.notebook.ui.AddTypeActivity
import com.lanlevia.youji.stub.host.HostActivity
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric.buildActivity
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class TypePickerTest {
    @Test
    fun createOpensPickerWhosePickOpensEditorAndCloses() {
        val host = buildActivity(HostActivity::class.java).setup().get()
        host.page.requireView().findViewById<View>(R.id.txtMenu).performClick()
        val toPicker = shadowOf(host).nextStartedActivity
        assertEquals(AddTypeActivity::class.java.name, toPicker.component!!.className)

        val picker = buildActivity(AddTypeActivity::class.java, toPicker).setup().get()
        val cards = rowViews(picker.findViewById<RecyclerView>(R.id.list))
        // shownTexts of each card gives only its label, so the cards hold exactly these two texts
        // in order.
        assertEquals(listOf("普通事本", "待办事项"), cards.flatMap(::shownTexts))
        assertEquals(listOf(R.drawable.notebook_ic_type_putongshiben, R.drawable.notebook_ic_type_daibanshixaing),
            cards.map { shadowOf(it.findViewById<ImageView>(R.id.img).drawable).createdFromResId })
        // Equal tops mean both cards are laid out in one row.
        assertEquals(cards[0].top, cards[1].top) // side by side

        cards[1].performClick()
        assertEquals(AddTodoActivity::class.java.name, shadowOf(picker).nextStartedActivity.component!!.className)
        // The picker finishes itself right after starting the editor, so back from the editor
        // skips it.
        assertTrue(picker.isFinishing)
    }
}
