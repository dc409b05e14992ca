/*
 * Exercises PlayMatchActivity under Robolectric on a darts match for Ann and Bob with target 50,
 * created before each test. Helpers start the screen, advance the main looper's clock so touch,
 * double-tap and long-press timers fire, and read players back from storage through GetCoord. They
 * also answer dialogs through ShadowAlertDialog. state() packs the stored status ID, winner and
 * any newly started screen into one string, so one assertion checks storage and navigation
 * together. The tests cover keypad scoring and gesture scoring gated by two preferences. They also
 * cover the win rule with and without win-by, adding a player, pausing, ending, deleting, playing
 * again and the ad request's consent extra.
 */
package com.calnevel.companion.playmatch;

import android.app.Activity;
import android.content.*;
import android.graphics.drawable.GradientDrawable;
import android.os.*;
import android.preference.PreferenceManager;
import android.view.*;
import android.widget.*;

import com.calnevel.companion.AppTest;
import com.calnevel.companion.R;
import com.calnevel.companion.coord.GetCoord;
import com.calnevel.companion.inputscore.InputScoreActivity;
import com.calnevel.companion.model.*;
import com.calnevel.companion.repo.MatchRepo;
import com.github.clans.fab.FloatingActionMenu;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdView;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.Duration;
import java.util.*;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

public class PlayMatchActivityTest extends AppTest {

    /**
     * Idle time past the double-tap timeout, so a pending single tap resolves alone and the next
     * press cannot join it.
     */
    private static final int TAP = ViewConfiguration.getDoubleTapTimeout() + 100;
    /**
     * Reloaded through GetCoord so its match players carry the IDs stored() looks up; play()
     * replaces it with another match.
     */
    private Match match;
    /**
     * Set by each start(); the helpers read views and started intents from it.
     */
    private PlayMatchActivity activity;

    @Before
    public void darts() {
        // Runs before each test, so every test gets its own darts match for Ann and Bob with
        // target 50.
        match = GetCoord.getMatch(match(game("Darts", 50, false), 50, player("Ann", 1), player("Bob", 2)).getID(), context);
    }

    private View start() {
        Intent intent = new Intent(context, PlayMatchActivity.class).putExtra(PlayMatchActivity.PLAY_MATCH_ID, match.getID());
        activity = Robolectric.buildActivity(PlayMatchActivity.class, intent).setup().get();
        // idle(0) runs tasks already due without moving the clock.
        idle(0);
        return activity.getWindow().getDecorView();
    }

    private static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /**
     * The i-th child is the i-th row only while every row is laid out and none has scrolled off.
     */
    private View row(int i) {
        return ((ViewGroup) activity.findViewById(R.id.list_players)).getChildAt(i);
    }

    /** A touch on row i through the RecyclerView, held for holdMs, then 100 ms idle. */
    private void press(int i, long holdMs) {
        View row = row(i);
        // Both events share one down time, as one gesture needs; the touch point is the row's
        // centre in list coordinates.
        long down = SystemClock.uptimeMillis();
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            activity.findViewById(R.id.list_players).dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(),
                    action, row.getX() + row.getWidth() / 2f, row.getY() + row.getHeight() / 2f, 0));
            // Holding holdMs after DOWN lets a long-press timer fire before UP; 100 ms after UP
            // settles the tap.
            idle(action == MotionEvent.ACTION_DOWN ? holdMs : 100);
        }
    }

    private void doubleTap(int i) {
        // The second press follows 100 ms after the first UP, inside the double-tap timeout; TAP
        // afterwards lets any single-tap callback expire.
        press(i, 0);
        press(i, 0);
        idle(TAP);
    }

    private void longPress(int i) {
        // Holding 100 ms past the long-press timeout makes this DOWN a long press.
        press(i, ViewConfiguration.getLongPressTimeout() + 100);
        idle(TAP);
    }

    private void click(int id) {
        activity.findViewById(id).performClick();
        idle(0);
    }

    private void openMenuAndClick(int id) {
        ((FloatingActionMenu) activity.findViewById(R.id.fab_menu)).open(false);
        // A second of idling lets the menu's posted work run, so its buttons are visible before
        // the check.
        idle(1000);
        assertEquals(View.VISIBLE, activity.findViewById(id).getVisibility());
        click(id);
    }

    private static void confirm() {
        // Acts on the most recent dialog only, so it must follow the action that opened it.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(0);
    }

    /**
     * Depth-first search that returns the first ListView among the children, then v itself, or
     * null if there is none.
     */
    private static ListView list(View v) {
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            ListView found = list(((ViewGroup) v).getChildAt(i));
            if (found != null) return found;
        }
        return v instanceof ListView ? (ListView) v : null;
    }

    /**
     * Returns the dialog's item labels in order and clicks the one equal to pick, so pick must be
     * one of them.
     */
    private static List<String> choose(String pick) {
        ListView list = list(ShadowAlertDialog.getLatestAlertDialog().getWindow().getDecorView());
        List<String> items = new ArrayList<>();
        for (int i = 0; i < list.getCount(); i++) items.add(list.getItemAtPosition(i).toString());
        // The click goes through the list's item-click listener by position, so no item view is
        // needed.
        list.performItemClick(null, items.indexOf(pick), 0);
        idle(0);
        return items;
    }

    private MatchPlayer stored(int i) {
        // Reads the player back from storage, so the score is what the screen saved, not the
        // cached match.
        return GetCoord.getMatchPlayer(match.getMatchPlayers().get(i).getID(), context);
    }

    /** Stored status and winner, and the screen opened since last asked. */
    private String state() {
        Match m = GetCoord.getMatch(match.getID(), context);
        // getNextStartedActivity consumes the intent, so a screen is reported once, in the first
        // state() call after it opens.
        Intent next = shadowOf(activity).getNextStartedActivity();
        // For example "2 Bob .gameover.GameOverActivity" means status 2, winner Bob and the
        // game-over screen opened. In these tests "1" goes with the In-Progress text and "3" with
        // Paused.
        return m.getMatchStatus().getID() + (m.getWinner() == null ? "" : " " + m.getWinner())
                + (next == null ? "" : " " + next.getComponent().getShortClassName());
    }

    @Test
    public void scoreByKeypad() {
        View screen = start();
        assertEquals("Darts", text(screen, R.id.match_game_name));
        assertEquals("Target score: 50", text(screen, R.id.match_max_score));
        assertEquals("In-Progress", text(screen, R.id.match_status_text));
        assertEquals("0", text(row(0), R.id.player_score));
        assertEquals("No scores yet", text(row(0), R.id.recent_scores));
        // each row's swatch keeps its own player's colour
        assertEquals(1, ((GradientDrawable) row(0).findViewById(R.id.player_colour).getBackground()).getColor().getDefaultColor());

        // A single press, with TAP of idling so no second tap joins it, opens the keypad for a
        // result.
        press(0, 0);
        idle(TAP);
        Intent input = shadowOf(activity).getNextStartedActivityForResult().intent;
        InputScoreActivity keypad = Robolectric.buildActivity(InputScoreActivity.class, input).setup().get();
        // Keys 1 and 5 type 15, backspace drops the 5, 2 makes 12, and okay returns it.
        for (int id : new int[]{R.id.number_input_1, R.id.number_input_5, R.id.backspace, R.id.number_input_2, R.id.okay}) {
            keypad.findViewById(id).performClick();
        }
        // Hands the keypad's result to the play screen as if the keypad had returned it.
        shadowOf(activity).receiveResult(input, Activity.RESULT_OK, shadowOf(keypad).getResultIntent());
        idle(0);

        assertEquals(12, stored(0).getScore());
        // One score entry of 12 is recorded, and the row shows it as +12.
        assertEquals(1, stored(0).getMatchPlayerScores().size());
        assertEquals(12, stored(0).getMatchPlayerScores().get(0).getScore());
        assertEquals("12", text(row(0), R.id.player_score));
        assertEquals("+12", text(row(0), R.id.recent_scores));
    }

    @Test
    public void scoreByGestureOnlyWithSettingsOn() {
        start();
        doubleTap(0);
        longPress(1);
        // With both gesture preferences unset, neither gesture changes any score.
        assertEquals(0, stored(0).getScore() + stored(1).getScore());

        // commit writes at once, so the next gestures already see both settings.
        PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean("pref_key_double_tap", true)
                .putBoolean("pref_key_tap_hold", true).commit();
        doubleTap(0);
        longPress(1);
        // The double tap adds 1 to row 0 and the long press takes 1 from row 1; the match stays at
        // status 1.
        assertEquals(1, stored(0).getScore());
        assertEquals(-1, stored(1).getScore());
        assertEquals("-1", text(row(1), R.id.player_score));
        assertEquals("1", state());
    }

    /**
     * A second presenter on the same activity, used to score without touches.
     */
    private PlayMatchPresenter presenter;

    /**
     * A Squash match with target 10 and the given win-by flag, loaded into the presenter; stored()
     * and state() then follow this match.
     */
    private void play(boolean winBy, Player... players) {
        match = GetCoord.getMatch(match(game("Squash", 10, winBy), 10, players).getID(), context);
        presenter.loadMatch(match.getID());
    }

    private String score(int i, int points) {
        presenter.addPlayerScore(stored(i), points);
        return state();
    }

    /** PlayMatchPresenter's win rule, through the presenter on the real screen. */
    @Test
    public void winRuleWithAndWithoutWinBy() {
        start();
        // Built on the repository singleton, so its saves reach the store that stored() and
        // state() read.
        presenter = new PlayMatchPresenter(MatchRepo.getInstance(context), activity);
        Player ann = stored(0).getPlayer(), bob = stored(1).getPlayer();
        play(false, ann, bob);
        // Without win-by, Ann's 9 is short of 10, and Bob's 10 is expected to win at once.
        assertEquals("1", score(0, 9));
        assertEquals("2 Bob .gameover.GameOverActivity", score(1, 10));

        play(true, ann, bob);
        score(0, 9);
        // With win-by, Bob's 10 against Ann's 9 is expected not to end the match; one more point
        // makes 11 to 9, which wins.
        assertEquals("1", score(1, 10));
        assertEquals("2 Bob .gameover.GameOverActivity", score(1, 1));

        // Alone in a win-by match, Ann at -3 has not won; 13 more makes 10, which is expected to
        // win.
        play(true, ann);
        assertEquals("1", score(0, -3));
        assertEquals("2 Ann .gameover.GameOverActivity", score(0, 13));
    }

    @Test
    public void addPlayerToRunningMatch() {
        start();
        player("Cat", 3);
        player("Dan", 4);
        click(R.id.fab_add_player);
        // Only players outside the match are offered; choosing Dan leaves Cat outside and adds a
        // third row.
        assertEquals(Arrays.asList("Cat", "Dan"), choose("Dan"));
        assertEquals("[Cat]", GetCoord.getPlayersNotInMatch(match.getID(), context).toString());
        assertEquals("Dan", text(row(2), R.id.player_name));
    }

    /** Pausing and resuming, and the rule that a paused match ignores taps and gestures. */
    @Test
    public void pauseAndResume() {
        View screen = start();
        // Double tap is enabled so that a gesture on the paused match would score if pausing did
        // not stop it.
        PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean("pref_key_double_tap", true).commit();
        openMenuAndClick(R.id.fab_pause_match);
        assertEquals("Paused", text(screen, R.id.match_status_text));
        assertEquals("3", state());
        assertEquals(View.GONE, screen.findViewById(R.id.fab_pause_match).getVisibility());
        // A single tap and a double tap while paused are expected to leave status 3 and Ann's
        // score 0.
        press(0, 0);
        idle(TAP);
        doubleTap(0);
        assertEquals("3", state());
        assertEquals(0, stored(0).getScore());

        openMenuAndClick(R.id.fab_resume_match);
        assertEquals("In-Progress", text(screen, R.id.match_status_text));
        assertEquals("1", state());
        assertEquals(View.GONE, screen.findViewById(R.id.fab_resume_match).getVisibility());
    }

    @Test
    public void endMatchByHand() {
        start();
        openMenuAndClick(R.id.fab_end_match);
        // Ending asks for confirmation first, then offers the players to pick the winner from.
        confirm();
        assertEquals(Arrays.asList("Ann", "Bob"), choose("Bob"));
        assertEquals("2 Bob .gameover.GameOverActivity", state());
        assertEquals(View.GONE, activity.findViewById(R.id.fab_pause_match).getVisibility());
    }

    @Test
    public void deleteMatch() {
        start();
        click(R.id.delete);
        confirm();
        assertNull(GetCoord.getMatch(match.getID(), context));
        assertTrue(activity.isFinishing());
    }

    /** Playing again, through MatchRepo.playMatchAgain. */
    @Test
    public void playAgainCopiesGameTargetAndPlayers() {
        // Finishing with Ann as winner before the screen opens is what makes the play-again action
        // expected to be visible.
        MatchRepo.getInstance(context).finishMatch(match, stored(0));
        start();
        openMenuAndClick(R.id.fab_play_again);
        confirm();
        // Confirming finishes this screen and opens a new play screen, while the old match stays
        // finished with Ann.
        assertTrue(activity.isFinishing());
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(PlayMatchActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("2 Ann", state());

        Match again = GetCoord.getMatch(next.getIntExtra(PlayMatchActivity.PLAY_MATCH_ID, -1), context);
        // The copy keeps the game and target, and starts at status 1 with no winner.
        assertEquals("Darts 50 1 null", again.getGame().getName() + " " + again.getTargetScore() + " "
                + again.getMatchStatus().getID() + " " + again.getWinner());
        String players = "";
        for (MatchPlayer p : again.getMatchPlayers()) players += p.getPlayer() + " " + p.getScore() + " " + p.isWinner() + ", ";
        // The players keep their order, each back at score 0 and not a winner.
        assertEquals("Ann 0 false, Bob 0 false, ", players);
    }

    @Test
    public void bannerRequestFollowsConsent() {
        // Each consent status is written to the stub_ads_consent preferences, and a fresh screen
        // must then set npa to 0 for personalized and 1 for non-personalized.
        for (String[] c : new String[][]{{"PERSONALIZED", "0"}, {"NON_PERSONALIZED", "1"}}) {
            context.getSharedPreferences("stub_ads_consent", Context.MODE_PRIVATE).edit().putString("consent_status", c[0]).commit();
            start();
            AdView banner = activity.findViewById(R.id.adView);
            assertEquals(c[1], banner.getAdRequest().getNetworkExtrasBundle(AdMobAdapter.class).getString("npa"));
        }
    }
}
