package com.lanlevia.youji.mediator.share;

import android.app.Activity;

import com.lanlevia.youji.mediator.util.Callback;

public interface IShareService {
    /**
     * Opens sharing of the data; the callback, when given, hears whether it was shared.
     */
    void openShare(Activity activity, IShareData data, Callback<Boolean> callback);
}
