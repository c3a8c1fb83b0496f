/*
 * Application subclass that keeps QuickSdkApplication's startup behaviour and adds a log line at
 * attachBaseContext and at onCreate.
 */
package com.obreno.channel.start;

import android.content.Context;

import com.quicksdk.QuickSdkApplication;
import com.obreno.platform.tools.U9PfLog;

public class U9PlatformApplication extends QuickSdkApplication{
	@Override
    protected void attachBaseContext(Context base) {
		// The base class runs first, so the log only marks that its setup has finished.
		super.attachBaseContext(base);
        U9PfLog.log("U9PlatformApplication", "attachBaseContext");
        
    }
	@Override
    public void onCreate() {
		super.onCreate();
        U9PfLog.log("U9PlatformApplication", "onCreate");
    }
}
