/*
 * Loads a match through MatchRepo and keeps it in currentMatch. It turns share and play-again taps
 * into view calls that use the match's winner name, game name, or a newly created replay id.
 */
package com.calnevel.companion.gameover;

import android.support.annotation.NonNull;

import com.calnevel.companion.model.Match;
import com.calnevel.companion.repo.MatchRepo;
import com.calnevel.companion.repo.contract.MatchRepoContract;

public class GameOverPresenter implements GameOverContract.Presenter, MatchRepoContract.GetMatchCallback {

    @NonNull
    private final MatchRepo matchesRepo;
    @NonNull
    private final GameOverContract.View view;
    /**
     * Null until onMatchLoaded runs; shareClick and playAgainClick both read it.
     */
    private Match currentMatch;

    public GameOverPresenter(@NonNull MatchRepo matchesRepo, @NonNull GameOverContract.View view) {
        this.matchesRepo = matchesRepo;
        this.view = view;
        this.view.setPresenter(this);
    }

    @Override
    public void start() {
        // do nothing
    }

    @Override
    public void loadMatch(int matchId) {
        // This presenter is passed as the callback, so the result arrives in onMatchLoaded.
        matchesRepo.getMatch(matchId, this);
    }

    @Override
    public void onMatchLoaded(Match match) {
        currentMatch = match;
        view.setWinnerText(match.getWinner().getName());
    }

    @Override
    public void shareClick() {
        view.share(currentMatch.getWinner().getName(), currentMatch.getGameName());
    }

    @Override
    public void playAgainClick() {
        // The int returned for the replayed match is passed straight to the view, which opens it.
        int newMatchId = matchesRepo.playMatchAgain(currentMatch);
        view.directToNewMatch(newMatchId);
    }
}
