package com.quicksdk.notifier;

/**
 * Stand-in for QuickSDK's LogoutNotifier.
 */
public interface LogoutNotifier {
    void onSuccess();

    void onFailed(String message, String trace);
}
