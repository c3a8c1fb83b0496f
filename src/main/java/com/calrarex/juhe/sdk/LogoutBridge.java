/*
 * Forwards QuickSDK logout results to the LogoutListener kept in SdkManager. If no listener is
 * set, the result is only logged.
 */
package com.calrarex.juhe.sdk;

import android.util.Log;

import com.quicksdk.notifier.LogoutNotifier;
import com.calrarex.juhe.listener.LogoutListener;
import com.calrarex.juhe.util.SdkManager;

/**
 * 注销监听
 */
final class LogoutBridge implements LogoutNotifier {

    /**
     * The helper argument is accepted for symmetry with the other bridges but not kept.
     */
    LogoutBridge(QuickSdkHelper quickSdkHelper) {

    }

    @Override
    public final void onSuccess() {
        LogoutListener logoutListener = SdkManager.getInstance().getLogoutListener();
        if (logoutListener != null) {
            logoutListener.onSuccess();
        }
        Log.i("Calrarex", "q_退出登录成功");
    }

    @Override
    public final void onFailed(String errMsg, String extension) {
        Log.i("Calrarex", "q_退出登录失败:" + errMsg);
        LogoutListener logoutListener = SdkManager.getInstance().getLogoutListener();
        if (logoutListener != null) {
            logoutListener.onFail();
        }

    }
}
