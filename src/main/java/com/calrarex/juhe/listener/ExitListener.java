/*
 * Tells the game the exit result. ExitBridge forwards QuickSDK's message and trace on failure.
 */
package com.calrarex.juhe.listener;

public interface ExitListener {
    void onSuccess();

    void onFail(String message, String trace);
}
