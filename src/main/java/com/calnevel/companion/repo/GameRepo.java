/*
 * Gives the rest of the app one shared object for reading and writing games, passing each call on
 * to the coordinator classes with the stored Context. Results go back through caller callbacks on
 * the calling thread, before the method returns. A game kept with retainModel answers getGame when
 * the id is not positive, and saving or updating clears it.
 */
package com.calnevel.companion.repo;

import android.content.Context;

import com.google.common.base.Preconditions;
import com.calnevel.companion.R;
import com.calnevel.companion.coord.CreateCoord;
import com.calnevel.companion.coord.DeleteCoord;
import com.calnevel.companion.coord.GetCoord;
import com.calnevel.companion.coord.UpdateCoord;
import com.calnevel.companion.model.Game;
import com.calnevel.companion.repo.contract.GameRepoContract;

/**
 * Responsible for the reading and writing of Game entities
 */
public class GameRepo implements GameRepoContract {

    /**
     * Created on first use by getInstance and cleared by destroyInstance, so all callers share one
     * repo and its retained game.
     */
    private static GameRepo INSTANCE;

    private Context context; // necessary for calls to the DB

    // Temporarily retained Game, returned by getGame() when no valid ID is given
    private Game cachedModel;

    /**
     * Only the first call's context is kept; later calls return the existing instance and ignore
     * the context they pass, until destroyInstance runs.
     */
    public static GameRepo getInstance(Context context) {
        if(INSTANCE == null) INSTANCE = new GameRepo(context);

        return INSTANCE;
    }

    /**
     * The next getInstance then builds a new repo with the context it is given and no retained
     * game.
     */
    public static void destroyInstance() { INSTANCE = null; }

    private GameRepo(Context context) {
        this.context = context;
    }

    @Override
    public void retainModel(Game model) {
        // Stays until saveGame or updateGame clears it; deleteGame leaves it in place.
        this.cachedModel = model;
    }

    @Override
    public void getGames(LoadGamesCallback callback) {
        Preconditions.checkNotNull(callback);
        callback.onGamesLoaded(GetCoord.getGames(context));
    }

    @Override
    public void getGame(int gameId, GetGameCallback callback) {
        Preconditions.checkNotNull(callback);

        // A positive id always reads from the database. An id of zero or less returns the retained
        // game, and if none is retained the callback is not called at all.
        if(gameId > 0) {
            callback.onGameLoaded(GetCoord.getGame(gameId, context));
        }
        else if(cachedModel != null) {
            callback.onGameLoaded(cachedModel);
        }
    }

    @Override
    public void saveGame(Game game, GetGameCallback callback) {
        Preconditions.checkNotNull(game);
        // Cleared before the write so a later getGame with id 0 cannot return this now-saved copy.
        cachedModel = null;
        int savedGameId = CreateCoord.createGame(game, context);
        // A positive id from createGame counts as success; any other value goes to onGameSaveFail
        // with the localized retry message.
        if(savedGameId > 0) {
            callback.onGameSaveSuccess(savedGameId);
        }
        else {
            callback.onGameSaveFail(context.getString(R.string.error_please_try_again));
        }
    }

    @Override
    public void updateGame(Game game) {
        Preconditions.checkNotNull(game);
        cachedModel = null;
        UpdateCoord.updateGame(game, context);
    }

    @Override
    public void deleteGame(Game game) {
        Preconditions.checkNotNull(game);
        DeleteCoord.deleteGame(game, context);
    }
}
