/*
 * Base for a timed splash screen. onCreate shows a plain view in the subclass's color and
 * schedules onSplashStop after SPLASH_MILLIS, which is 1.5 seconds. onDestroy removes the pending
 * runnable, so a screen closed early never reaches onSplashStop.
 */
package com.calrarex.juhe.quicksdk;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

/**
 * Shows a plain screen in getBackgroundColor() for SPLASH_MILLIS, then calls onSplashStop().
 */
public abstract class SplashActivity extends Activity {
    public static final long SPLASH_MILLIS = 1500;
    /**
     * Bound to the main looper, so the stop runnable runs on the UI thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable stop = new Runnable() {
        @Override
        public void run() {
            onSplashStop();
        }
    };

    public abstract int getBackgroundColor();

    public abstract void onSplashStop();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View splash = new View(this);
        splash.setBackgroundColor(getBackgroundColor());
        setContentView(splash);
        handler.postDelayed(stop, SPLASH_MILLIS);
    }

    @Override
    protected void onDestroy() {
        handler.removeCallbacks(stop);
        super.onDestroy();
    }
}
