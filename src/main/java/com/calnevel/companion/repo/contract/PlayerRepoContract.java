/*
 * Declares player reads and writes, and the two callback types through which their results come
 * back.
 */
package com.calnevel.companion.repo.contract;

import com.calnevel.companion.model.Player;

import java.util.List;

/**
 * Overall contract for the reading/writing of Player entities
 */
public interface PlayerRepoContract {

    /**
     * Sets the player returned by getPlayer when it is given an id of zero or less.
     */
    void retainModel(Player model);

    void getPlayers(LoadPlayersCallback callback);
    void getPlayer(int playerId, GetPlayerCallback callback);

    void savePlayer(Player player, GetPlayerCallback callback);
    void updatePlayer(Player player);
    void deletePlayer(Player player);

    interface LoadPlayersCallback {
        void onPlayersLoaded(List<Player> players);
    }

    /**
     * Handles both loading and saving; each operation calls only the methods that fit it.
     */
    interface GetPlayerCallback {
        void onPlayerLoaded(Player player);
        /**
         * Called with the positive id of the stored player.
         */
        void onPlayerSaveSuccess(int savedPlayerId);
        void onPlayerSaveFail(String errorMsg);
    }
}
