/*
 * Tells the game the login result: QuickSDK's UserInfo, or the server's code and message.
 */
package com.calrarex.juhe.listener;

import com.quicksdk.entity.UserInfo;

public interface LoginListener {
    void onSuccess(UserInfo userInfo);

    void onFail(int code, String message);
}
