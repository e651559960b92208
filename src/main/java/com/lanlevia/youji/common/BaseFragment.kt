package com.lanlevia.youji.common

import androidx.fragment.app.Fragment

open class BaseFragment : Fragment() {
    /**
     * Called by the host when the page holding this fragment is selected.
     */
    open fun onViewPageSelected() {
    }
}
