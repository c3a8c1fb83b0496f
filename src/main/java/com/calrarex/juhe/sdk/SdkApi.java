/*
 * Client for the server API. Each call starts from a fresh map of common fields (timestamp, app
 * id, platform, channel id), adds its own JSON under "data", and posts it with ApiRequester to one
 * endpoint. The callback receives the response.
 */
package com.calrarex.juhe.sdk;

import com.calrarex.juhe.bean.DeviceInfo;
import com.calrarex.juhe.bean.InitDataEntity;
import com.calrarex.juhe.net.ApiCallback;
import com.calrarex.juhe.net.ApiRequester;
import com.calrarex.juhe.util.SdkManager;
import com.calrarex.juhe.util.CalrarexUtils;

import java.util.HashMap;

public final class SdkApi {

    private static SdkApi instance;

    private SdkApi() {
    }

    public static SdkApi getInstance() {
        if (instance == null) {
            instance = new SdkApi();
        }
        return instance;
    }

    /**
     * Builds a new map on each call so one request's "data" never leaks into another's.
     */
    private static HashMap buildParams() {

        // Unix time in seconds via integer division; 12345678 ms becomes "12345".
        String timeStamp = String.valueOf(System.currentTimeMillis() / 1000);
        CalrarexUtils.logDebug(timeStamp);

        HashMap params = new HashMap();
        params.put("timestamp", timeStamp);
        String appId = String.valueOf(SdkManager.getInstance().getAppId());
        params.put("app_id", appId);
        // Platform is fixed to "1" in every request.
        String platform = "1";
        params.put("platform", platform);
        String channelId = String.valueOf(SdkManager.getChannelType());
        params.put("channel_id", channelId);


        return params;
    }

    /**
     * 初始化
     *
     * @param callback 回调
     */
    public final void requestInit(ApiCallback callback) {
        DeviceInfo deviceInfo = SdkManager.getInstance().getDeviceInfo();
        // Uses the IMEI when it is neither null nor empty and falls back to the UUID otherwise, so
        // the server gets one device identifier.
        String suuid = deviceInfo.getImei() != null && !deviceInfo.getImei().equals("") ? deviceInfo.getImei() : deviceInfo.getUuid();

        HashMap params = buildParams();
        params.put("data", InitDataEntity.requestToJson(suuid, deviceInfo.getNativePhoneNumber()));

        // The callback given by QuickSdkHelper.requestInit is an InitCallback, which handles the
        // response.
        ApiRequester.request("/union/basic/init", callback, params);
    }

    /**
     * 登录验证接口
     *
     * @param data     json数据
     * @param callback 回调
     */
    public final void requestLogin(String data, ApiCallback callback) {
        HashMap params = buildParams();
        params.put("data", data);

        // LoginBridge sends the JSON of uid, channel id, token and product key here, with a
        // LoginCallback for the result.
        ApiRequester.request("/union/users/login", callback, params);
    }

    /**
     * 下单接口
     *
     * @param data     json数据
     * @param callback 回调
     */
    public final void requestOrder(String data, ApiCallback callback) {
        HashMap params = buildParams();
        params.put("data", data);

        // Posts to the unity orders endpoint; CalrarexSdk.pay does not call this method.
        ApiRequester.request("/pay/unity/orders", callback, params);
    }

    /**
     * 默认渠道下单接口
     *
     * @param data     json数据
     * @param callback 回调
     */
    public final void requestOtherOrder(String data, ApiCallback callback) {
        HashMap params = buildParams();
        params.put("data", data);

        // CalrarexSdk.pay uses this endpoint when the payment type is "Default"; PayCallback
        // handles the response.
        ApiRequester.request("/pay/unity/otherorders", callback, params);
    }
}
