/*
 * Defines the two halves of the play-match screen. View holds what the presenter can ask the
 * screen to render, show or open; Presenter holds the entry points the screen calls on user
 * actions. Actions that need confirmation come in pairs, such as deleteMatchClick, which asks the
 * View for a dialog, and confirmDeleteMatch, which does the work.
 */
package com.calnevel.companion.playmatch;

import com.calnevel.companion.base.BasePresenter;
import com.calnevel.companion.base.BaseView;
import com.calnevel.companion.model.MatchPlayer;
import com.calnevel.companion.model.MatchStatus;
import com.calnevel.companion.model.Player;

import java.util.List;

public interface PlayMatchContract {
    interface View extends BaseView<Presenter> {
        void showInProgressButtons();

        void showFinishedButtons();

        void setGameName(String gameName);

        void setMatchTargetScore(int maxScore);

        void setMatchStatus(MatchStatus matchStatus);

        void setPlayers(List<MatchPlayer> players);

        void launchNewScoreActivity(int matchPlayerId);

        void showWinner();

        void finishActivity();

        void directToNewMatch(int matchID);

        void showAddPlayerDialog(List<Player> playersNotInMatch);

        void showWinnerDialog(List<MatchPlayer> players);

        void showDeleteMatchConfirmation();

        void showPlayAgainConfirmation();

        void showEndMatchConfirmation();

        void showPausedButtons();
    }

    interface Presenter extends BasePresenter {
        void loadMatch(int id);

        void playerClick(int matchPlayerId);

        void playerDoubleClick(int matchPlayerId);

        void playerLongClick(int matchPlayerId);

        void addPlayerClick();

        void newPlayerSelected(Player selectedPlayer);

        void deleteMatchClick();

        void confirmDeleteMatch();

        void pauseMatchClick();

        void resumeMatchClick();

        void playMatchAgainClick();

        void confirmPlayAgain();

        void endMatchClick();

        void confirmEndMatch();

        void setMatchWinner(MatchPlayer winningPlayer);

        /**
         * Takes a change to add, not a new total, e.g. +1 for a double tap or -1 for a long press.
         */
        void addPlayerScore(MatchPlayer matchPlayer, int score);
    }
}
