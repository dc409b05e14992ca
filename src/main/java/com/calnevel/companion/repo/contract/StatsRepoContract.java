/*
 * Declares the two statistics reads, each returning its list through its own callback.
 */
package com.calnevel.companion.repo.contract;

import com.calnevel.companion.model.GameStats;
import com.calnevel.companion.model.PlayerStats;

import java.util.List;

/**
 * Overall contract for the reading of player and game statistics
 */
public interface StatsRepoContract {

    void getPlayerStats(LoadPlayerStatsCallback callback);
    /**
     * Each GameStats holds the match count, whole minutes played, the per-match average and the
     * latest match for one game.
     */
    void getGameStats(LoadGameStatsCallback callback);

    interface LoadPlayerStatsCallback {
        void onPlayerStatsLoaded(List<PlayerStats> playerStats);
    }

    interface LoadGameStatsCallback {
        void onGameStatsLoaded(List<GameStats> gameStats);
    }
}
