/*
 * Fetches player statistics from the stats repository and passes them to the view. The presenter
 * registers itself with the view on construction and serves as the repository callback. start and
 * loadStats trigger the same fetch, and its result goes straight to setStats.
 */
package com.calnevel.companion.playerstats;

import com.calnevel.companion.model.PlayerStats;
import com.calnevel.companion.repo.StatsRepo;
import com.calnevel.companion.repo.contract.StatsRepoContract;

import java.util.List;

public class PlayerStatsPresenter implements PlayerStatsContract.Presenter, StatsRepoContract.LoadPlayerStatsCallback {
    private final StatsRepo statsRepo;
    private final PlayerStatsContract.View view;

    public PlayerStatsPresenter(StatsRepo statsRepo, PlayerStatsContract.View view) {
        this.statsRepo = statsRepo;
        this.view = view;
        this.view.setPresenter(this);
    }

    @Override
    public void start() {
        loadStats();
    }

    @Override
    public void loadStats() {
        // The presenter passes itself as the callback, so the results arrive in
        // onPlayerStatsLoaded.
        statsRepo.getPlayerStats(this);
    }

    @Override
    public void onPlayerStatsLoaded(List<PlayerStats> stats) {
        view.setStats(stats);
    }
}
