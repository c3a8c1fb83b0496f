/*
 * A Handler on the main looper, so anything posted to it runs on the UI thread.
 */
package com.calrarex.juhe.net;

import android.os.Handler;
import android.os.Looper;

/**
 * Brings server answers back to the main thread.
 */
public class ResponseHandler extends Handler {
    public ResponseHandler() {
        super(Looper.getMainLooper());
    }
}
