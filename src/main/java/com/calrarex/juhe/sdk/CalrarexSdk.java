/*
 * Game-facing singleton that wraps QuickSDK for a game. Activity lifecycle calls are passed on to
 * QuickSDK's Sdk. init sets up SdkManager and then QuickSdkHelper, and login and pay both return
 * early until SdkManager reports init done. pay also needs a user stored by LoginBridge. It keeps
 * the activity and the charge bundle in fields that PayCallback reads once the server answers. The
 * init data's payment type decides the route. "Default" creates a server order and then starts
 * QuickSDK payment; any other value opens PayActivity.
 */
package com.calrarex.juhe.sdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.Log;

import com.quicksdk.Extend;
import com.quicksdk.QuickSDK;
import com.quicksdk.Sdk;
import com.quicksdk.User;
import com.calrarex.juhe.bean.ChargeInitInfo;
import com.calrarex.juhe.bean.ChargeOrderInfo;
import com.calrarex.juhe.lifecycle.ActivityTracker;
import com.calrarex.juhe.listener.ExitListener;
import com.calrarex.juhe.listener.InitListener;
import com.calrarex.juhe.listener.LoginListener;
import com.calrarex.juhe.listener.LogoutListener;
import com.calrarex.juhe.listener.PayListener;
import com.calrarex.juhe.net.ApiCallback;
import com.calrarex.juhe.pay.PayActivity;
import com.calrarex.juhe.util.SdkManager;

import java.io.ByteArrayOutputStream;
import java.util.Timer;

/**
 * The game calls these methods, and their results come back through the listeners that SdkManager
 * stores.
 */
public class CalrarexSdk {
    /**
     * Cached by pay from the charge bundle and used to build the server order JSON for the default
     * payment path.
     */
    private float mPayAmount = 0.0F;
    private String mRoleName = "";
    private String mServerId = "";
    private String mServerName = "";
    private String mExt = "";


    private ApiCallback mRechargeListener;
    public static final String TAG = "CalrarexSdk";
    public static final int PLATFORMCODE_DEFAULT = 0;
    public static final int PLATFORMCODE_TX = 1;

    public static final int ADDPAY = 103;
    public static final int PINGTAIBIPAY = 104;

    /**
     * The single instance, created by getInstance; the private constructor means there is no other
     * way to obtain one.
     */
    private static CalrarexSdk mCalrarexSdk;
    private static Object lock = new Object();
    public static Timer timer;
    public static boolean isShow = true;
    public static boolean iswelcom = true;
    public static final String PAYMENTTYPE_DEFAULT = "Default";
    public static final String PAYMENTTYPE_CODE_WX = "WxPay";
    public static final String PAYMENTTYPE_CODE_ALIPAY = "AlipayApp";
    public static final String PAYMENTTYPE_CODE_UNION = "UnionPay";

    public static final int LOGIN_RESULT_CODE = 100;
    public static final int PAY_RESULT_CODE = 101;
    public static final int INIT_CODE = 102;
    /**
     * Package-private so PayCallback can read them after the order request returns, instead of
     * receiving them as arguments.
     */
    Activity mActivity;
    Bundle mBundle;

    /**
     * Constructor
     */
    private CalrarexSdk() {

    }

    /**
     * Lazily creates the shared instance on the first call and returns the same object after that.
     */
    public static CalrarexSdk getInstance() {
        if (mCalrarexSdk == null) {
            synchronized (lock) {
                mCalrarexSdk = new CalrarexSdk();
            }
        }
        return mCalrarexSdk;
    }

    private void ChargeTx(Context c, String openid, int payAmount, String openkey, String appcontext, String appId, float money, boolean proxy, String traceid) {
        Bitmap photoBmp = BitmapFactory.decodeResource(c.getResources(), payAmount);
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        photoBmp.compress(Bitmap.CompressFormat.PNG, 100, baos);
        baos.toByteArray();
    }

    /**
     * Forwards to QuickSDK's Sdk, as the other lifecycle methods do, and also registers the
     * activity with ActivityTracker.
     */
    public void createActivity(final Activity activity) {
        Sdk.getInstance().onCreate(activity);
        ActivityTracker.track(activity);
    }

    public void resumeActivity(final Activity activity) {
        Sdk.getInstance().onResume(activity);
    }

    public void pauseActivity(final Activity activity) {
        Sdk.getInstance().onPause(activity);
    }

    public void stopActivity(final Activity activity) {
        // The tips dialog held by SdkManager is dismissed before QuickSDK receives onStop.
        SdkManager.getInstance().dismissTipsDialog();
        Sdk.getInstance().onStop(activity);
    }

    public void destroyActivity(final Activity activity) {
        Sdk.getInstance().onDestroy(activity);
    }

    public void startActivity(Activity activity) {
        Sdk.getInstance().onStart(activity);
    }

    public void restartActivity(Activity activity) {
        Sdk.getInstance().onRestart(activity);
    }

    public void activityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        Sdk.getInstance().onActivityResult(activity, requestCode, resultCode, data);
    }

    /**
     * 初始化SDK
     *
     * @param activity     activity
     * @param isLandScape  true 为横屏 false为竖屏
     * @param initListener initListener
     */
    public void init(Activity activity, boolean isLandScape, InitListener initListener) {

        // A repeated call returns here without calling initListener, so the game gets only the
        // result of the first init.
        if (SdkManager.getInstance().isInitDone())
            return;


        // This must run before QuickSdkHelper.init, which reads the QuickSDK product and callback
        // keys from SdkManager's device info.
        SdkManager.getInstance().init(activity,PLATFORMCODE_DEFAULT);

        // Registers the QuickSDK bridges and starts QuickSDK init; initListener is handed to
        // InitBridge for the result.
        QuickSdkHelper.getInstance().init(activity, isLandScape, initListener);

    }

    /**
     * 登录SDK
     *
     * @param loginListener loginListener
     */
    public void login(Context c, LoginListener loginListener) {
        // Without init, the login listener is never stored and the game gets only a toast, not a
        // callback.
        if (!SdkManager.getInstance().isInitDone()) {

            SdkManager.getInstance().showToast("用户未初始化Sdk");
            return;
        }
        Log.i("Calrarex", "soyoumao start login");
        // The listener is stored before User.login so LoginBridge and LoginCallback can find it
        // when QuickSDK reports back.
        SdkManager.getInstance().setLoginListener(loginListener);
        // 第三方调用登录接口
        // c must be an Activity; any other Context throws ClassCastException here.
        Activity activity = (Activity) c;
        // The result arrives in LoginBridge, not as a return value.
        User.getInstance().login(activity);

    }

    /**
     * 充值
     *
     * @param chargeInfo     chargeInfo
     * @param rechargeListener rechargeListener
     */
    public void pay(final Activity activity, final Bundle chargeInfo, final PayListener rechargeListener) {
        // Stored before any check, so even a call that fails the checks below replaces the
        // activity PayCallback will use.
        mActivity = activity;
        // A nonzero test amount in device info overwrites "Amount" in the caller's bundle; with a
        // test amount of 0.01, a 30.0 charge is sent as 0.01.
        float payTestAmount = SdkManager.getInstance().getDeviceInfo().getPayTestAmount();
        if (payTestAmount != 0) {
            chargeInfo.putFloat("Amount", payTestAmount);
        }

        // PayCallback reads this bundle when the order response arrives; a second pay call before
        // then replaces it.
        mBundle = chargeInfo;
        //检查充值前提条件
        if (!SdkManager.getInstance().isInitDone()) {
            Log.i("Calrarex", "not init");
            SdkManager.getInstance().showToast("sdk未初始化，不能支付！");
            return;
        }
        // Set before the login check, so PayBridge and PayCallback report to this listener; the
        // early returns here call no listener.
        SdkManager.getInstance().setPayListener(rechargeListener);
        //已经登录才能充值
        if (QuickSdkHelper.getUserInfo() == null) {
            SdkManager.getInstance().showToast("sdk未登录，不能支付！");
            return;
        }

        final String openId = QuickSdkHelper.getUserInfo().getUID();


        //读取充值参数
        mPayAmount = chargeInfo.getFloat("Amount");
        mRoleName = chargeInfo.getString("GameRoleName");
        mServerId = chargeInfo.getString("ServerID");
        mServerName = chargeInfo.getString("ServerName");
        mExt = chargeInfo.getString("ExtrasParams");

        // Adds the QuickSDK uid to the bundle, which PayActivity receives as the "chargeInfo"
        // extra.
        chargeInfo.putString("OpenId", openId);


        // With "Default", the server order is requested here and PayCallback starts QuickSDK
        // payment; any other type hands the charge to PayActivity.
        if (SdkManager.getInstance().getInitData().getPaymentType().equals(PAYMENTTYPE_DEFAULT)) {

            //下订单
            String data = ChargeOrderInfo.requestToJson("Channel", openId, mPayAmount, mServerId, mServerName, mRoleName, mExt);
            SdkApi.getInstance().requestOtherOrder(data, new PayCallback(this));


        } else {

            // Both the amount and the total amount are set from the bundle's "Amount", which
            // already includes any test-amount override.
            Intent intent = new Intent(mActivity, PayActivity.class);
            ChargeInitInfo initInfo = new ChargeInitInfo();
            initInfo.setAmount(chargeInfo.getFloat("Amount"));
            initInfo.setAllAmount(chargeInfo.getFloat("Amount"));

            Bundle bundle = new Bundle();
            bundle.putParcelable("bundleData", initInfo);

            intent.putExtra("data", bundle);
            intent.putExtra("chargeInfo", mBundle);
            activity.startActivity(intent);


        }
    }

    /**
     * 提交角色信息
     *
     * @param serverId
     * @param serverName
     * @param roleId
     * @param roleName
     * @param roleLevel
     * @param vipLevel
     * @param roleMoney
     * @param partyName
     * @param isCreate
     */
    public void submitUserInfo(String serverId, String serverName, String roleId, String roleName, String roleLevel, String vipLevel, String roleMoney, String partyName, boolean isCreate) {
        QuickSdkHelper.getInstance().submitRoleInfo(serverId, serverName, roleId, roleName, roleLevel, vipLevel, roleMoney, partyName, isCreate);
    }

    /**
     * 获取渠道ID
     *
     * @return channelId
     */
    public int getChannelId() {
        // Same value SdkApi sends as "channel_id" in every request.
        return SdkManager.getChannelType();
    }

    /**
     * 获取当前SDK产品码
     *
     * @return String
     */
    public String getProductCode() {
        return SdkManager.getInstance().getDeviceInfo().getQuickProductKey();
    }

    /**
     * 获取渠道特定信息
     *
     * @param key 需要获取的数据键值
     * @return String
     */
    public String getExtrasConfig(String key) {
        return Extend.getInstance().getExtrasConfig(key);
    }

    /**
     * 注销
     *
     * @param activity activity
     */
    public void logOut(Activity activity) {
        // The outcome is delivered to LogoutBridge, which calls the listener set through
        // setLogoutListener.
        User.getInstance().logout(activity);
    }

    /**
     * 注销监听
     *
     * @param logoutListener logoutListener
     */
    public void setLogoutListener(LogoutListener logoutListener) {
        SdkManager.getInstance().setLogoutListener(logoutListener);
    }

    public void newIntent(Intent intent) {
        // The intent reaches QuickSDK only when SdkManager reports isSupported as false.
        if (!SdkManager.getInstance().isSupported()) {
            Sdk.getInstance().onNewIntent(intent);
        }
    }

    /**
     * 退出SDK
     *
     * @param activity activity
     */
    public void exit(final Activity activity, final ExitListener exitListener) {

        // QuickSdkHelper.exit stores the listener before QuickSDK exits. The tips dialog is cleared
        // afterwards.
        QuickSdkHelper.getInstance().exit(activity, exitListener);
        SdkManager.getInstance().clearTipsDialog();
    }

    public boolean isExistDialog() {
        // Delegates to QuickSDK, which decides whether the game should show its own exit dialog.
        return QuickSDK.getInstance().isShowExitDialog();
    }


}
