/*
 * anfanLogout calls exactly one of these per sign-out.
 */
package com.anfeng.pay.inter;

/**
 * Stand-in for the AnFeng SDK's sign-out callback.
 */
public interface LogoutCallback {
    void logoutSuccess();

    void logoutFaliure();
}
