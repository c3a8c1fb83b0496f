/*
 * Ends the server login check. On success the game gets QuickSdkHelper's stored UserInfo; the
 * server's result is not read. On failure the server's code and message go through unchanged. The
 * listener is fetched from SdkManager on each answer, so the one current at that moment is used,
 * and a null listener is skipped.
 */
package com.calrarex.juhe.sdk;

import com.calrarex.juhe.listener.LoginListener;
import com.calrarex.juhe.net.ApiCallback;
import com.calrarex.juhe.util.SdkManager;

/**
 * Answer to the server login check. It forwards the QuickSDK UserInfo, or the code and message, to
 * the game's LoginListener if one is set.
 */
final class LoginCallback implements ApiCallback {
    LoginCallback(QuickSdkHelper quickSdkHelper) {
    }

    @Override
    public final void onSuccess(Object result) {
        //回调给开发者登录结果
        LoginListener loginListener = SdkManager.getInstance()
                .getLoginListener();
        if (loginListener != null) {
            loginListener.onSuccess(QuickSdkHelper.getUserInfo());
        }
    }

    @Override
    public final void onFailure(int code, String message) {
        LoginListener loginListener = SdkManager
                .getInstance().getLoginListener();
        if (loginListener != null) {
            loginListener.onFail(code, message);
        }

    }

}
