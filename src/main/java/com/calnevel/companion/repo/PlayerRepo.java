/*
 * Gives the rest of the app one shared object for reading and writing players, passing each call
 * on to the coordinator classes with the stored Context. Results go back through caller callbacks
 * before the method returns. A player kept with retainModel answers getPlayer when the id is not
 * positive, and saving or updating clears it.
 */
package com.calnevel.companion.repo;

import android.content.Context;

import com.google.common.base.Preconditions;
import com.calnevel.companion.R;
import com.calnevel.companion.coord.CreateCoord;
import com.calnevel.companion.coord.DeleteCoord;
import com.calnevel.companion.coord.GetCoord;
import com.calnevel.companion.coord.UpdateCoord;
import com.calnevel.companion.model.Player;
import com.calnevel.companion.repo.contract.PlayerRepoContract;

/**
 * Responsible for the reading and writing of Player entities
 */
public class PlayerRepo implements PlayerRepoContract {

    /**
     * Created on first use by getInstance and cleared by destroyInstance, so callers share one
     * repo and its retained player.
     */
    private static PlayerRepo INSTANCE;

    private Context context; // necessary for calls to the DB

    // Temporarily retained Player, returned by getPlayer() when no valid ID is given
    private Player cachedModel;

    /**
     * Only the first call's context is kept; later calls return the existing instance and ignore
     * the context they pass.
     */
    public static PlayerRepo getInstance(Context context) {
        if(INSTANCE == null) INSTANCE = new PlayerRepo(context);

        return INSTANCE;
    }

    /**
     * The next getInstance then builds a new repo with no retained player.
     */
    public static void destroyInstance() { INSTANCE = null; }

    private PlayerRepo(Context context) {
        this.context = context;
    }

    @Override
    public void retainModel(Player model) {
        // Stays until savePlayer or updatePlayer clears it; deletePlayer leaves it in place.
        this.cachedModel = model;
    }

    @Override
    public void getPlayers(LoadPlayersCallback callback) {
        Preconditions.checkNotNull(callback);
        callback.onPlayersLoaded(GetCoord.getPlayers(context));
    }

    @Override
    public void getPlayer(int playerId, GetPlayerCallback callback) {
        Preconditions.checkNotNull(callback);

        // A positive id always reads from the database. An id of zero or less returns the retained
        // player, and if none is retained the callback is not called at all.
        if(playerId > 0) {
            callback.onPlayerLoaded(GetCoord.getPlayer(playerId, context));
        }
        else if(cachedModel != null) {
            callback.onPlayerLoaded(cachedModel);
        }
    }

    @Override
    public void savePlayer(Player player, GetPlayerCallback callback) {
        Preconditions.checkNotNull(player);
        // Cleared before the write so a later getPlayer with id 0 cannot return this now-saved
        // copy.
        cachedModel = null;
        int savedPlayerId = CreateCoord.createPlayer(player, context);
        // A positive id from createPlayer counts as success; any other value goes to
        // onPlayerSaveFail with the localized retry message.
        if(savedPlayerId > 0) {
            callback.onPlayerSaveSuccess(savedPlayerId);
        }
        else {
            callback.onPlayerSaveFail(context.getString(R.string.error_please_try_again));
        }
    }

    @Override
    public void updatePlayer(Player player) {
        Preconditions.checkNotNull(player);
        cachedModel = null;
        UpdateCoord.updatePlayer(player, context);
    }

    @Override
    public void deletePlayer(Player player) {
        Preconditions.checkNotNull(player);
        DeleteCoord.deletePlayer(player, context);
    }
}
