/*
 * Writes the given activity's class name to the log under the "Calrarex" tag; it keeps no state.
 */
package com.calrarex.juhe.lifecycle;

import android.app.Activity;
import android.util.Log;

/**
 * Logs each activity the SDK is started on.
 */
public final class ActivityTracker {

    public static void track(Activity activity) {
        Log.i("Calrarex", "track " + activity.getClass().getName());
    }
}
