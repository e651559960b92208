package com.lanlevia.youji.notebook

import com.lanlevia.youji.notebook.ui.AddTodoActivity.Todo.TodoItem
import com.lanlevia.youji.notebook.ui.TodoItemComparator
import org.junit.Assert.assertEquals
import org.junit.Test

class TodoItemComparatorTest {
    @Test
    fun undoneOldestFirstThenDoneNewestFirst() {
        val items = mutableListOf(TodoItem(true, "d2", 20), TodoItem(false, "u3", 30), TodoItem(true, "d1", 10),
            TodoItem(false, "u1", 10), TodoItem(true, "d3", 30), TodoItem(false, "u2", 20))
        items.sortWith(TodoItemComparator())
        assertEquals(listOf("u1", "u2", "u3", "d3", "d2", "d1"), items.map { it.content })
    }

    @Test
    fun itemsOfTheSameStateAndTimeCompareEqual() {
        val comparator = TodoItemComparator()
        val undone = TodoItem(false, "u", 10)
        val done = TodoItem(true, "d", 10)
        // Two of these pairs differ only in content, so 0 shows that content does not decide the
        // order.
        assertEquals(listOf(0, 0, 0), listOf(comparator.compare(undone, undone), comparator.compare(undone, TodoItem(false, "v", 10)),
            comparator.compare(done, TodoItem(true, "e", 10))))
    }
}
