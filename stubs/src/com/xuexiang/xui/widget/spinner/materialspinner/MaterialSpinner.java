// Stand-in for the XUI library's MaterialSpinner (not served by any registry here): only the members this module calls.
package com.xuexiang.xui.widget.spinner.materialspinner;

import android.content.Context;
import android.content.DialogInterface;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatTextView;

public class MaterialSpinner extends AppCompatTextView {
    public interface OnItemSelectedListener<T> {
        void onItemSelected(MaterialSpinner view, int position, long id, T item);
    }

    private CharSequence[] items = new CharSequence[0];
    private OnItemSelectedListener listener;

    public MaterialSpinner(Context context) {
        this(context, null);
    }

    public MaterialSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.entries});
            CharSequence[] entries = a.getTextArray(0);
            a.recycle();
            if (entries != null) {
                items = entries;
            }
        }
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isEnabled() && items.length > 0) {
                    showChoices();
                }
            }
        });
    }

    /**
     * Choices open as an AlertDialog list in this stub, where XUI's MaterialSpinner drops down a
     * popup list under the view.
     */
    private void showChoices() {
        new AlertDialog.Builder(getContext()).setItems(items, new DialogInterface.OnClickListener() {
            @Override
            @SuppressWarnings("unchecked")
            public void onClick(DialogInterface dialog, int which) {
                setSelectedIndex(which);
                if (listener != null) {
                    listener.onItemSelected(MaterialSpinner.this, which, which, items[which]);
                }
            }
        }).show();
    }

    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        this.listener = listener;
    }

    public void setSelectedIndex(int position) {
        if (position >= 0 && position < items.length) {
            setText(items[position]);
        }
    }
}
