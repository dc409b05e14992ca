/*
 * Drives the new-match flow with Robolectric. The new-match button on the Matches tab first raises
 * a no-players toast, then a no-games toast, and only opens NewMatchActivity once both exist. On
 * that screen the test picks the second game and expects a validation toast on the first start. It
 * then selects one player, types a score and checks the stored Match and the PlayMatchActivity
 * launch. A second screen built from the same intent checks cancel.
 */
package com.calnevel.companion.newmatch;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.Spinner;

import com.calnevel.companion.AppTest;
import com.calnevel.companion.R;
import com.calnevel.companion.coord.GetCoord;
import com.calnevel.companion.main.MainActivity;
import com.calnevel.companion.model.Match;
import com.calnevel.companion.playmatch.PlayMatchActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class NewMatchActivityTest extends AppTest {

    /**
     * Idling the main looper after the click runs posted work, such as toasts and activity starts,
     * before the caller asserts.
     */
    private static void click(android.app.Activity activity, int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Only the latest toast is compared, so each check must directly follow the tap that should
     * raise it.
     */
    private void assertToast(int id) {
        assertEquals(context.getString(id), ShadowToast.getTextOfLatestToast());
    }

    /** Taps the new-match button on the Matches tab of a fresh main screen. */
    private MainActivity tapNewMatch() {
        // A fresh MainActivity on each call, so it shows the players and games added since the
        // last call.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(main, R.id.navigation_match);
        click(main, R.id.fab_new_match);
        return main;
    }

    @Test
    public void matchesTabStartsANewMatchWithTheChosenPlayers() {
        tapNewMatch();
        assertToast(R.string.list_match_no_players);
        player("Ann", 0xFFFF0000);
        player("Bob", 0xFF0000FF);
        tapNewMatch();
        assertToast(R.string.list_match_no_games);
        game("Darts", 501, false);
        game("Chess", 21, true);
        Intent intent = shadowOf(tapNewMatch()).getNextStartedActivity();
        assertEquals(NewMatchActivity.class.getName(), intent.getComponent().getClassName());

        NewMatchActivity activity = Robolectric.buildActivity(NewMatchActivity.class, intent).setup().get();
        ((Spinner) activity.findViewById(R.id.games)).setSelection(1);
        shadowOf(Looper.getMainLooper()).idle();
        EditText score = activity.findViewById(R.id.match_max_score);
        assertEquals("21", score.getText().toString());
        // Starting with no player selected and the prefilled score is refused with the
        // target-score validation message.
        click(activity, R.id.start_new_match);
        assertToast(R.string.new_match_validation_target_score);

        ((RecyclerView) activity.findViewById(R.id.list_players)).findViewHolderForAdapterPosition(1).itemView.performClick();
        // The row tapped just above is expected to put only Bob in the match, with the typed
        // target 15.
        score.setText("15");
        click(activity, R.id.start_new_match);
        // get(0) relies on this being the only match the test has stored.
        Match match = GetCoord.getMatches(context).get(0);
        assertEquals("Chess 15 1 Bob", match.getGameName() + " " + match.getTargetScore() + " "
                + match.getMatchPlayers().size() + " " + match.getMatchPlayers().get(0).getPlayer().getName());
        Intent play = shadowOf(activity).getNextStartedActivity();
        assertEquals(PlayMatchActivity.class.getName(), play.getComponent().getClassName());
        assertEquals(match.getID(), play.getIntExtra("PLAY_MATCH_ID", 0));

        activity = Robolectric.buildActivity(NewMatchActivity.class, intent).setup().get();
        click(activity, R.id.cancel_new_match);
        assertTrue(activity.isFinishing());
    }
}
