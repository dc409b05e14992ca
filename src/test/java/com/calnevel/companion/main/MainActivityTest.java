package com.calnevel.companion.main;

import android.os.Looper;
import android.support.design.widget.BottomNavigationView;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import com.calnevel.companion.AppTest;
import com.calnevel.companion.R;
import com.calnevel.companion.listgame.ListGameFragment;
import com.calnevel.companion.listmatch.ListMatchFragment;
import com.calnevel.companion.listplayer.ListPlayerFragment;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MainActivityTest extends AppTest {

    private MainActivity start() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private Fragment shown(MainActivity activity) {
        shadowOf(Looper.getMainLooper()).idle();
        return activity.getSupportFragmentManager().findFragmentById(R.id.content_main);
    }

    private String title(MainActivity activity) {
        return ((TextView) activity.findViewById(R.id.main_title)).getText().toString();
    }

    @Test
    public void opensOnTheTabTheDataCallsFor() {
        MainActivity activity = start();
        assertTrue(shown(activity) instanceof ListPlayerFragment);
        assertEquals("Players", title(activity));

        player("Ann", 0xFFFF0000);
        activity = start();
        assertTrue(shown(activity) instanceof ListGameFragment);
        assertEquals("Games", title(activity));

        game("Darts", 501, false);
        activity = start();
        assertTrue(shown(activity) instanceof ListMatchFragment);
        assertEquals("Matches", title(activity));
    }

    @Test
    public void bottomNavigationSwitchesTabs() {
        MainActivity activity = start();
        BottomNavigationView navigation = activity.findViewById(R.id.navigation);

        navigation.findViewById(R.id.navigation_game).performClick();
        assertTrue(shown(activity) instanceof ListGameFragment);
        assertEquals(View.GONE, activity.findViewById(R.id.stats).getVisibility());

        navigation.findViewById(R.id.navigation_match).performClick();
        assertTrue(shown(activity) instanceof ListMatchFragment);

        navigation.findViewById(R.id.navigation_player).performClick();
        assertTrue(shown(activity) instanceof ListPlayerFragment);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.stats).getVisibility());
    }
}
