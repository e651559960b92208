package com.lanlevia.youji.mediator.account;

import androidx.lifecycle.LiveData;

/**
 * The signed-in account, served by the app's account module.
 */
public interface AccountMethodService {
    /**
     * The user's id, -1 when nobody is logged in.
     */
    long getId();

    boolean isLogin();

    /**
     * Fires with the user's id on each login.
     */
    LiveData<Long> getLoginSender();

    LiveData<Long> getLogoutSender();
}
