/*
 * Builds the payment screen in code from two intent extras: the "data" bundle, which holds a
 * ChargeInitInfo under "bundleData", and the "chargeInfo" bundle. Each button carries its payment
 * type as its tag. A click sends the order JSON through SdkApi.requestOrder. On success the order
 * id and the server's amount go to PayApp.pay, whose boolean result picks the listener call. Every
 * answered request ends in finishWith, so it produces one listener call and then finish().
 */
package com.calrarex.juhe.pay;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calrarex.juhe.bean.ChargeInitInfo;
import com.calrarex.juhe.bean.ChargeOrderInfo;
import com.calrarex.juhe.listener.PayListener;
import com.calrarex.juhe.net.ApiCallback;
import com.calrarex.juhe.sdk.CalrarexSdk;
import com.calrarex.juhe.sdk.SdkApi;
import com.calrarex.juhe.util.SdkManager;
import com.payapp.PayApp;

/**
 * Opened by CalrarexSdk.pay when the payment type is not "Default": shows the amount and one
 * button per payment type. A choice creates the order and hands it to the payment app; the
 * result reaches SdkManager's PayListener and the screen finishes.
 */
public class PayActivity extends Activity implements View.OnClickListener {
    /**
     * TYPES and NAMES are parallel arrays: button i shows NAMES[i] and pays with TYPES[i]. Both
     * must keep the same length and order.
     */
    private static final String[] TYPES = {CalrarexSdk.PAYMENTTYPE_CODE_WX,
            CalrarexSdk.PAYMENTTYPE_CODE_ALIPAY, CalrarexSdk.PAYMENTTYPE_CODE_UNION};
    private static final String[] NAMES = {"微信支付", "支付宝支付", "银联支付"};
    private ChargeInitInfo initInfo;
    private Bundle chargeInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both extras are required. A missing "data" bundle throws NullPointerException here, and
        // a missing "chargeInfo" fails at the first click.
        initInfo = getIntent().getBundleExtra("data").getParcelable("bundleData");
        chargeInfo = getIntent().getBundleExtra("chargeInfo");
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        TextView amount = new TextView(this);
        amount.setText("支付金额：" + initInfo.getAmount() + "元");
        layout.addView(amount);
        for (int i = 0; i < TYPES.length; i++) {
            Button button = new Button(this);
            button.setText(NAMES[i]);
            // onClick reads the tag back to learn which type was chosen.
            button.setTag(TYPES[i]);
            button.setOnClickListener(this);
            layout.addView(button);
        }
        setContentView(layout);
    }

    @Override
    public void onClick(View view) {
        final String type = (String) view.getTag();
        // The amount comes from ChargeInitInfo, and the other fields are strings from the bundle.
        // A missing key gives null, which put leaves out of the JSON.
        String data = ChargeOrderInfo.requestToJson(type, chargeInfo.getString("OpenId"), initInfo.getAmount(),
                chargeInfo.getString("ServerID"), chargeInfo.getString("ServerName"),
                chargeInfo.getString("GameRoleName"), chargeInfo.getString("ExtrasParams"));
        SdkApi.getInstance().requestOrder(data, new ApiCallback() {
            @Override
            public void onSuccess(Object result) {
                ChargeOrderInfo.OrderInfoResponData order = (ChargeOrderInfo.OrderInfoResponData) result;
                // The amount passed is the one the server returned with the order, not the one
                // shown on screen.
                finishWith(PayApp.pay(PayActivity.this, type, order.getOrdersId(), order.getAmount()));
            }

            @Override
            public void onFailure(int code, String message) {
                // The server's message is shown to the player before the failure is reported.
                SdkManager.getInstance().showToast(message);
                finishWith(false);
            }
        });
    }

    /**
     * The listener is fetched from SdkManager on each call, so one set while the screen is open
     * still gets the result. With none set, the screen just closes.
     */
    private void finishWith(boolean paid) {
        PayListener payListener = SdkManager.getInstance().getPayListener();
        if (payListener != null) {
            if (paid) {
                payListener.onSuccess();
            } else {
                payListener.onFail();
            }
        }
        finish();
    }
}
