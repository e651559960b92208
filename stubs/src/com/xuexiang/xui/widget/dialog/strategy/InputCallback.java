// Stand-in for the XUI library's InputCallback (not served by any registry here): only the members this module calls.
package com.xuexiang.xui.widget.dialog.strategy;

import android.content.DialogInterface;

public interface InputCallback {
    void onInput(DialogInterface dialog, CharSequence input);
}
