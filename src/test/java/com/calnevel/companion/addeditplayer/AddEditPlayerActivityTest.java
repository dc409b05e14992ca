/*
 * Walks the player add and edit screen, starting from the main screen's players tab. It checks a
 * refused empty name, adds a player with a picked colour, renames that player and then deletes
 * them. After each step the database is checked through GetCoord.
 */
package com.calnevel.companion.addeditplayer;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import com.calnevel.companion.AppTest;
import com.calnevel.companion.R;
import com.calnevel.companion.coord.GetCoord;
import com.calnevel.companion.main.MainActivity;
import com.calnevel.companion.model.Player;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class AddEditPlayerActivityTest extends AppTest {

    /**
     * Runs the activity to resumed with the given intent; an edit intent opens it on the existing
     * player.
     */
    private static AddEditPlayerActivity open(Intent intent) {
        return Robolectric.buildActivity(AddEditPlayerActivity.class, intent).setup().get();
    }

    private static void confirm(AddEditPlayerActivity activity, String name) {
        ((EditText) activity.findViewById(R.id.player_name)).setText(name);
        activity.findViewById(R.id.confirm_new_player).performClick();
    }

    /**
     * Passes only when exactly one player exists, with the given name and the colour picked in the
     * add step, so a rename must keep the colour.
     */
    private void assertOnlyPlayer(String name) {
        assertEquals(1, GetCoord.getPlayers(context).size());
        Player player = GetCoord.getPlayers(context).get(0);
        assertEquals(name, player.getName());
        assertEquals(0xFF3F51B5, player.getColour());
    }

    @Test
    public void playersTabAddsEditsAndDeletesAPlayer() {
        // With no data, the main screen opens on the players tab, whose add button is clicked
        // next.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        main.findViewById(R.id.fab_new_player).performClick();
        AddEditPlayerActivity activity = open(shadowOf(main).getNextStartedActivity());
        confirm(activity, "");
        assertEquals(context.getString(R.string.add_edit_player_validation_player_name), ShadowToast.getTextOfLatestToast());
        assertTrue(GetCoord.getPlayers(context).isEmpty());
        // The colour picker's callback is called directly instead of picking from a dialog.
        activity.onColorSelected(0xFF3F51B5);
        confirm(activity, "Ann");
        assertTrue(activity.isFinishing());
        assertOnlyPlayer("Ann");

        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.navigation_player).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ((RecyclerView) main.findViewById(R.id.list_players)).findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent edit = shadowOf(main).getNextStartedActivity();
        // The edit intent from the list row is opened and confirmed with a new name;
        // assertOnlyPlayer then shows the row was updated, not duplicated.
        confirm(open(edit), "Anna");
        assertOnlyPlayer("Anna");

        // The same edit intent opens the screen again, now on the renamed player, for the delete.
        activity = open(edit);
        activity.findViewById(R.id.delete).performClick();
        // The positive button of the confirmation dialog performs the delete, and idling lets
        // posted work finish before the check.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(GetCoord.getPlayers(context).isEmpty());
    }
}
