/*
 * Defines both sides of the game-over screen: the presenter loads a match and handles share and
 * replay taps, and the view shows the winner, shares or opens the new match.
 */
package com.calnevel.companion.gameover;

import com.calnevel.companion.base.BasePresenter;
import com.calnevel.companion.base.BaseView;

public interface GameOverContract {

    interface Presenter extends BasePresenter {
        void loadMatch(int matchId);
        void shareClick();
        void playAgainClick();
    }

    interface View extends BaseView<Presenter> {
        void setWinnerText(String winnerName);
        void directToNewMatch(int newMatchId);
        void share(String winnerName, String gameName);
    }
}
