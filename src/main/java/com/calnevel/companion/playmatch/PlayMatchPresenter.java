/*
 * Drives the play-match screen from the repository. loadMatch asks MatchRepo for the match, and
 * onMatchLoaded stores it in currentMatch and pushes its name, target, status, players and button
 * set to the view. Most user actions write through the repository and then call loadMatch again,
 * so the view is redrawn from stored data. Row gestures fetch the MatchPlayer with a click-type
 * tag, and onMatchPlayerLoaded uses that tag to open score entry or add +1 or -1. After each score
 * change, doesPlayerWin decides whether the match ends.
 */
package com.calnevel.companion.playmatch;

import com.calnevel.companion.model.Match;
import com.calnevel.companion.model.MatchPlayer;
import com.calnevel.companion.model.MatchStatus;
import com.calnevel.companion.model.Player;
import com.calnevel.companion.repo.MatchRepo;
import com.calnevel.companion.repo.contract.MatchRepoContract;

import java.util.List;

public class PlayMatchPresenter implements PlayMatchContract.Presenter, MatchRepoContract.GetMatchCallback, MatchRepoContract.GetMatchPlayerCallback, MatchRepoContract.GetPlayersNotInMatchCallback {
    /**
     * Tags passed through getMatchPlayer and handed back to onMatchPlayerLoaded to choose the
     * action.
     */
    private static final int PLAYER_ON_CLICK = 1;
    private static final int PLAYER_ON_DOUBLE_CLICK = 2;
    private static final int PLAYER_ON_LONG_CLICK = 3;

    private final MatchRepo matchesRepo;
    /**
     * Null until the first onMatchLoaded. Most action methods dereference it, so they require a
     * loaded match.
     */
    private Match currentMatch;
    private PlayMatchContract.View view;

    public PlayMatchPresenter(MatchRepo matchesRepo, PlayMatchContract.View playView) {
        this.matchesRepo = matchesRepo;
        currentMatch = null;
        view = playView;
        // Registers itself with the view, which is how the view's presenter field gets set.
        this.view.setPresenter(this);
    }

    @Override
    public void start() {

    }

    @Override
    public void loadMatch(int id) {
        matchesRepo.getMatch(id, this);
    }

    @Override
    public void onMatchLoaded(Match match) {
        currentMatch = match;

        view.setGameName(currentMatch.getGameName());
        view.setMatchTargetScore(currentMatch.getTargetScore());
        view.setMatchStatus(currentMatch.getMatchStatus());
        view.setPlayers(currentMatch.getMatchPlayers());

        // Status IDs other than these three leave the buttons as they were.
        switch (currentMatch.getMatchStatus().getID()) {
            case MatchStatus.IN_PROGRESS:
                view.showInProgressButtons();
                break;
            case MatchStatus.FINISHED:
                view.showFinishedButtons();
                break;
            case MatchStatus.PAUSED:
                view.showPausedButtons();
                break;
        }
    }

    @Override
    public void playerClick(int matchPlayerId) {
        // Score gestures are ignored unless the match is in progress. Paused and
        // finished matches cannot be scored.
        if (currentMatch.getMatchStatus().getID() == MatchStatus.IN_PROGRESS)
            matchesRepo.getMatchPlayer(matchPlayerId, this, PLAYER_ON_CLICK);
    }

    @Override
    public void playerDoubleClick(int matchPlayerId) {
        if (currentMatch.getMatchStatus().getID() == MatchStatus.IN_PROGRESS)
            matchesRepo.getMatchPlayer(matchPlayerId, this, PLAYER_ON_DOUBLE_CLICK);
    }

    @Override
    public void playerLongClick(int matchPlayerId) {
        if (currentMatch.getMatchStatus().getID() == MatchStatus.IN_PROGRESS)
            matchesRepo.getMatchPlayer(matchPlayerId, this, PLAYER_ON_LONG_CLICK);
    }

    @Override
    public void addPlayerClick() {
        // The repository answers through onPlayersNotInMatchLoaded, which opens the choice dialog.
        matchesRepo.getPlayersNotInMatch(currentMatch.getID(), this);
    }

    @Override
    public void onPlayersNotInMatchLoaded(List<Player> playersNotInMatch) {
        view.showAddPlayerDialog(playersNotInMatch);
    }

    @Override
    public void newPlayerSelected(Player selectedPlayer) {
        matchesRepo.addPlayer(currentMatch, selectedPlayer);
        // Reloads so the new player appears in the list.
        matchesRepo.getMatch(currentMatch.getID(), this);
    }

    @Override
    public void deleteMatchClick() {
        view.showDeleteMatchConfirmation();
    }

    @Override
    public void confirmDeleteMatch() {
        matchesRepo.deleteMatch(currentMatch);
        view.finishActivity();
    }

    @Override
    public void pauseMatchClick() {
        matchesRepo.pauseMatch(currentMatch);
        // The reload brings the new status, which swaps the button set, e.g. to showPausedButtons.
        loadMatch(currentMatch.getID());
    }

    @Override
    public void resumeMatchClick() {
        matchesRepo.resumeMatch(currentMatch);
        loadMatch(currentMatch.getID());
    }

    @Override
    public void playMatchAgainClick() {
        view.showPlayAgainConfirmation();
    }

    @Override
    public void confirmPlayAgain() {
        // The repository returns the id of the new match, which the view then opens.
        int newMatchId = matchesRepo.playMatchAgain(currentMatch);
        view.directToNewMatch(newMatchId);
    }

    @Override
    public void endMatchClick() {
        view.showEndMatchConfirmation();
    }

    @Override
    public void confirmEndMatch() {
        // Offers every player in the loaded match as a possible winner.
        view.showWinnerDialog(currentMatch.getMatchPlayers());
    }

    @Override
    public void setMatchWinner(MatchPlayer winningPlayer) {
        matchesRepo.finishMatch(currentMatch, winningPlayer);
        view.showWinner();
        // The reload afterwards switches this screen to the finished button set behind the
        // game-over screen.
        loadMatch(currentMatch.getID());
    }

    @Override
    public void onMatchPlayerLoaded(MatchPlayer matchPlayer, int clickType) {
        switch (clickType) {
            case PLAYER_ON_CLICK:
                view.launchNewScoreActivity(matchPlayer.getID());
                break;
            case PLAYER_ON_DOUBLE_CLICK:
                // Double tap adds one point and long press removes one. Both go through
                // addPlayerScore, so the win check still runs.
                addPlayerScore(matchPlayer, 1);
                break;
            case PLAYER_ON_LONG_CLICK:
                addPlayerScore(matchPlayer, -1);
                break;
        }
    }

    @Override
    public void addPlayerScore(MatchPlayer matchPlayer, int score) {
        // The win check reads matchPlayer.getScore() after this repository call. The reload below
        // runs whether or not anyone won.
        matchesRepo.addPlayerScore(matchPlayer, score);

        if (doesPlayerWin(matchPlayer.getScore(), matchPlayer.getID())) {
            matchesRepo.finishMatch(currentMatch, matchPlayer);
            view.showWinner();
        }

        loadMatch(currentMatch.getID());
    }

    private boolean doesPlayerWin(int score, int playerId) {
        // Win-by rule: the score must reach the target and every other player must trail by at
        // least two. E.g. with target 11 and score 11, an opponent on 10 gives 12 > 11, so no win.
        // An opponent on 9 gives 11, which is not greater, so the player wins unless someone else
        // is closer.
        if (currentMatch.isGameWinBy()) {
            if (score >= currentMatch.getTargetScore()) {
                for (MatchPlayer player : currentMatch.getMatchPlayers()) {
                    // Skips the scoring player's own entry by id. The other scores come from the
                    // last loaded match.
                    if (player.getID() != playerId) {
                        if (player.getScore() + 2 > score) {
                            return false;
                        }
                    }
                }
                return true;
            }
        } else {
            // Without win-by, reaching the target is enough, e.g. 21 against a target of 21 wins.
            return (score >= currentMatch.getTargetScore());
        }

        return false;
    }
}
