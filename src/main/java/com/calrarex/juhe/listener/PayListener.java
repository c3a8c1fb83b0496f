/*
 * Receives a payment's outcome. PayActivity calls it just before finishing.
 */
package com.calrarex.juhe.listener;

public interface PayListener {
    void onSuccess();

    void onFail();
}
