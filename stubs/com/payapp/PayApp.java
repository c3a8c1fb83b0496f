/*
 * Logs and returns false for every order, whatever its arguments.
 */
package com.payapp;

import android.app.Activity;
import android.util.Log;

/**
 * Stand-in for the payment apps that PayActivity hands an order to (WeChat Pay, Alipay,
 * UnionPay). No payment app can run here: every order answers unpaid.
 */
public final class PayApp {

    /**
     * @return whether the order was paid
     */
    public static boolean pay(Activity activity, String type, String orderId, float amount) {
        Log.i("PayApp", type + " order " + orderId + " amount " + amount + ": unpaid");
        return false;
    }
}
