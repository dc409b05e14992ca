package com.calnevel.companion.repo;

import android.content.Context;

import com.google.common.base.Preconditions;
import com.calnevel.companion.coord.GetCoord;
import com.calnevel.companion.repo.contract.StatsRepoContract;

/**
 * Responsible for the reading of player and game statistics
 */
public class StatsRepo implements StatsRepoContract {

    private static StatsRepo INSTANCE;

    private Context context; // necessary for calls to the DB

    /**
     * The first call fixes the context for the life of the instance; a context passed on any later
     * call is ignored.
     */
    public static StatsRepo getInstance(Context context) {
        if(INSTANCE == null) INSTANCE = new StatsRepo(context);

        return INSTANCE;
    }

    /**
     * After this, the next getInstance() builds a new repo with its caller's context.
     */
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
        // TODO: Unimplemented
    }
}
