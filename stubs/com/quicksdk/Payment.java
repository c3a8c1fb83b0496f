/*
 * Each pay stores its order and role and answers at once through the PayNotifier; a success
 * reports "quick" plus the cp order id.
 */
package com.quicksdk;

import android.app.Activity;

import com.quicksdk.entity.GameRoleInfo;
import com.quicksdk.entity.OrderInfo;

/**
 * Stand-in for QuickSDK's billing: keeps the last order and answers through the PayNotifier,
 * unpaid unless a test's own call to setPaid(true) says otherwise.
 */
public class Payment {
    private static Payment instance;
    private boolean paid = false;
    private OrderInfo lastOrder;
    private GameRoleInfo lastRole;

    public static Payment getInstance() {
        if (instance == null) {
            instance = new Payment();
        }
        return instance;
    }

    public void setPaid(boolean paid) {
        this.paid = paid;
    }

    public OrderInfo getLastOrder() {
        return lastOrder;
    }

    public GameRoleInfo getLastRole() {
        return lastRole;
    }

    public void pay(Activity activity, OrderInfo orderInfo, GameRoleInfo gameRoleInfo) {
        lastOrder = orderInfo;
        lastRole = gameRoleInfo;
        String cpOrderId = orderInfo.getCpOrderID();
        if (paid) {
            QuickSDK.getInstance().getPayNotifier().onSuccess("quick" + cpOrderId, cpOrderId, orderInfo.getExtrasParams());
        } else {
            QuickSDK.getInstance().getPayNotifier().onFailed(cpOrderId, "未支付", orderInfo.getExtrasParams());
        }
    }
}
