/*
 * anfanLogin calls exactly one of these per sign-in.
 */
package com.anfeng.pay.inter;

/**
 * Stand-in for the AnFeng SDK's sign-in callback.
 */
public interface LoginCallback {
    void onLoginSuccess(String name, String token, String uid);

    void onLoginFailure();

    void onLoginCancel();
}
