/*
 * Click and long-click callbacks that WrapperAdapter calls with the row's view, its holder, its
 * bound position and its item.
 */
package com.lanlevia.youji.common.xrecyclerview.adapter;

import android.view.View;

public interface IWrapperAdapterListener {
    interface OnItemClick {
        void click(View view, WrapperViewHolder holder, int position, Object data);
    }

    interface OnItemLongClick {
        void longClick(View view, WrapperViewHolder holder, int position, Object model);
    }
}
