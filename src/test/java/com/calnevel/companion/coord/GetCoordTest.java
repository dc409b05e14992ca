/*
 * Checks the per-player statistics that GetCoord computes and its query for players who are not in
 * a match. Finished matches get fixed durations through Finished, so totals, percentages and
 * minutes can be asserted exactly.
 */
package com.calnevel.companion.coord;

import com.calnevel.companion.AppTest;
import com.calnevel.companion.Finished;
import com.calnevel.companion.model.Game;
import com.calnevel.companion.model.Match;
import com.calnevel.companion.model.Player;
import com.calnevel.companion.model.PlayerStats;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

public class GetCoordTest extends AppTest {

    /**
     * Finds the stats entry by player name and fails with that name if none matches.
     */
    private PlayerStats find(List<PlayerStats> stats, String name) {
        for (PlayerStats s : stats) if (s.getPlayer().getName().equals(name)) return s;
        throw new AssertionError(name);
    }

    @Test
    public void playerStatsFigures() throws Exception {
        Player cid = player("Cid", 0xFF0000FF);
        Player bob = player("Bob", 0xFF00FF00);
        Player ann = player("Ann", 0xFFFF0000);
        Game darts = game("Darts", 501, false);
        // Each darts match lasts 30 min 50 s = 1850 s, so the two together come to 3700 s for Ann.
        Finished.match(context, match(darts, 501, ann, bob), ann, 30 * 60 + 50);
        Finished.match(context, match(darts, 501, ann, bob), ann, 30 * 60 + 50);
        // Ann also has an unfinished chess match, which counts as a match but not as a win.
        Match running = match(game("Chess", 1, false), 1, ann);

        List<PlayerStats> stats = GetCoord.getPlayerStats(context);
        assertEquals(3, stats.size());
        // Ann is expected first in the list; Bob and Cid are found by name, so their order is not
        // checked.
        PlayerStats a = stats.get(0);
        assertEquals("Ann", a.getPlayer().getName());
        assertEquals(3, a.getTotalMatches());
        assertEquals(2, a.getTotalWins());
        // 2 wins out of 3 matches is 66.67 %, asserted as 66, so the percentage is cut off rather
        // than rounded.
        assertEquals(66, a.getWinPercentage());
        // 3700 s / 60 = 61.67 minutes, asserted as 61, so the minutes are cut off as well.
        assertEquals(61, a.getMinutesPlayed());
        // The chess match started now, which is later than the fixed START given to the darts
        // matches, so it is Ann's last match even though it is unfinished.
        assertEquals(running.getID(), a.getLastMatch().getID());

        PlayerStats b = find(stats, "Bob");
        assertEquals(2, b.getTotalMatches());
        assertEquals(0, b.getTotalWins());
        assertEquals(0, b.getWinPercentage());
        assertEquals("Darts", b.getLastMatch().getGameName());

        PlayerStats c = find(stats, "Cid");
        // A player with no matches gets zero counts, a percentage of 0 and a null last match.
        assertEquals(0, c.getTotalMatches());
        assertEquals(0, c.getWinPercentage());
        assertEquals(0, c.getMinutesPlayed());
        assertNull(c.getLastMatch());
    }

    @Test
    public void playersNotInMatchAreThoseWithoutARowInIt() {
        Player ann = player("Ann", 0xFFFF0000);
        Player bob = player("Bob", 0xFF00FF00);
        player("Cid", 0xFF0000FF);
        Game darts = game("Darts", 501, false);
        // Ann is only in the first match and Bob only in the second, so the first match lacks Bob
        // and Cid.
        Match first = match(darts, 501, ann);
        match(darts, 501, bob);

        List<String> names = new ArrayList<>();
        for (Player p : GetCoord.getPlayersNotInMatch(first.getID(), context)) names.add(p.getName());
        // The names are sorted because the query's order is not part of what is asserted.
        java.util.Collections.sort(names);
        assertEquals(java.util.Arrays.asList("Bob", "Cid"), names);
    }
}
