/*
 * Lets callers get the splash and login Activity classes to start.
 */
package com.lanlevia.youji.mediator.account;

import android.app.Activity;

public interface AccountRouterService {
    Class<? extends Activity> getActSplash();

    Class<? extends Activity> getActLogin();
}
