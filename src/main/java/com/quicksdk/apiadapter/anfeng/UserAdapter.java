/*
 * Adapts the AnFeng channel SDK's login, logout and role reporting to QuickSDK's IUserAdapter. A
 * successful channel login fills userInfo, shows the floating ball, forwards the user to
 * Connect.login with QuickSDK's login notifier, and sets isLogin. Logout clears local state first.
 * On channel success it notifies QuickSDK, removes the ball and starts login again. Failures and
 * cancels go to QuickSDK's notifiers, which are null-checked on every path.
 */
package com.quicksdk.apiadapter.anfeng;

import android.app.Activity;
import android.util.Log;

import com.anfeng.pay.AnFengPaySDK;
import com.anfeng.pay.inter.LoginCallback;
import com.anfeng.pay.inter.LogoutCallback;
import com.quicksdk.QuickSDK;
import com.quicksdk.apiadapter.IUserAdapter;
import com.quicksdk.entity.GameRoleInfo;
import com.quicksdk.entity.UserInfo;
import com.quicksdk.net.Connect;

public class UserAdapter implements IUserAdapter {
    /**
     * Set only in onLoginSuccess, and reset to null and false in logout.
     */
    UserInfo userInfo = null;
    boolean isLogin = false;
    private final String channelName = "channel.anfeng";

    /**
     * The holder class creates the instance on first access, and JVM class initialization keeps
     * that to one instance.
     */
    public static UserAdapter getInstance() {
        return AdapterHolder.INSTANCE;
    }

    @Override
    public UserInfo getUserInfo(Activity activity) {
        Log.d(channelName, "getUserInfo");
        return userInfo;
    }

    public boolean isLogin() {
        return isLogin;
    }

    /**
     * The channel SDK delivers the result through the callback. The surrounding try only catches
     * exceptions thrown while starting the login, not those thrown inside the callback methods.
     */
    @Override
    public void login(final Activity activity) {
        try {
            Log.d(channelName, "login");
            AnFengPaySDK.getInstance().anfanLogin(activity, new LoginCallback() {
                @Override
                public void onLoginSuccess(String name, String token, String uid) {
                    Log.d(channelName, "login success");
                    userInfo = new UserInfo();
                    userInfo.setToken(token);
                    userInfo.setUserName(name);
                    userInfo.setUID(uid);
                    // Showing the ball here pairs with removeFloatBall on logout success.
                    AnFengPaySDK.getInstance().addFloatBall(activity); //显示悬浮球
                    // 向服务器提交登录数据
                    Connect.getInstance().login(activity, userInfo, QuickSDK.getInstance().getLoginNotifier());
                    // isLogin becomes true only after the login data has been handed to Connect.
                    isLogin = true;
                }

                @Override
                public void onLoginFailure() {
                    Log.d(channelName, "login failed");
                    // If no notifier is registered, the failure goes only to logcat.
                    if (QuickSDK.getInstance().getLoginNotifier() != null) {
                        QuickSDK.getInstance().getLoginNotifier().onFailed("登录失败", "");
                    }
                }

                @Override
                public void onLoginCancel() {
                    Log.d(channelName, "login cancel");
                    if (QuickSDK.getInstance().getLoginNotifier() != null) {
                        QuickSDK.getInstance().getLoginNotifier().onCancel();
                    }
                }
            });
        } catch (Exception e) {
            Log.d(channelName, "login exception;message=" + e.getMessage());
            if (QuickSDK.getInstance().getLoginNotifier() != null) {
                QuickSDK.getInstance().getLoginNotifier().onFailed(e.getMessage(), Log.getStackTraceString(e));
            }
        }
    }

    @Override
    public void logout(final Activity activity) {
        Log.d(channelName, "logout");
        try {
            // Local state is cleared before the channel answers. If logout then fails, the adapter
            // still reports no user.
            userInfo = null;
            isLogin = false;
            AnFengPaySDK.getInstance().anfanLogout(activity, new LogoutCallback() {
                @Override
                public void logoutSuccess() {
                    Log.d(channelName, "logout success");
                    if (QuickSDK.getInstance().getLogoutNotifier() != null) {
                        QuickSDK.getInstance().getLogoutNotifier().onSuccess();
                    }
                    setLogin(false);
                    AnFengPaySDK.getInstance().removeFloatBall(); // 移除悬浮球
                    // A successful logout immediately reopens the channel login with the same
                    // activity.
                    login(activity);
                }

                @Override
                public void logoutFaliure() {
                    Log.d(channelName, "logout failed");
                    if (QuickSDK.getInstance().getLogoutNotifier() != null) {
                        QuickSDK.getInstance().getLogoutNotifier().onFailed("注销失败", "");
                    }
                }
            });
        } catch (Exception e) {
            Log.d(channelName, "login exception;message=" + e.getMessage());
            if (QuickSDK.getInstance().getLogoutNotifier() != null) {
                QuickSDK.getInstance().getLogoutNotifier().onFailed("注销失败", e.toString());
            }
        }
    }

    @Override
    public void setGameRoleInfo(Activity activity, GameRoleInfo gameRoleInfo, boolean isLevelUp) {
        Log.d(channelName, "setGameRoleInfo");
        AnFengPaySDK.getInstance().setRoleData(activity,
                gameRoleInfo.getGameRoleID(),
                gameRoleInfo.getGameRoleName(),
                gameRoleInfo.getGameRoleLevel(),
                gameRoleInfo.getServerID(),
                gameRoleInfo.getServerName());
    }

    public void setLogin(boolean isLogin) {
        this.isLogin = isLogin;
    }

    /**
     * Lazy-holder pattern that backs getInstance.
     */
    private static class AdapterHolder {
        private static final UserAdapter INSTANCE = new UserAdapter();
    }
}
