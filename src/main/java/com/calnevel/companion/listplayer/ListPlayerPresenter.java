/*
 * Connects the player repo to the player list view. start loads the players and the callback hands
 * the whole list to the view, while both kinds of tap go straight back to the view as launch
 * requests.
 */
package com.calnevel.companion.listplayer;

import android.support.annotation.NonNull;

import com.calnevel.companion.model.Player;
import com.calnevel.companion.repo.PlayerRepo;
import com.calnevel.companion.repo.contract.PlayerRepoContract;

import java.util.List;

/**
 * Provides the data for the ListPlayerFragment
 */
public class ListPlayerPresenter implements ListPlayerContract.Presenter,
        PlayerRepoContract.LoadPlayersCallback {

    @NonNull
    private final PlayerRepo playersRepo;

    @NonNull
    private final ListPlayerContract.View view;

    public ListPlayerPresenter(@NonNull PlayerRepo playersRepo,
                               @NonNull ListPlayerContract.View view) {
        this.playersRepo = playersRepo;
        this.view = view;
        // Registering with the view here means the view holds this presenter as soon as the
        // presenter is built.
        this.view.setPresenter(this);
    }

    @Override
    public void start() {
        loadPlayers();
    }

    @Override
    public void loadPlayers() {
        playersRepo.getPlayers(this);
    }

    @Override
    public void onPlayersLoaded(List<Player> players) {
        view.setPlayers(players);
    }

    @Override
    public void newPlayerTapped() {
        view.launchNewPlayerActivity();
    }

    @Override
    public void existingPlayerTapped(int playerId) {
        view.launchEditPlayer(playerId);
    }
}
