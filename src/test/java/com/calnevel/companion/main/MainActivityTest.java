/*
 * Tests the main screen: the tab it opens on for the stored data, switching tabs with bottom
 * navigation, the order and status colours of the match list, the rating snackbar with its stored
 * state, and the ad banner waiting for consent. Each test starts fresh activities through start.
 * Before reading views, shown or rateButton idles the main looper, because fragment and snackbar
 * work is posted to it.
 */
package com.calnevel.companion.main;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.os.Looper;
import android.support.design.widget.BottomNavigationView;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.calnevel.companion.AppTest;
import com.calnevel.companion.R;
import com.calnevel.companion.database.ORMDatabaseHelper;
import com.calnevel.companion.model.Game;
import com.calnevel.companion.model.Player;
import com.calnevel.companion.repo.GameRepo;
import com.calnevel.companion.repo.MatchRepo;
import com.calnevel.companion.repo.PlayerRepo;
import com.calnevel.companion.util.SharedPreferenceManager;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.calnevel.companion.listgame.ListGameFragment;
import com.calnevel.companion.listmatch.ListMatchFragment;
import com.calnevel.companion.listplayer.ListPlayerFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MainActivityTest extends AppTest {

    /**
     * Builds a new activity through setup, which reads the current database and preferences, so
     * tests call it again after changing data.
     */
    private MainActivity start() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /**
     * Idles the main looper so pending fragment transactions are done, then returns the fragment
     * in the content container.
     */
    private Fragment shown(MainActivity activity) {
        shadowOf(Looper.getMainLooper()).idle();
        return activity.getSupportFragmentManager().findFragmentById(R.id.content_main);
    }

    private String title(MainActivity activity) {
        return ((TextView) activity.findViewById(R.id.main_title)).getText().toString();
    }

    @Test
    public void opensOnTheTabTheDataCallsFor() {
        // With no rows the players tab opens; with a player it moves to games, and with a game as
        // well it moves to matches.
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
        // The stats view is hidden on the games tab and shown again on the players tab.
        assertEquals(View.GONE, activity.findViewById(R.id.stats).getVisibility());

        navigation.findViewById(R.id.navigation_match).performClick();
        assertTrue(shown(activity) instanceof ListMatchFragment);

        navigation.findViewById(R.id.navigation_player).performClick();
        assertTrue(shown(activity) instanceof ListPlayerFragment);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.stats).getVisibility());
    }

    @Test
    public void matchesTabListsMatchesNewestFirst() {
        Player ann = player("Ann", 0xFFFF0000);
        Game darts = game("Darts", 501, false);
        MainActivity activity = start();
        shown(activity);
        // With no matches, the list's empty view is visible.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.list_empty).getVisibility());
        match(darts, 501, ann);
        // The chess match is paused, so the two rows show different statuses.
        MatchRepo.getInstance(context).pauseMatch(match(game("Chess", 1, false), 1, ann));
        // distinct start times, the later for the row stored later
        ORMDatabaseHelper.getHelper(context).getWritableDatabase()
                .execSQL("UPDATE `Match` SET StartTime = '2020-01-0' || _id || ' 00:00:00.000000'");

        // A new activity loads the list with the rewritten start times; a row with _id 2 got
        // 2020-01-02, later than _id 1, so chess, stored second, is the newest.
        activity = start();
        shown(activity);
        RecyclerView list = activity.findViewById(R.id.list_matches);
        // Newest first puts chess at index 0; each row string holds the game name, the status text
        // and the status swatch colour in hex.
        assertEquals("Chess Paused ffd55832", row(list.getChildAt(0)));
        assertEquals("Darts In-Progress ff26a8f5", row(list.getChildAt(1)));
        assertEquals(View.GONE, activity.findViewById(R.id.list_empty).getVisibility());
    }

    /**
     * Joins a row's game name, its status text and the last colour set on its status swatch,
     * written as lowercase hex ARGB.
     */
    private static String row(View row) {
        GradientDrawable swatch = (GradientDrawable) row.findViewById(R.id.view_status).getBackground();
        return ((TextView) row.findViewById(R.id.match_game)).getText() + " "
                + ((TextView) row.findViewById(R.id.match_status)).getText() + " "
                + Integer.toHexString(shadowOf(swatch).getLastSetColor());
    }

    /**
     * Idles the looper so a posted snackbar appears, then looks for its action button inside the
     * content container; null means no action is shown there.
     */
    private static View rateButton(MainActivity activity) {
        shadowOf(Looper.getMainLooper()).idle();
        return activity.findViewById(R.id.content_main).findViewById(android.support.design.R.id.snackbar_action);
    }

    @Test
    public void ratingPromptOpensTheStoreListingAndIsRemembered() {
        MainActivity activity = start();
        // On a first start the rating snackbar appears; its action opens the store listing by
        // market URI and records the tap in preferences.
        rateButton(activity).performClick();
        Intent store = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=com.calnevel.companion", store.getDataString());
        assertTrue(SharedPreferenceManager.hasRatingsPromptBeenTapped(context));
        // Once the tap is stored, a new main activity shows no rating action.
        assertNull(rateButton(start()));
    }

    @Test
    public void ratingPromptWaitsForTheDateAndStopsOnceRated() {
        // Storing the tap keeps start from prompting by itself, so the presenter below is called
        // directly with chosen values.
        SharedPreferenceManager.ratingsPromptTapped(context);
        MainActivity activity = start();
        // A presenter is built over the running activity so checkRatingsPrompt can be called with
        // values other than those start used.
        MainPresenter presenter = new MainPresenter(PlayerRepo.getInstance(activity), GameRepo.getInstance(activity), activity);
        long now = System.currentTimeMillis();
        // A time 86400000 ms (24 h) ahead, or a past time with true as the last argument, shows no
        // prompt; a past time with false shows it.
        presenter.checkRatingsPrompt(now + 86400000L, 1, false);
        presenter.checkRatingsPrompt(now - 1000, 1, true);
        assertNull(rateButton(activity));
        presenter.checkRatingsPrompt(now - 1000, 1, false);
        assertNotNull(rateButton(activity));
    }

    /**
     * Returns the npa extra of the banner's AdMob request, or null when no request has been loaded
     * yet.
     */
    private static String npa(MainActivity activity) {
        AdRequest request = ((AdView) activity.findViewById(R.id.adView)).getAdRequest();
        return request == null ? null : request.getNetworkExtrasBundle(AdMobAdapter.class).getString("npa");
    }

    @Test
    public void bannerLoadsOnceConsentIsGiven() {
        MainActivity activity = start();
        AlertDialog consent = ShadowAlertDialog.getLatestAlertDialog();
        assertNull(npa(activity));
        // Picking item 1 of the consent dialog, non-personalized ads, loads the banner with npa
        // set to "1".
        shadowOf(consent).clickOnItem(1); // Non-personalized ads
        assertEquals("1", npa(activity));

        activity = start();
        // A second start shows no new consent dialog because the choice is remembered, and the
        // banner loads with that stored choice.
        assertSame(consent, ShadowAlertDialog.getLatestAlertDialog());
        assertEquals("1", npa(activity));
        // Writing PERSONALIZED to the consent_status key of that preferences file makes the next
        // start load the banner with npa "0".
        context.getSharedPreferences("stub_ads_consent", Context.MODE_PRIVATE).edit().putString("consent_status", "PERSONALIZED").commit();
        assertEquals("0", npa(start()));
    }
}
