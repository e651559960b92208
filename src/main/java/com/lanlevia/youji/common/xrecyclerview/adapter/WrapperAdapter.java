/*
 * Shows several lists in one RecyclerView, one after another. addHolder pairs a layout with a
 * list, and that list's index serves as both its view type and the index of its layout.
 * getItemCount adds up the list sizes. getItemViewType and getItem map a flat position by
 * subtracting sizes. onCreateViewHolder inflates the layout for the type, and onBindViewHolder
 * attaches the listeners and passes the item to setItemData.
 */
package com.lanlevia.youji.common.xrecyclerview.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * An adapter over lists added with addHolder, each shown with its own layout, one after another.
 * The lists are kept, not copied: change them, then notify.
 */
public abstract class WrapperAdapter extends RecyclerView.Adapter<WrapperViewHolder> {
    private final Context context;
    private final List<Integer> layouts = new ArrayList<>();
    private final List<List<?>> lists = new ArrayList<>();
    private IWrapperAdapterListener.OnItemClick onItemClick;
    private IWrapperAdapterListener.OnItemLongClick onItemLongClick;

    public WrapperAdapter(Context context) {
        this.context = context;
    }

    public abstract void setItemData(WrapperViewHolder holder, Object data);

    public void addHolder(int layoutId, List<?> data) {
        layouts.add(layoutId);
        lists.add(data);
        notifyDataSetChanged();
    }

    public void setOnItemClick(IWrapperAdapterListener.OnItemClick onItemClick) {
        this.onItemClick = onItemClick;
    }

    public void setOnItemLongClick(IWrapperAdapterListener.OnItemLongClick onItemLongClick) {
        this.onItemLongClick = onItemLongClick;
    }

    @Override
    public int getItemCount() {
        int count = 0;
        for (List<?> list : lists) {
            count += list.size();
        }
        return count;
    }

    @Override
    public int getItemViewType(int position) {
        int type = 0;
        // Empty lists are always skipped, because every position is at least 0. For example, with
        // sizes [2, 3], position 3 leaves 1 after the first list, so the type is 1. A position at
        // or past the total runs past the last list and throws.
        while (position >= lists.get(type).size()) {
            position -= lists.get(type++).size();
        }
        return type;
    }

    private Object getItem(int position) {
        for (List<?> list : lists) {
            if (position < list.size()) {
                return list.get(position);
            }
            position -= list.size();
        }
        // Reached only for a position at or past getItemCount.
        return null;
    }

    @NonNull
    @Override
    public WrapperViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new WrapperViewHolder(LayoutInflater.from(context).inflate(layouts.get(viewType), parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull WrapperViewHolder holder, int position) {
        Object data = getItem(position);
        if (onItemClick != null) {
            // The listener captures position and data as they were at bind time, so a row that
            // moves without being rebound reports its old values.
            holder.itemView.setOnClickListener(v -> onItemClick.click(v, holder, position, data));
        }
        if (onItemLongClick != null) {
            holder.itemView.setOnLongClickListener(v -> {
                onItemLongClick.longClick(v, holder, position, data);
                // Returning true consumes the long press, so no click follows it.
                return true;
            });
        }
        setItemData(holder, data);
    }
}
