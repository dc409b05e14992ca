/*
 * Exercises the game add and edit screen through its views. The first test follows the full path
 * from the main screen's games tab through adding, editing and deleting a game. The second covers
 * refused input and the unsaved input kept on the screen. Each activity is built with Robolectric
 * and driven by clicks, and the results are checked in the database through GetCoord.
 */
package com.calnevel.companion.addeditgame;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.CheckBox;
import android.widget.EditText;

import com.calnevel.companion.AppTest;
import com.calnevel.companion.R;
import com.calnevel.companion.coord.GetCoord;
import com.calnevel.companion.main.MainActivity;
import com.calnevel.companion.model.Game;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class AddEditGameActivityTest extends AppTest {

    /**
     * Runs the activity through setup, which covers create, start and resume, with the given
     * intent; when editing, the intent carries the game ID.
     */
    private static AddEditGameActivity open(Intent intent) {
        return Robolectric.buildActivity(AddEditGameActivity.class, intent).setup().get();
    }

    private static EditText field(AddEditGameActivity activity, int id) {
        return activity.findViewById(id);
    }

    /**
     * Fills the name and target score fields and presses confirm; the text is set as given, so
     * empty or out-of-range values reach the activity's own checks.
     */
    private static void confirm(AddEditGameActivity activity, String name, String score) {
        field(activity, R.id.game_name).setText(name);
        field(activity, R.id.max_score).setText(score);
        activity.findViewById(R.id.confirm_new_game).performClick();
    }

    @Test
    public void gamesTabAddsEditsAndDeletesAGame() {
        // A stored player makes the main screen open on the games tab, where the add game button
        // is clicked.
        player("Ann", 0xFFFF0000);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Idles the main looper so fragment work posted during setup runs and the tab's views
        // exist.
        shadowOf(Looper.getMainLooper()).idle();
        main.findViewById(R.id.fab_new_game).performClick();
        // The intent the main screen started is the one that opens the add screen, so the test
        // follows the real navigation.
        AddEditGameActivity activity = open(shadowOf(main).getNextStartedActivity());
        ((CheckBox) activity.findViewById(R.id.win_by)).setChecked(true);
        confirm(activity, "Darts", "501");
        assertTrue(activity.isFinishing());
        Game darts = GetCoord.getGames(context).get(0);
        // Name, target score and win-by are joined into one string, so a single assertion covers
        // all three.
        assertEquals("Darts 501 true", darts.getName() + " " + darts.getTargetScore() + " " + darts.isWinBy());

        // A new main activity is started so the games list is loaded again, now with Darts in it.
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.navigation_game).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ((RecyclerView) main.findViewById(R.id.list_games)).findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent edit = shadowOf(main).getNextStartedActivity();
        assertEquals(darts.getID(), edit.getIntExtra(AddEditGameActivity.ARGUMENT_EDIT_GAME_ID, 0));
        activity = open(edit);
        field(activity, R.id.max_score).setText("301");
        activity.findViewById(R.id.confirm_new_game).performClick();
        // Editing updates the same row rather than adding a new one: there is still one game, now
        // with a target score of 301.
        assertEquals(1, GetCoord.getGames(context).size());
        Game edited = GetCoord.getGames(context).get(0);
        assertEquals("Darts 301", edited.getName() + " " + edited.getTargetScore());

        // A match of the game is saved first, so the delete has a child row that it must remove as
        // well.
        match(darts, 301, GetCoord.getPlayers(context).get(0));
        activity = open(edit);
        activity.findViewById(R.id.delete).performClick();
        // Delete asks for confirmation; clicking the positive button of the latest dialog confirms
        // it, and idling lets any posted work finish before the database is read.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(GetCoord.getGames(context).isEmpty());
        assertTrue(GetCoord.getMatches(context).isEmpty());
    }

    @Test
    public void emptyFieldsAreRefusedAndUnsavedInputIsKept() {
        // The controller is kept so the same activity can later be paused, resumed and destroyed.
        ActivityController<AddEditGameActivity> controller = Robolectric.buildActivity(AddEditGameActivity.class).setup();
        confirm(controller.get(), "", "10");
        // The toast count is cumulative, rising by one with each refused confirm.
        assertEquals(1, ShadowToast.shownToastCount());
        confirm(controller.get(), "Go", "");
        assertEquals(2, ShadowToast.shownToastCount());
        assertEquals(context.getString(R.string.add_edit_game_enter_game_name), ShadowToast.getTextOfLatestToast());
        // a score past the int range is refused too, and kept as 0 when the screen pauses
        confirm(controller.get(), "Go", "2147483648");
        assertEquals(3, ShadowToast.shownToastCount());
        controller.pause().resume();
        assertEquals("0", field(controller.get(), R.id.max_score).getText().toString());
        // None of the refused inputs, and not the pause either, stored a game.
        assertTrue(GetCoord.getGames(context).isEmpty());

        // leaving the unsaved new game and opening the screen again brings the input back
        field(controller.get(), R.id.max_score).setText("19");
        // No game was saved, so if the fields come back filled, the draft was kept outside the
        // destroyed activity instance.
        controller.pause().stop().destroy();
        AddEditGameActivity activity = Robolectric.buildActivity(AddEditGameActivity.class).setup().get();
        assertEquals("Go", field(activity, R.id.game_name).getText().toString());
        assertEquals("19", field(activity, R.id.max_score).getText().toString());
    }
}
