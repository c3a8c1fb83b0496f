package com.quicksdk;

import android.app.Activity;

import com.quicksdk.apiadapter.anfeng.UserAdapter;
import com.quicksdk.entity.GameRoleInfo;

/**
 * Stand-in for QuickSDK's User: routes login, logout and role info to the AnFeng channel adapter.
 */
public class User {
    private static User instance;

    public static User getInstance() {
        if (instance == null) {
            instance = new User();
        }
        return instance;
    }

    public void login(Activity activity) {
        UserAdapter.getInstance().login(activity);
    }

    public void logout(Activity activity) {
        UserAdapter.getInstance().logout(activity);
    }

    public void setGameRoleInfo(Activity activity, GameRoleInfo gameRoleInfo, boolean isCreate) {
        UserAdapter.getInstance().setGameRoleInfo(activity, gameRoleInfo, isCreate);
    }
}
