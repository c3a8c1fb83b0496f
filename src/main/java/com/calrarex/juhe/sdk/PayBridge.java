/*
 * Forwards QuickSDK payment outcomes to the PayListener that CalrarexSdk.pay stored in SdkManager.
 * Success and failure each reach the listener when one is set; order ids and error text go only to
 * the debug log.
 */
package com.calrarex.juhe.sdk;

import com.quicksdk.notifier.PayNotifier;
import com.calrarex.juhe.listener.PayListener;
import com.calrarex.juhe.util.SdkManager;
import com.calrarex.juhe.util.CalrarexUtils;

final class PayBridge implements PayNotifier {

    PayBridge(QuickSdkHelper quickSdkHelper) {
    }

    @Override
    public final void onSuccess(String sdkOrderId, String cpOrderId,
                                String extension) {
        PayListener rechargeListener = SdkManager.getInstance()
                .getPayListener();
        if (rechargeListener != null) {
            rechargeListener.onSuccess();
        }
        CalrarexUtils.logDebug("q_支付成功，sdkOrderID:"
                + sdkOrderId + ",cpOrderID:" + cpOrderId);

    }

    @Override
    public final void onCancel(String cpOrderId) {
        // Cancel only logs, so the PayListener gets no callback and the game is not told the
        // payment ended.
        CalrarexUtils.logDebug("q_支付取消，cpOrderID:" + cpOrderId);
    }

    @Override
    public final void onFailed(String cpOrderId,
                               String errMsg, String extension) {

        PayListener rechargeListener = SdkManager.getInstance()
                .getPayListener();
        if (rechargeListener != null) {
            // The listener's onFail takes no arguments, so the error message reaches only the log
            // below.
            rechargeListener.onFail();
        }
        CalrarexUtils.logDebug("q_支付失败:" + "pay failed,cpOrderID:"
                + cpOrderId + ",message:" + errMsg);

    }

}
