/*
 * Second step of the default payment path, run after SdkApi.requestOtherOrder answers. Role fields
 * come from the game's charge bundle; the order id and amount come from the server response.
 */
package com.calrarex.juhe.sdk;

import android.app.Activity;
import android.os.Bundle;

import com.quicksdk.Payment;
import com.quicksdk.entity.GameRoleInfo;
import com.quicksdk.entity.OrderInfo;
import com.calrarex.juhe.bean.ChargeOrderInfo;
import com.calrarex.juhe.listener.PayListener;
import com.calrarex.juhe.net.ApiCallback;
import com.calrarex.juhe.util.SdkManager;

/**
 * Called once the server has created the order. It builds QuickSDK role and order info from the
 * bundle CalrarexSdk.pay stored, then starts QuickSDK payment; the outcome arrives in PayBridge.
 */
final class PayCallback  implements ApiCallback {
    private CalrarexSdk sdk;
    PayCallback(CalrarexSdk calrarexSdk) {
        sdk = calrarexSdk;
    }

    @Override
    public final void onSuccess(Object result) {
        // 添加订单成功
        // 调用QuickSDK接口支付

        ChargeOrderInfo.OrderInfoResponData responData = (ChargeOrderInfo.OrderInfoResponData) result;
        // Both come from fields set by the most recent CalrarexSdk.pay call, not from this
        // callback's own request.
        Activity activityParam = sdk.mActivity;
        Bundle chargeBundle = sdk.mBundle;
        String orderID = String.valueOf(responData.getOrdersId());
        // The server's amount is charged, not the bundle's "Amount", so a server-side adjustment
        // takes effect here.
        float amount = responData.getAmount();
        GameRoleInfo gameRoleInfo = new GameRoleInfo();
        gameRoleInfo.setServerID(chargeBundle.getString("ServerID"));
        gameRoleInfo.setServerName(chargeBundle.getString("ServerName"));
        gameRoleInfo.setGameRoleName(chargeBundle.getString("GameRoleName"));
        gameRoleInfo.setGameRoleID(chargeBundle.getString("GameRoleID"));
        gameRoleInfo.setGameUserLevel(chargeBundle
                .getString("GameUserLevel"));
        gameRoleInfo.setVipLevel(chargeBundle.getString("VipLevel"));
        gameRoleInfo.setGameBalance(chargeBundle
                .getString("GameBalance"));
        gameRoleInfo.setPartyName(chargeBundle.getString("PartyName"));

        // 设置支付参数,开始支付
        OrderInfo orderInfo = new OrderInfo();
        // Hyphens are removed from the server order id; "ab-12-cd" becomes "ab12cd".
        orderInfo.setCpOrderID(orderID.replace("-",""));
        orderInfo.setGoodsName(chargeBundle.getString("GoodsName"));
        // Bundle.getInt returns 0 when the game did not put "Count".
        orderInfo.setCount(chargeBundle.getInt("Count"));
        orderInfo.setAmount(amount);
        orderInfo.setGoodsID(chargeBundle.getString("GoodsID"));
        orderInfo.setExtrasParams(chargeBundle.getString("ExtrasParams"));


        Payment.getInstance().pay(activityParam, orderInfo, gameRoleInfo);
    }

    @Override
    public final void onFailure(int code, String message) {
        // A failed server order ends the payment without starting QuickSDK; code and message are
        // not passed to the listener.
        PayListener rechargeListener = SdkManager.getInstance()
                .getPayListener();
        if (rechargeListener != null) {
            rechargeListener.onFail();
        }

    }
}
