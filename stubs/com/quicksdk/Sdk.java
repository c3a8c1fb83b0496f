package com.quicksdk;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for QuickSDK's Sdk: records the lifecycle calls it gets, reports init to the
 * InitNotifier (failure without the product or callback key) and exit to the ExitNotifier.
 */
public class Sdk {
    private static Sdk instance;
    private final List<String> calls = new ArrayList<String>();

    public static Sdk getInstance() {
        if (instance == null) {
            instance = new Sdk();
        }
        return instance;
    }

    /**
     * The calls received so far, by method name, oldest first.
     */
    public List<String> getCalls() {
        return calls;
    }

    private void record(String call) {
        Log.d("com_quicksdk", call);
        calls.add(call);
    }

    public void init(Activity activity, String productKey, String callbackKey) {
        record("init");
        if (TextUtils.isEmpty(productKey) || TextUtils.isEmpty(callbackKey)) {
            QuickSDK.getInstance().getInitNotifier().onFailed("缺少产品参数", "");
        } else {
            QuickSDK.getInstance().getInitNotifier().onSuccess();
        }
    }

    public void exit(Activity activity) {
        record("exit");
        QuickSDK.getInstance().getExitNotifier().onSuccess();
    }

    public void onCreate(Activity activity) {
        record("onCreate");
    }

    public void onStart(Activity activity) {
        record("onStart");
    }

    public void onResume(Activity activity) {
        record("onResume");
    }

    public void onPause(Activity activity) {
        record("onPause");
    }

    public void onStop(Activity activity) {
        record("onStop");
    }

    public void onRestart(Activity activity) {
        record("onRestart");
    }

    public void onDestroy(Activity activity) {
        record("onDestroy");
    }

    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        record("onActivityResult");
    }

    public void onNewIntent(Intent intent) {
        record("onNewIntent");
    }
}
