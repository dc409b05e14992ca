/*
 * Keeps app usage state in one private SharedPreferences file: a launch counter, a flag set once
 * the ratings prompt is tapped, and the first-launch time. Each method reopens the file by
 * PREFS_NAME, and writes use commit so they are stored before returning.
 */
package com.calnevel.companion.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Manages our {@link android.content.SharedPreferences}.
 */
public class SharedPreferenceManager {

    public static final String PREFS_NAME = "SCORE_COMPANION";
    public static final String USAGE_COUNT = "USAGE_COUNT";
    public static final String RATINGS_PROMPT_TAPPED = "RATINGS_PROMPT_TAPPED_SUNRIISE";
    public static final String FIRST_LAUNCH_DATE = "FIRST_LAUNCH_DATE_SUNRIISE";

    public static void incrementUsageCount(Context context) {
        SharedPreferences.Editor editor = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit();
        // Stores the current count plus one, so with no saved count (read as 0) the first call
        // stores 1.
        editor.putInt(USAGE_COUNT, getUsageCount(context) + 1);
        editor.commit();
    }

    public static int getUsageCount(Context context) {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).getInt(USAGE_COUNT, 0);
    }

    public static boolean hasRatingsPromptBeenTapped(Context context) {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).getBoolean(RATINGS_PROMPT_TAPPED, false);
    }

    public static void ratingsPromptTapped(Context context) {
        SharedPreferences.Editor editor = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit();
        editor.putBoolean(RATINGS_PROMPT_TAPPED, true);
        editor.commit();
    }

    public static long getFirstLaunchDate(Context context) {
        SharedPreferences preferences = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        // A missing key reads as 0, so the first call saves the current time in milliseconds and
        // later calls return that same saved value.
        Long timeStamp = preferences.getLong(FIRST_LAUNCH_DATE, 0L);
        if (timeStamp == 0L) {
            SharedPreferences.Editor editor = preferences.edit();
            editor.putLong(FIRST_LAUNCH_DATE, timeStamp = System.currentTimeMillis());
            editor.commit();
        }
        return timeStamp;
    }

}
