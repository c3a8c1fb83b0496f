/*
 * Bridges QuickSDK's exit notice to the game. It reads the helper's exitListener when QuickSDK
 * answers, so whichever listener is current then gets the result, and a null one is skipped.
 */
package com.calrarex.juhe.sdk;

import com.quicksdk.notifier.ExitNotifier;

/**
 * Passes QuickSDK's exit result to the ExitListener that QuickSdkHelper.exit stored.
 */
final class ExitBridge implements ExitNotifier {
    private QuickSdkHelper helper;

    ExitBridge(QuickSdkHelper quickSdkHelper) {
        helper = quickSdkHelper;
    }

    @Override
    public final void onSuccess() {
        if (helper.exitListener != null) {
            helper.exitListener.onSuccess();
        }
    }

    @Override
    public final void onFailed(String message, String trace) {
        if (helper.exitListener != null) {
            helper.exitListener.onFail(message, trace);
        }
    }
}
