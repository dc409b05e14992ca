/*
 * Mediates between the new-match view and the game, player and match repositories. The constructor
 * registers the presenter with the view. start asks both repositories to load, and each callback
 * passes its list straight to the view. selectGame remembers the chosen game and proposes that
 * game's target score. saveMatch checks the players, saves a match for the remembered game and
 * tells the view which match id to open.
 */
package com.calnevel.companion.newmatch;

import com.calnevel.companion.model.Game;
import com.calnevel.companion.model.Match;
import com.calnevel.companion.model.Player;
import com.calnevel.companion.repo.GameRepo;
import com.calnevel.companion.repo.MatchRepo;
import com.calnevel.companion.repo.PlayerRepo;
import com.calnevel.companion.repo.contract.GameRepoContract;
import com.calnevel.companion.repo.contract.PlayerRepoContract;

import java.util.List;

public class NewMatchPresenter implements NewMatchContract.Presenter, GameRepoContract.LoadGamesCallback, PlayerRepoContract.LoadPlayersCallback {
    private final GameRepo gamesRepo;
    private final PlayerRepo playersRepo;
    private final MatchRepo matchRepo;
    private final NewMatchContract.View view;

    /**
     * Set only by selectGame, and null until the view reports a selection. createMatch reads its
     * ID.
     */
    private Game selectedGame;

    public NewMatchPresenter(GameRepo gamesRepo, PlayerRepo playersRepo,
                             MatchRepo matchRepo, NewMatchContract.View view) {
        this.gamesRepo = gamesRepo;
        this.playersRepo = playersRepo;
        this.matchRepo = matchRepo;
        this.selectedGame = null;
        this.view = view;
        // Registering in the constructor gives the view its presenter as soon as this object is
        // built.
        this.view.setPresenter(this);
    }

    @Override
    public void start() {
        loadGames();
        loadPlayers();
    }

    @Override
    public void loadGames() {
        // The presenter is its own callback, so the games arrive in onGamesLoaded.
        gamesRepo.getGames(this);
    }

    @Override
    public void loadPlayers() {
        // The players arrive in onPlayersLoaded through the same callback pattern.
        playersRepo.getPlayers(this);
    }

    @Override
    public void onGamesLoaded(List<Game> games) {
        view.setGames(games);
    }

    @Override
    public void onPlayersLoaded(List<Player> players) {
        view.setPlayers(players);
    }

    @Override
    public void saveMatch(List<Player> players, int maxScore) {
        // For example, an empty list leads to showValidationError and nothing is saved.
        if (validate(players)) {
            createMatch(players, maxScore);
        } else {
            view.showValidationError();
        }
    }

    @Override
    public void cancelMatch() {
        view.cancelNewMatch();
    }

    @Override
    public void selectGame(Game game) {
        this.selectedGame = game;
        // No default score when the selection was cleared
        if (game != null) {
            view.setDefaultMaxScore(game.getTargetScore());
        }
    }

    private void createMatch(List<Player> players, int maxScore) {
        // The view receives the id of the newly saved match, not the game's id.
        Match created = matchRepo.saveMatch(selectedGame.getID(), maxScore, players);
        view.launchNewMatch(created.getID());
    }

    private boolean validate(List<Player> players) {
        // Both null and an empty list count as invalid.
        return players != null && players.size() != 0;
    }
}
