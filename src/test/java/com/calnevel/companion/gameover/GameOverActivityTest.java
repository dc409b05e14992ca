/*
 * Opens the game over screen for a match that Bob won. It checks the winner line and the text of
 * the share intent. It also checks that play again starts PlayMatchActivity on a match whose
 * status ID is 1.
 */
package com.calnevel.companion.gameover;

import android.content.Intent;
import android.widget.TextView;

import com.calnevel.companion.AppTest;
import com.calnevel.companion.R;
import com.calnevel.companion.coord.GetCoord;
import com.calnevel.companion.model.Match;
import com.calnevel.companion.playmatch.PlayMatchActivity;
import com.calnevel.companion.repo.MatchRepo;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class GameOverActivityTest extends AppTest {

    @Test
    public void winnerShareAndPlayAgain() {
        // The match is reloaded through GetCoord so its match players are loaded; index 1 is Bob,
        // the second player given to match.
        Match match = GetCoord.getMatch(match(game("Darts", 50, false), 50, player("Ann", 1), player("Bob", 2)).getID(), context);
        MatchRepo.getInstance(context).finishMatch(match, match.getMatchPlayers().get(1));

        // The screen finds its match through the ID in GAME_OVER_MATCH_ID.
        Intent intent = new Intent(context, GameOverActivity.class).putExtra(GameOverActivity.GAME_OVER_MATCH_ID, match.getID());
        GameOverActivity activity = Robolectric.buildActivity(GameOverActivity.class, intent).setup().get();
        assertEquals("Bob wins!", ((TextView) activity.findViewById(R.id.winner_text)).getText().toString());

        activity.findViewById(R.id.share).performClick();
        // Share wraps an ACTION_SEND text intent in a chooser.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("Bob won a match of Darts!", send.getStringExtra(Intent.EXTRA_TEXT));

        activity.findViewById(R.id.play_again).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(PlayMatchActivity.class.getName(), next.getComponent().getClassName());
        // The started match is loaded by the ID in the intent, which defaults to -1 if absent, and
        // its status ID is checked to be 1.
        Match again = GetCoord.getMatch(next.getIntExtra(PlayMatchActivity.PLAY_MATCH_ID, -1), context);
        assertEquals(1, again.getMatchStatus().getID());
    }
}
