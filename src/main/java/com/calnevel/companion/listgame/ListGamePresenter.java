/*
 * Connects the game list screen to GameRepo: start loads the games with this object as the
 * callback, and onGamesLoaded passes them to the view. Taps on the new-game button or on a row are
 * forwarded unchanged to the view's navigation methods.
 */
package com.calnevel.companion.listgame;

import com.calnevel.companion.model.Game;
import com.calnevel.companion.repo.GameRepo;
import com.calnevel.companion.repo.contract.GameRepoContract;

import java.util.List;

public class ListGamePresenter implements ListGameContract.Presenter, GameRepoContract.LoadGamesCallback {

    private final GameRepo gamesRepo;
    private final ListGameContract.View view;

    public ListGamePresenter(GameRepo gamesRepo, ListGameContract.View view) {
        this.gamesRepo = gamesRepo;
        this.view = view;
        // Registers itself with the view so the view's calls reach this presenter.
        this.view.setPresenter(this);
    }

    @Override
    public void start() {
        loadGames();
    }

    @Override
    public void loadGames() {
        // Results come back through onGamesLoaded, which hands them to the view.
        gamesRepo.getGames(this);
    }

    @Override
    public void onGamesLoaded(List<Game> games) {
        view.setGames(games);
    }

    @Override
    public void newGameTapped() {
        view.launchNewGameActivity();
    }

    @Override
    public void existingGameTapped(int gameId) {
        view.launchEditGameActivity(gameId);
    }

}
