// Stand-in for the XUI library's SmoothCheckBox (not served by any registry here): only the members this module calls.
package com.xuexiang.xui.widget.button;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatCheckBox;

public class SmoothCheckBox extends AppCompatCheckBox {
    public interface OnCheckedChangeListener {
        void onCheckedChanged(SmoothCheckBox checkBox, boolean isChecked);
    }

    private OnCheckedChangeListener listener;
    private boolean silent;

    public SmoothCheckBox(Context context) {
        super(context);
    }

    public SmoothCheckBox(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnCheckedChangeListener(OnCheckedChangeListener l) {
        listener = l;
    }

    /**
     * The animate flag is ignored in this stub, unlike XUI's SmoothCheckBox, which animates the
     * change when it is true.
     */
    public void setChecked(boolean checked, boolean animate) {
        setChecked(checked);
    }

    public void setCheckedSilent(boolean checked) {
        silent = true;
        try {
            setChecked(checked);
        } finally {
            silent = false;
        }
    }

    @Override
    public void setChecked(boolean checked) {
        boolean changed = checked != isChecked();
        super.setChecked(checked);
        if (changed && !silent && listener != null) {
            listener.onCheckedChanged(this, checked);
        }
    }
}
