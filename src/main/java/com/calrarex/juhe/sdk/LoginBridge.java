/*
 * Adapts QuickSDK's login notifier to the game's LoginListener, which CalrarexSdk.login saves in
 * SdkManager. Failure and cancel go straight to that listener with code -1. Success stores the
 * user statically in QuickSdkHelper before the server check.
 */
package com.calrarex.juhe.sdk;

import android.util.Log;

import com.quicksdk.entity.UserInfo;
import com.quicksdk.notifier.LoginNotifier;
import com.calrarex.juhe.bean.UserLoginEntity;
import com.calrarex.juhe.listener.LoginListener;
import com.calrarex.juhe.util.SdkManager;

/**
 * Receives QuickSDK login results. Success does not go straight to the game: the uid, token,
 * device id and product key are checked by the server, and LoginCallback reports the result.
 */
final class LoginBridge implements LoginNotifier {
   
    /**
     * Passed on to LoginCallback so the server result can be handled against the same helper.
     */
    private QuickSdkHelper helper;

    LoginBridge(QuickSdkHelper quickSdkHelper) {
        helper = quickSdkHelper;
    }

    @Override
    public final void onSuccess(UserInfo userInfo) {
        // 登录成功
        if (userInfo != null) {
            //登录成功，上传渠道，服务器返回验证结果
            Log.i("Calrarex", "quick登录成功");
            // Stored before the server check, so CalrarexSdk.pay sees a logged-in user even while
            // verification is pending.
            QuickSdkHelper.setUserInfo(userInfo);
            // The init data's device id is sent as the channel id field of the login JSON.
            int channelId = SdkManager.getInstance().getInitData().getDeviceId();
            String data = UserLoginEntity.requestToJson(QuickSdkHelper.getUserInfo().getUID(), channelId, QuickSdkHelper.getUserInfo().getToken(), SdkManager.getInstance().getDeviceInfo().getQuickProductKey());
            SdkApi.getInstance().requestLogin(data, new LoginCallback(helper));

        }
    }

    @Override
    public final void onFailed(String errMsg, String extension) {
        Log.i("Calrarex", "quick登录失败");
        // 回调给开发者登录结果
        if (SdkManager.getInstance().getLoginListener() != null) {
            LoginListener loginListener = SdkManager.getInstance()
                    .getLoginListener();
            loginListener.onFail(-1, errMsg);
        }

    }

    @Override
    public final void onCancel() {
        Log.i("Calrarex", "quick取消登录");

        if (SdkManager.getInstance().getLoginListener() != null) {
            LoginListener loginListener = SdkManager.getInstance()
                    .getLoginListener();
            // Cancel reuses code -1, so the game can tell it from a failure only by the message.
            loginListener.onFail(-1, "cancel login");
        }
    }
}
