/*
 * Brings a match to its finished state through MatchRepo and then overwrites its stored start and
 * finish times, so tests get fixed durations whatever the clock says. match reloads the match
 * through GetCoord so its match players are present, finishes it for the winner, then hands off to
 * times.
 */
package com.calnevel.companion;

import android.content.Context;

import com.calnevel.companion.coord.GetCoord;
import com.calnevel.companion.database.ORMDatabaseHelper;
import com.calnevel.companion.model.Match;
import com.calnevel.companion.model.MatchPlayer;
import com.calnevel.companion.model.Player;
import com.calnevel.companion.repo.MatchRepo;
import com.j256.ormlite.stmt.UpdateBuilder;

import java.util.Date;

/** Test helper: finishes a match through MatchRepo, then fixes its start and finish times. */
public final class Finished {
    public static final long START = 1704888000000L; // 2024-01-10 12:00 UTC

    public static void match(Context context, Match match, Player winner, long seconds) throws Exception {
        Match loaded = GetCoord.getMatch(match.getID(), context);
        // Only the match player whose player ID equals the winner's is passed to finishMatch; if
        // the winner is not in the match, nothing is finished, but the times are still written.
        for (MatchPlayer mp : loaded.getMatchPlayers()) {
            if (mp.getPlayer().getID() == winner.getID()) MatchRepo.getInstance(context).finishMatch(loaded, mp);
        }
        // seconds becomes milliseconds: 30 * 60 + 50 = 1850 seconds puts the finish 1,850,000 ms
        // after START.
        times(context, match, new Date(START), new Date(START + seconds * 1000));
    }

    public static void times(Context context, Match match, Date start, Date finish) throws Exception {
        UpdateBuilder<Match, Integer> ub = ORMDatabaseHelper.getHelper(context).getMatchDao().updateBuilder();
        ub.updateColumnValue(Match.FIELD_NAME_START_TIME, start);
        // A null finish leaves the finish column untouched and writes only the start time.
        if (finish != null) ub.updateColumnValue(Match.FIELD_NAME_FINISH_TIME, finish);
        ub.where().idEq(match.getID());
        ub.update();
    }
}
