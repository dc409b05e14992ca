// Stand-in for the Crashlytics crash-report service, which no registry serves: messages go to
// the device log only.
package com.crashlytics.android;

import android.util.Log;

public class Crashlytics {

    private static final String TAG = "Crashlytics";

    public static void log(String message) {
        Log.d(TAG, String.valueOf(message));
    }
}
