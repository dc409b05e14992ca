/*
 * Checks StatsRepo.getGameStats for two games. Darts has two finished matches and one unfinished
 * match started an hour earlier, while chess has none. Darts counts all three matches but only
 * finished time, and chess reports zeros and no last match.
 */
package com.calnevel.companion.repo;

import com.calnevel.companion.AppTest;
import com.calnevel.companion.Finished;
import com.calnevel.companion.model.Game;
import com.calnevel.companion.model.GameStats;
import com.calnevel.companion.model.Match;
import com.calnevel.companion.model.Player;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

public class StatsRepoTest extends AppTest {

    @Test
    public void gameStatsCountMatchesAndFinishedMinutes() throws Exception {
        Player ann = player("Ann", 0xFFFF0000);
        Game darts = game("Darts", 501, false);
        game("Chess", 1, false);
        Finished.match(context, match(darts, 501, ann), ann, 30 * 60 + 40);
        Finished.match(context, match(darts, 501, ann), ann, 15 * 60 + 40);
        Match running = match(darts, 501, ann);
        // A start an hour before Finished.START with no end leaves this match unfinished, yet it
        // is expected to be the last match.
        Finished.times(context, running, new Date(Finished.START - 3600_000L), null);

        List<GameStats> stats = new ArrayList<>();
        StatsRepo.getInstance(context).getGameStats(stats::addAll);
        assertEquals(2, stats.size());
        // The order of the list is not assumed, so each game is picked out by name.
        GameStats d = stats.get(0).getGame().getName().equals("Darts") ? stats.get(0) : stats.get(1);
        GameStats c = stats.get(0) == d ? stats.get(1) : stats.get(0);
        assertEquals(3, d.getTotalMatches());
        // 30 min 40 s plus 15 min 40 s is 46 min 20 s, shown as 46. The average 15 is 46 divided
        // by all 3 matches, the unfinished one included.
        assertEquals(46, d.getTotalTimePlayed());
        assertEquals(15, d.getAverageTimePlayed());
        assertEquals(running.getID(), d.getLastMatch().getID());
        assertEquals("Chess", c.getGame().getName());
        assertEquals(0, c.getTotalMatches());
        assertEquals(0, c.getTotalTimePlayed());
        assertEquals(0, c.getAverageTimePlayed());
        assertNull(c.getLastMatch());
    }
}
