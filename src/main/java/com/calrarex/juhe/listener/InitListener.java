/*
 * Tells the game the init result. The failure code is -1 when QuickSDK's own init failed.
 */
package com.calrarex.juhe.listener;

public interface InitListener {
    void onSuccess();

    void onFail(int code, String message);
}
