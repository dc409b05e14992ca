/*
 * Drives the score keypad for one match player. The sign toggle, the digit keys and backspace
 * change the shown score, and okay returns the typed value as a string extra. A lone minus or an
 * empty field comes back as 0.
 */
package com.calnevel.companion.inputscore;

import android.content.Intent;
import android.widget.TextView;

import com.calnevel.companion.AppTest;
import com.calnevel.companion.R;
import com.calnevel.companion.coord.GetCoord;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class InputScoreActivityTest extends AppTest {

    /**
     * Set by start and read by press and okay, so start must run before either of them.
     */
    private InputScoreActivity activity;

    /**
     * Clicks each button in order and returns the score text after the last click.
     */
    private String press(int... ids) {
        for (int id : ids) activity.findViewById(id).performClick();
        return ((TextView) activity.findViewById(R.id.score)).getText().toString();
    }

    private void start(int matchPlayerId) {
        // The keypad is opened for the ID of a match player taken from a saved match.
        Intent intent = new Intent(context, InputScoreActivity.class).putExtra(InputScoreActivity.INPUT_SCORE_MATCH_PLAYER_ID, matchPlayerId);
        activity = Robolectric.buildActivity(InputScoreActivity.class, intent).setup().get();
    }

    private String okay() {
        press(R.id.okay);
        // Okay sets the result intent, and the value comes back as a string rather than a number.
        return shadowOf(activity).getResultIntent().getStringExtra(InputScoreActivity.INPUT_SCORE_RESULT);
    }

    @Test
    public void signToggleBackspaceAndEmptyResult() {
        int matchId = match(game("Darts", 50, false), 50, player("Ann", 1)).getID();
        int matchPlayerId = GetCoord.getMatch(matchId, context).getMatchPlayers().get(0).getID();

        start(matchPlayerId);
        // On an empty score, the sign key shows a lone minus, which okay returns as 0.
        assertEquals("-", press(R.id.number_input_positive_negative));
        assertEquals("0", okay());

        start(matchPlayerId);
        assertEquals("12", press(R.id.number_input_1, R.id.number_input_2));
        // The sign key toggles each time it is pressed: 12 becomes -12, then 12 again.
        assertEquals("-12", press(R.id.number_input_positive_negative));
        assertEquals("12", press(R.id.number_input_positive_negative));
        assertEquals("1", press(R.id.backspace));
        // Two more backspaces on "1" leave an empty field; the second one acts on empty text, and
        // okay still gives 0.
        assertEquals("", press(R.id.backspace, R.id.backspace));
        assertEquals("0", okay());
    }
}
