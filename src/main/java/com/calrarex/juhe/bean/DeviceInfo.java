/*
 * Reads the SDK's settings once from the application's manifest meta-data and keeps a
 * per-installation uuid in shared preferences. It also asks the telephony service for the device
 * id and line number. All fields except those last two are final and set in the constructor. A
 * missing setting falls back to a default and never throws, but a non-numeric app id or test
 * amount makes the parse throw NumberFormatException.
 */
package com.calrarex.juhe.bean;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.util.Log;

import java.util.UUID;

/**
 * The SDK's settings, read from the manifest meta-data, and what the device tells about itself.
 */
public class DeviceInfo {
    private final int appId;
    private final String appKey;
    private final String quickProductKey;
    private final String quickCallBackKey;
    private final float payTestAmount;
    private final boolean debug;
    private final String serverUrl;
    private final String uuid;
    private String imei;
    private String nativePhoneNumber;

    public DeviceInfo(Context context) {
        Bundle metaData = null;
        try {
            metaData = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // A NameNotFoundException or an absent meta-data block both end here with an empty Bundle,
        // so every value below takes its fallback.
        if (metaData == null) {
            metaData = new Bundle();
        }
        // aapt may store a number as an Integer. value() turns it into text first, so a stored 12
        // becomes "12" and parses back to 12.
        appId = Integer.parseInt(value(metaData, "calrarex_app_id", "0"));
        appKey = value(metaData, "calrarex_app_key", "");
        quickProductKey = value(metaData, "quick_product_key", "");
        quickCallBackKey = value(metaData, "quick_callback_key", "");
        payTestAmount = Float.parseFloat(value(metaData, "calrarex_pay_test_amount", "0"));
        // parseBoolean is true only for "true", ignoring case. Anything else, including a missing
        // key, gives false.
        debug = Boolean.parseBoolean(value(metaData, "calrarex_debug", "false"));
        serverUrl = value(metaData, "calrarex_server_url", "");

        SharedPreferences prefs = context.getSharedPreferences("calrarex_device", Context.MODE_PRIVATE);
        String id = prefs.getString("uuid", null);
        // On first run a random uuid is made and stored, so later runs read back the same id until
        // the app's data is cleared.
        if (id == null) {
            id = UUID.randomUUID().toString();
            prefs.edit().putString("uuid", id).apply();
        }
        uuid = id;
        // The system gives these only with the phone-state permission; without it they stay null.
        try {
            TelephonyManager telephony = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            imei = telephony.getDeviceId();
            nativePhoneNumber = telephony.getLine1Number();
        } catch (RuntimeException e) {
            Log.i("Calrarex", "no device id or phone number: " + e.getMessage());
        }
    }

    /**
     * Gives the fallback only when the key is absent or maps to null. Any other value goes through
     * toString.
     */
    private static String value(Bundle metaData, String key, String fallback) {
        Object value = metaData.get(key);
        return value == null ? fallback : value.toString();
    }

    public int getAppId() {
        return appId;
    }

    public String getAppKey() {
        return appKey;
    }

    public String getQuickProductKey() {
        return quickProductKey;
    }

    public String getQuickCallBackKey() {
        return quickCallBackKey;
    }

    public float getPayTestAmount() {
        return payTestAmount;
    }

    public boolean isDebug() {
        return debug;
    }

    public String getServerUrl() {
        return serverUrl;
    }

    public String getUuid() {
        return uuid;
    }

    public String getImei() {
        return imei;
    }

    public String getNativePhoneNumber() {
        return nativePhoneNumber;
    }
}
