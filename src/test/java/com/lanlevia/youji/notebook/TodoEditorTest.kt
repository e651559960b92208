package com.lanlevia.youji.notebook

import android.content.DialogInterface.*
import android.graphics.Paint.STRIKE_THRU_TEXT_FLAG
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.lanlevia.youji.common.Gsons
import com.lanlevia.youji.notebook.ui.AddTodoActivity
import com.lanlevia.youji.stub.host.HostActivity
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric.buildActivity
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class TodoEditorTest {
    /**
     * The editor opens on a title prompt. press types the title into its field and confirms.
     */
    private fun newTodo(title: String) = buildActivity(AddTodoActivity::class.java).setup().get().also {
        assertEquals("输入标题", alertMessage)
        press(BUTTON_POSITIVE, title)
    }

    /**
     * Clicks save, waits for a row with this name, and returns its content. single fails if two
     * rows share the name.
     */
    private fun AddTodoActivity.saved(name: String): String {
        findViewById<View>(R.id.btnSave).performClick()
        waitFor("saved") { rows(-1L).any { it.name == name } }
        return rows(-1L).single { it.name == name }.content
    }

    @Test
    fun todoIsWrittenTickedEditedAndSaved() {
        val host = buildActivity(HostActivity::class.java).setup().get()
        val todo = newTodo("Trip")
        todo.findViewById<TextView>(R.id.txtName).run { assertEquals("Trip", "$text"); performClick() }
        press(BUTTON_POSITIVE, "Trip 2") // see the saved name

        for (item in listOf("tickets", "bags", "map", "food")) {
            todo.findViewById<View>(R.id.btnAdd).performClick()
            assertEquals("新增待办", alertMessage)
            press(BUTTON_POSITIVE, item)
            // The pause gives each item a distinct time, which the item ordering depends on.
            Thread.sleep(2)
        }
        val list = todo.findViewById<RecyclerView>(R.id.list)
        fun texts() = rowViews(list).map { it.findViewById<TextView>(R.id.txt_name) }
        fun text(name: String) = texts().single { it.text == name }
        fun row(name: String) = text(name).parent as View
        fun shown() = texts().joinToString { it.text }
        waitFor { shown() == "tickets, bags, map, food" }

        // Ticking through either the checkbox or its outer area marks the item done.
        row("tickets").findViewById<View>(R.id.checkbox).performClick()
        Thread.sleep(2)
        row("bags").findViewById<View>(R.id.checkboxOuter).performClick()
        // Undone items stay oldest first: map, then food. bags, ticked after tickets, comes first
        // among the done items.
        waitFor("done items last, newest first") { shown() == "map, food, bags, tickets" }
        assertEquals(STRIKE_THRU_TEXT_FLAG, text("tickets").paintFlags and STRIKE_THRU_TEXT_FLAG)
        assertEquals(todo.getColor(R.color.color_999999), text("tickets").currentTextColor)

        // Clicking a row opens an edit dialog, and "maps" replaces "map".
        row("map").performClick()
        press(BUTTON_POSITIVE, "maps")
        // A long-press asks to confirm the delete. The negative button keeps bags, and the second
        // long-press deletes it.
        row("bags").performLongClick()
        assertEquals("确认删除？", alertMessage)
        press(BUTTON_NEGATIVE)
        row("bags").performLongClick()
        press(BUTTON_POSITIVE)
        // maps now sorts after food, so the rename gave it a newer time than food.
        waitFor { shown() == "food, maps, tickets" }

        val json = Gsons.get().fromJson(todo.saved("Trip 2"), AddTodoActivity.Todo::class.java)
        assertEquals(listOf("food" to false, "maps" to false, "tickets" to true), json.list.map { it.content to it.done })
        waitFor { "2项事务待办" in shownTexts(host.page.requireView()) }
    }

    @Test
    fun emptyTodoIsSavedAsEmptyContent() = assertEquals("", newTodo("Nothing").saved("Nothing"))
}
