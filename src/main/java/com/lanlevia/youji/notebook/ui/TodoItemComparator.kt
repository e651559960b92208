package com.lanlevia.youji.notebook.ui

import java.util.Comparator

// Undone items first, oldest first; done items after them, newest first
internal class TodoItemComparator : Comparator<AddTodoActivity.Todo.TodoItem?> {
    /**
     * Items with equal done state and equal time give 0.
     */
    override fun compare(o1: AddTodoActivity.Todo.TodoItem?, o2: AddTodoActivity.Todo.TodoItem?): Int {
        if (o1?.done == o2?.done && o1?.time == o2?.time) return 0
        if (o1?.done == true && o2?.done != true) {
            return 1
        } else if (o1?.done == o2?.done && o1?.done != true) {
            if (o1 != null) {
                // A null o2 counts as time 0.
                if (o1.time > (o2?.time ?: 0L)) {
                    return 1
                }
            }
        } else if (o1?.done == o2?.done && o1?.done == true) {
            if (o1 != null) {
                if (o1.time < (o2?.time ?: 0L)) {
                    return 1
                }
            }
        }
        // Also reached when o1 is undone and o2 done, placing o1 first.
        return -1
    }
}
