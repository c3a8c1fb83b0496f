/*
 * First step of a two-step init. On QuickSDK success, the same InitListener goes to
 * QuickSdkHelper.requestInit for the server step, so the game hears success only after the server
 * answers. A QuickSDK failure is reported at once as code -1 with QuickSDK's message.
 */
package com.calrarex.juhe.sdk;

import android.util.Log;

import com.quicksdk.notifier.InitNotifier;
import com.calrarex.juhe.listener.InitListener;

/**
 * Receives QuickSDK's init result. Success goes on to the server init; failure reaches the game.
 */
final class InitBridge implements InitNotifier {
    private QuickSdkHelper helper;
    private InitListener initListener;

    InitBridge(QuickSdkHelper quickSdkHelper, InitListener initListener) {
        helper = quickSdkHelper;
        this.initListener = initListener;
    }

    @Override
    public final void onSuccess() {
        Log.i("Calrarex", "quick初始化成功");
        helper.requestInit(initListener);
    }

    @Override
    public final void onFailed(String message, String trace) {
        Log.i("Calrarex", "quick初始化失败:" + message);
        if (initListener != null) {
            initListener.onFail(-1, message);
        }
    }
}
