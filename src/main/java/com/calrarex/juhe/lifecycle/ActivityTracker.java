package com.calrarex.juhe.lifecycle;

import android.app.Activity;
import android.util.Log;

import java.lang.ref.WeakReference;

/**
 * Keeps the game's current activity without holding it alive.
 */
public final class ActivityTracker {
    private static WeakReference<Activity> current;

    public static void track(Activity activity) {
        current = new WeakReference<Activity>(activity);
        Log.i("Calrarex", "track " + activity.getClass().getName());
    }
}
