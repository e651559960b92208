/*
 * Maps each note type code to what is needed to present it: a title, a tag, the activity that
 * edits it, a drawable, and a listener that turns stored content into a short summary line. The
 * map is filled once, when the object is first used.
 */
package com.lanlevia.youji.notebook.ui

import android.app.Activity
import androidx.annotation.DrawableRes
import com.lanlevia.youji.common.Gsons
import com.lanlevia.youji.notebook.R

object NoteTypeContants {
    val TYPE_putongshiben = 0
    var TYPE_daibanshixiang = 1
    val typeInfos = HashMap<Int, TypeInfo>().apply {
        put(
            TYPE_putongshiben,
            TypeInfo(
                "普通事本",
                "",
                AddNotePutongshibenActivity::class.java,
                object : OnContentStubListener {
                    // Plain notes use their content unchanged as the summary.
                    override fun onContentStub(string: String) = string

                },
                R.drawable.notebook_ic_type_putongshiben
            )
        )
        put(
            TYPE_daibanshixiang,
            TypeInfo(
                "待办事项",
                "TO-DO",
                AddTodoActivity::class.java,
                object : OnContentStubListener {
                    override fun onContentStub(string: String): String {
                        return try {
                            val todo = Gsons.get().fromJson<AddTodoActivity.Todo>(string, AddTodoActivity.Todo::class.java)
                            "${todo.list.filter { !it.done }.size}项事务待办"
                        } catch (e: java.lang.Exception) {
                            ""
                        }
                    }
                },
                R.drawable.notebook_ic_type_daibanshixaing
            )
        )
    }

    data class TypeInfo(
        val title: String,
        val tag: String,
        val target: Class<out Activity>,
        val onContentStubListener: OnContentStubListener,
        @DrawableRes
        val img: Int
    )

    interface OnContentStubListener {
        fun onContentStub(string: String): String
    }
}
