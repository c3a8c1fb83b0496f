package com.quicksdk;

import android.app.Application;

/**
 * Stand-in for QuickSDK's Application: hands the application to Extend.
 */
public class QuickSdkApplication extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        Extend.getInstance().setContext(this);
    }
}
