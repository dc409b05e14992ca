/*
 * Drives the match list. start asks the match, player and game repos for data; the match list is
 * forwarded to the view, and only the player and game counts are kept. Those counts gate the
 * new-match button, so the new-match screen only opens when at least one player and one game
 * exist.
 */
package com.calnevel.companion.listmatch;

import android.support.annotation.NonNull;

import com.calnevel.companion.model.Game;
import com.calnevel.companion.model.Match;
import com.calnevel.companion.model.Player;
import com.calnevel.companion.repo.GameRepo;
import com.calnevel.companion.repo.MatchRepo;
import com.calnevel.companion.repo.PlayerRepo;
import com.calnevel.companion.repo.contract.GameRepoContract;
import com.calnevel.companion.repo.contract.MatchRepoContract;
import com.calnevel.companion.repo.contract.PlayerRepoContract;

import java.util.List;

public class ListMatchPresenter implements ListMatchContract.Presenter,
        MatchRepoContract.LoadMatchesCallback,
        PlayerRepoContract.LoadPlayersCallback,
        GameRepoContract.LoadGamesCallback {

    @NonNull
    private final MatchRepo matchesRepo;

    @NonNull
    private final PlayerRepo playersRepo;

    @NonNull
    private final GameRepo gamesRepo;

    @NonNull
    private final ListMatchContract.View view;

    /**
     * Both counts start at 0 and stay there until the matching load callback runs, so a tap on the
     * new-match button before then reports missing players.
     */
    private int playerCount = 0;

    private int gameCount = 0;

    public ListMatchPresenter(@NonNull MatchRepo matchesRepo,
                              @NonNull PlayerRepo playersRepo,
                              @NonNull GameRepo gamesRepo,
                              @NonNull ListMatchContract.View view) {
        this.matchesRepo = matchesRepo;
        this.playersRepo = playersRepo;
        this.gamesRepo = gamesRepo;
        this.view = view;
        this.view.setPresenter(this);
    }

    @Override
    public void start() {
        loadMatches();
        // Only the sizes of these two loads are kept; the lists themselves are dropped in the
        // callbacks.
        playersRepo.getPlayers(this);
        gamesRepo.getGames(this);
    }

    @Override
    public void loadMatches() {
        matchesRepo.getMatches(this);
    }

    @Override
    public void onMatchesLoaded(List<Match> matches) {
        view.setMatches(matches);
    }

    @Override
    public void onPlayersLoaded(List<Player> players) {
        playerCount = players.size();
    }

    @Override
    public void onGamesLoaded(List<Game> games) {
        gameCount = games.size();
    }

    @Override
    public void existingMatchTapped(int matchId) {
        view.launchMatch(matchId);
    }

    @Override
    public void newMatchTapped() {
        // Players are checked first, so with no players and no games only the players notice
        // shows. For example, 3 players and 0 games gives the games notice, while 3 players and 2
        // games opens the new-match screen.
        if(playerCount == 0) {
            view.showNoPlayersMessage();
        } else if (gameCount == 0) {
            view.showNoGamesMessage();
        } else {
            view.launchNewMatch();
        }
    }
}
