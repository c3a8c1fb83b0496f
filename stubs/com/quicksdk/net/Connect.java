package com.quicksdk.net;

import android.app.Activity;

import com.quicksdk.entity.UserInfo;
import com.quicksdk.notifier.LoginNotifier;

/**
 * Stand-in for QuickSDK's Connect: passes the channel login on to the login notifier.
 */
public class Connect {
    private static Connect instance;

    public static Connect getInstance() {
        if (instance == null) {
            instance = new Connect();
        }
        return instance;
    }

    public void login(Activity activity, UserInfo userInfo, LoginNotifier loginNotifier) {
        if (loginNotifier != null) {
            loginNotifier.onSuccess(userInfo);
        }
    }
}
