/*
 * Declares the game reads and writes, and the two callback types through which their results come
 * back.
 */
package com.calnevel.companion.repo.contract;

import com.calnevel.companion.model.Game;

import java.util.List;

/**
 * Overall contract for the reading/writing of Game entities
 */
public interface GameRepoContract {

    /**
     * Sets the game returned by getGame when it is given an id of zero or less.
     */
    void retainModel(Game model);

    void getGames(LoadGamesCallback callback);
    void getGame(int gameId, GetGameCallback callback);

    void saveGame(Game game, GetGameCallback callback);
    void updateGame(Game game);
    void deleteGame(Game game);

    interface LoadGamesCallback {
        void onGamesLoaded(List<Game> games);
    }

    /**
     * Handles both loading and saving; each operation calls only the methods that fit it.
     */
    interface GetGameCallback {
        void onGameLoaded(Game game);
        /**
         * Called with the positive id of the stored game.
         */
        void onGameSaveSuccess(int savedGameId);
        void onGameSaveFail(String errorMsg);
    }
}
