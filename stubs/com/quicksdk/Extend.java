/*
 * Reads meta-data afresh on each call; a missing key or bundle gives null, and getChannelType then
 * gives 0.
 */
package com.quicksdk;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;

/**
 * Stand-in for QuickSDK's Extend: the channel's facts come from the manifest meta-data
 * ("quick_channel_type" and any extras key) of the application that QuickSdkApplication set.
 */
public class Extend {
    private static Extend instance;
    private Context context;

    public static Extend getInstance() {
        if (instance == null) {
            instance = new Extend();
        }
        return instance;
    }

    void setContext(Context context) {
        this.context = context;
    }

    public int getChannelType() {
        String type = getExtrasConfig("quick_channel_type");
        return type == null ? 0 : Integer.parseInt(type);
    }

    public String getExtrasConfig(String key) {
        try {
            Bundle metaData = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData;
            Object value = metaData == null ? null : metaData.get(key);
            return value == null ? null : value.toString();
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
