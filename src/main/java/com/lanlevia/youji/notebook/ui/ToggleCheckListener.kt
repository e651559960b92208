/*
 * Clicking a to-do row flips the checked state of the checkbox inside that row, so the whole row
 * works as a toggle.
 */
package com.lanlevia.youji.notebook.ui

import android.view.View
import com.lanlevia.youji.common.xrecyclerview.adapter.WrapperViewHolder
import com.lanlevia.youji.notebook.R
import com.xuexiang.xui.widget.button.SmoothCheckBox

class ToggleCheckListener(val holder: WrapperViewHolder) : View.OnClickListener {
    override fun onClick(v: View?) {
        // The new state is the inverse of the state read right now.
        holder.itemView.findViewById<SmoothCheckBox>(R.id.checkbox).setChecked(!holder.itemView.findViewById<SmoothCheckBox>(R.id.checkbox).isChecked, true)
    }
}
