// Stand-in for the XUI library's DialogLoader (not served by any registry here): only the members this module calls.
package com.xuexiang.xui.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

import com.xuexiang.xui.widget.dialog.strategy.InputCallback;
import com.xuexiang.xui.widget.dialog.strategy.InputInfo;

/**
 * This stub always builds a plain AppCompat AlertDialog, while XUI's DialogLoader hands each call
 * to its configured dialog strategy, which uses MaterialDialog by default.
 */
public class DialogLoader {
    private static final DialogLoader INSTANCE = new DialogLoader();

    private DialogLoader() {
    }

    public static DialogLoader getInstance() {
        return INSTANCE;
    }

    public Dialog showConfirmDialog(Context context, String content, String positiveText,
                                    DialogInterface.OnClickListener positiveListener, String negativeText,
                                    DialogInterface.OnClickListener negativeListener) {
        return showConfirmDialog(context, null, content, positiveText, positiveListener, negativeText, negativeListener);
    }

    public Dialog showConfirmDialog(Context context, String title, String content, String positiveText,
                                    DialogInterface.OnClickListener positiveListener, String negativeText,
                                    DialogInterface.OnClickListener negativeListener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context).setMessage(content)
                .setPositiveButton(positiveText, positiveListener)
                .setNegativeButton(negativeText, negativeListener);
        if (title != null) {
            builder.setTitle(title);
        }
        return builder.show();
    }

    public Dialog showInputDialog(Context context, int icon, String title, String content, InputInfo inputInfo,
                                  final InputCallback inputCallback, String positiveText,
                                  final DialogInterface.OnClickListener positiveListener, String negativeText,
                                  DialogInterface.OnClickListener negativeListener) {
        final EditText editText = new EditText(context);
        final boolean allowEmpty = inputInfo == null || inputInfo.isAllowEmptyInput();
        if (inputInfo != null) {
            editText.setInputType(inputInfo.getInputType());
            editText.setHint(inputInfo.getHint());
            if (inputInfo.getPrefill() != null) {
                editText.setText(inputInfo.getPrefill());
                editText.setSelection(editText.getText().length());
            }
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(context).setMessage(content).setView(editText)
                .setPositiveButton(positiveText, null)
                .setNegativeButton(negativeText, negativeListener);
        if (icon != -1) {
            builder.setIcon(icon);
        }
        if (title != null) {
            builder.setTitle(title);
        }
        final AlertDialog dialog = builder.show();
        // The positive button's own listener replaces the builder's, so an empty entry, when empty
        // input is not allowed, does nothing and leaves the dialog open.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!allowEmpty && TextUtils.isEmpty(editText.getText())) {
                    return;
                }
                if (inputCallback != null) {
                    inputCallback.onInput(dialog, editText.getText());
                }
                if (positiveListener != null) {
                    positiveListener.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
                }
                dialog.dismiss();
            }
        });
        return dialog;
    }
}
