package com.calnevel.companion.playerstats;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.calnevel.companion.AppTest;
import com.calnevel.companion.Finished;
import com.calnevel.companion.R;
import com.calnevel.companion.main.MainActivity;
import com.calnevel.companion.model.Game;
import com.calnevel.companion.model.Player;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class PlayerStatsActivityTest extends AppTest {

    /**
     * Idles first so the adapter has bound its rows; position 0 is the top-ranked player.
     */
    private View row(RecyclerView list) {
        shadowOf(Looper.getMainLooper()).idle();
        return list.findViewHolderForAdapterPosition(0).itemView;
    }

    @Test
    public void statsButtonOpensRankedExpandableStats() throws Exception {
        Player ann = player("Ann", 0xFFFF0000);
        Player bob = player("Bob", 0xFF00FF00);
        Game darts = game("Darts", 501, false);
        Finished.match(context, match(darts, 501, ann, bob), bob, 20 * 60);
        // Not finished and played by Bob alone, yet the assertions below count it as his second
        // game and his last match.
        match(game("Chess", 1, false), 1, bob);

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.navigation_player).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        View stats = main.findViewById(R.id.stats);
        assertEquals(View.VISIBLE, stats.getVisibility());
        stats.performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(PlayerStatsActivity.class.getName(), intent.getComponent().getClassName());

        PlayerStatsActivity activity = Robolectric.buildActivity(PlayerStatsActivity.class, intent).setup().get();
        RecyclerView list = activity.findViewById(R.id.list_player_stats);
        View row = row(list);
        assertEquals("1. Bob", text(row, R.id.player_name));
        assertEquals("Games played: 2", text(row, R.id.games_played));
        assertEquals("Games won: 1", text(row, R.id.games_won));
        // 1 win in 2 games gives 50%.
        assertEquals("Win rate: 50%", text(row, R.id.win_percentage));
        assertEquals("Minutes played: 20", text(row, R.id.minutes_played));
        assertEquals("Last match: Chess", text(row, R.id.last_match));
        assertEquals(View.GONE, row.findViewById(R.id.additional_info).getVisibility());

        row.performClick();
        // The row is looked up again after the click, since the list may bind it to a new view.
        row = row(list);
        assertEquals(View.VISIBLE, row.findViewById(R.id.additional_info).getVisibility());
        row.performClick();
        assertEquals(View.GONE, row(list).findViewById(R.id.additional_info).getVisibility());
    }
}
