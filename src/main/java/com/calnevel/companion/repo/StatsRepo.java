/*
 * Supplies statistics through callbacks, behind one shared instance. Player statistics come
 * straight from GetCoord. Game statistics are worked out here from every game and its matches: how
 * many matches there were, whole minutes spent in finished matches, an average per match, and the
 * latest match.
 */
package com.calnevel.companion.repo;

import android.content.Context;
import android.text.format.DateUtils;

import com.google.common.base.Preconditions;
import com.calnevel.companion.coord.GetCoord;
import com.calnevel.companion.model.Game;
import com.calnevel.companion.model.GameStats;
import com.calnevel.companion.model.Match;
import com.calnevel.companion.model.MatchStatus;
import com.calnevel.companion.repo.contract.StatsRepoContract;

import java.util.ArrayList;
import java.util.List;

/**
 * Responsible for the reading of player and game statistics
 */
public class StatsRepo implements StatsRepoContract {

    /**
     * Created on first use by getInstance and cleared by destroyInstance.
     */
    private static StatsRepo INSTANCE;

    private Context context; // necessary for calls to the DB

    public static StatsRepo getInstance(Context context) {
        if(INSTANCE == null) INSTANCE = new StatsRepo(context);

        return INSTANCE;
    }

    public static void destroyInstance() { INSTANCE = null; }

    private StatsRepo(Context context) {
        this.context = context;
    }

    @Override
    public void getPlayerStats(LoadPlayerStatsCallback callback) {
        Preconditions.checkNotNull(callback);
        callback.onPlayerStatsLoaded(GetCoord.getPlayerStats(context));
    }

    @Override
    public void getGameStats(LoadGameStatsCallback callback) {
        Preconditions.checkNotNull(callback);
        // One entry per game, in the order GetCoord.getGames returns them.
        List<GameStats> gameStats = new ArrayList<>();
        for(Game game : GetCoord.getGames(context)) {
            GameStats stats = new GameStats(game);
            List<Match> matches = game.getMatches();
            // Milliseconds are summed first and converted to minutes only once, so 90 s plus 90 s
            // gives 3 minutes rather than 2.
            long timePlayed = 0;
            for(Match match : matches) {
                // Only finished matches count towards the time played, from start to finish
                if(match.getMatchStatus().getID() == MatchStatus.FINISHED)
                    timePlayed += match.getFinishTime().getTime() - match.getStartTime().getTime();
                // The latest match is the one with the highest id, whatever its status.
                if(stats.getLastMatch() == null || match.getID() > stats.getLastMatch().getID())
                    stats.setLastMatch(match);
            }
            // The count includes matches of every status, not just finished ones.
            stats.setTotalMatches(matches.size());
            // Integer division drops part minutes; for example 150,000 ms becomes 2 minutes.
            stats.setTotalTimePlayed((int) (timePlayed / DateUtils.MINUTE_IN_MILLIS));
            // Finished minutes are divided by all matches with integer division, so 7 minutes over
            // 2 matches gives 3. A game with no matches gets 0, which avoids dividing by zero.
            stats.setAverageTimePlayed(matches.isEmpty() ? 0 : stats.getTotalTimePlayed() / matches.size());
            gameStats.add(stats);
        }
        callback.onGameStatsLoaded(gameStats);
    }
}
