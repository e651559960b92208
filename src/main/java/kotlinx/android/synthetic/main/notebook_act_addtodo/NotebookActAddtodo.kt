package kotlinx.android.synthetic.main.notebook_act_addtodo

import android.app.Activity
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.lanlevia.youji.notebook.R

// The view accessors of layout notebook_act_addtodo that the kotlin-android-extensions plugin made.

val Activity.txtName: TextView get() = findViewById(R.id.txtName)

val Activity.list: RecyclerView get() = findViewById(R.id.list)

val Activity.btnAdd: View get() = findViewById(R.id.btnAdd)
