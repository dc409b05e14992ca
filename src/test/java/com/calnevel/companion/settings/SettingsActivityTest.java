/*
 * Checks that clearing the theme switch in settings brings the app back in a light theme.
 * MainActivity opens SettingsActivity for a result, and the fourth preference is confirmed to be
 * the feedback entry. Clearing the switch sets RESULT_OK. Handing that result to MainActivity
 * finishes it and starts it again. The restarted main screen and newly built screens are then
 * expected to be light.
 */
package com.calnevel.companion.settings;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.preference.Preference;
import android.preference.PreferenceFragment;
import android.preference.SwitchPreference;
import android.util.TypedValue;

import com.calnevel.companion.AppTest;
import com.calnevel.companion.R;
import com.calnevel.companion.addeditgame.AddEditGameActivity;
import com.calnevel.companion.feedback.FeedbackActivity;
import com.calnevel.companion.main.MainActivity;
import com.calnevel.companion.newmatch.NewMatchActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class SettingsActivityTest extends AppTest {

    /**
     * Builds a new activity and reads its theme's isLightTheme attribute, where a nonzero value
     * means light.
     */
    private static boolean light(Class<? extends Activity> type, Intent intent) {
        TypedValue value = new TypedValue();
        Robolectric.buildActivity(type, intent).setup().get().getTheme().resolveAttribute(android.R.attr.isLightTheme, value, true);
        return value.data != 0;
    }

    @Test
    public void themeSwitchRestartsTheAppInTheLightTheme() {
        // The app starts in the dark theme before the setting changes.
        assertFalse(light(MainActivity.class, null));
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.settings).performClick();
        Intent intent = shadowOf(main).getNextStartedActivityForResult().intent;
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class, intent).setup().get();
        PreferenceFragment fragment = (PreferenceFragment) settings.getFragmentManager().getFragments().get(0);

        // Index 3 is the fourth entry on the screen, expected to be feedback with an intent for
        // FeedbackActivity.
        Preference feedback = fragment.getPreferenceScreen().getPreference(3);
        assertEquals(context.getString(R.string.pref_title_feedback), feedback.getTitle().toString());
        assertEquals(FeedbackActivity.class.getName(), feedback.getIntent().getComponent().getClassName());

        ((SwitchPreference) fragment.findPreference(context.getString(R.string.pref_key_theme))).setChecked(false);
        // Idling lets the change listener run and set the result.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Activity.RESULT_OK, shadowOf(settings).getResultCode());
        // The result is handed to MainActivity directly, since the settings screen built here is
        // not linked to it.
        shadowOf(main).receiveResult(intent, Activity.RESULT_OK, null);
        assertTrue(main.isFinishing());
        Intent restart = shadowOf(main).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), restart.getComponent().getClassName());
        assertTrue(light(MainActivity.class, restart));
        // Screens built with no restart intent are light too, so the theme does not depend on that
        // intent.
        assertTrue(light(NewMatchActivity.class, null));
        assertTrue(light(AddEditGameActivity.class, null));
    }
}
