/*
 * Holds one lazily built instance whose account, signed-in uid and role data last until it is
 * dropped; only anfanLogin sets the uid and only anfanLogout clears it.
 */
package com.anfeng.pay;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;

import com.anfeng.pay.inter.LoginCallback;
import com.anfeng.pay.inter.LogoutCallback;

import java.util.Arrays;
import java.util.List;

/**
 * Stand-in for the AnFeng channel SDK (a sign-in service). Sign-in logs in the account that its
 * caller set with setAccount, as a player would type it: none set cancels, one without a uid
 * fails. Sign-out fails when nobody is signed in. Role data is kept and logged.
 */
public class AnFengPaySDK {
    private static final String TAG = "AnFengPaySDK";
    private static AnFengPaySDK instance;
    private String[] account;
    private String signedInUid;
    private List<String> roleData;

    public static AnFengPaySDK getInstance() {
        if (instance == null) {
            instance = new AnFengPaySDK();
        }
        return instance;
    }

    /**
     * The account the player signs in with next; null for a player who closes the sign-in.
     */
    public void setAccount(String name, String token, String uid) {
        account = name == null ? null : new String[] {name, token, uid};
    }

    public void anfanLogin(Activity activity, LoginCallback callback) {
        if (account == null) {
            callback.onLoginCancel();
        } else if (TextUtils.isEmpty(account[2])) {
            callback.onLoginFailure();
        } else {
            signedInUid = account[2];
            callback.onLoginSuccess(account[0], account[1], account[2]);
        }
    }

    public void anfanLogout(Activity activity, LogoutCallback callback) {
        if (signedInUid == null) {
            callback.logoutFaliure();
        } else {
            signedInUid = null;
            callback.logoutSuccess();
        }
    }

    public void addFloatBall(Activity activity) {
        Log.d(TAG, "float ball shown");
    }

    public void removeFloatBall() {
        Log.d(TAG, "float ball removed");
    }

    public void setRoleData(Activity activity, String roleId, String roleName, String roleLevel,
                            String serverId, String serverName) {
        roleData = Arrays.asList(roleId, roleName, roleLevel, serverId, serverName);
        Log.d(TAG, "role data " + roleData);
    }

    /**
     * The last role data: id, name, level, server id, server name.
     */
    public List<String> getRoleData() {
        return roleData;
    }
}
