/*
 * Implemented by the game to hear whether a logout succeeded or failed.
 */
package com.calrarex.juhe.listener;

public interface LogoutListener {
    void onSuccess();

    void onFail();
}
