// Stand-in for the XUI library's StatefulLayout (not served by any registry here): only the members this module calls.
package com.xuexiang.xui.widget.statelayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

public class StatefulLayout extends FrameLayout {
    private TextView messageView;

    public StatefulLayout(Context context) {
        super(context);
    }

    public StatefulLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void showContent() {
        setContentVisible(true);
        if (messageView != null) {
            messageView.setVisibility(GONE);
            messageView.setOnClickListener(null);
            messageView.setClickable(false);
        }
    }

    public void showEmpty() {
        showEmpty("暂无数据");
    }

    public void showEmpty(String message) {
        showMessage(message, null);
    }

    public void showError(String message, View.OnClickListener clickListener) {
        showMessage(message, clickListener);
    }

    /**
     * This stub shows every state as one centred TextView, added once as an extra child of this
     * layout; XUI's StatefulLayout shows its own state view, with an image and text.
     */
    private void showMessage(String message, View.OnClickListener clickListener) {
        if (messageView == null) {
            messageView = new TextView(getContext());
            messageView.setGravity(Gravity.CENTER);
            addView(messageView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        }
        setContentVisible(false);
        messageView.setText(message);
        messageView.setOnClickListener(clickListener);
        messageView.setClickable(clickListener != null);
        messageView.setVisibility(VISIBLE);
    }

    private void setContentVisible(boolean visible) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != messageView) {
                child.setVisibility(visible ? VISIBLE : GONE);
            }
        }
    }
}
