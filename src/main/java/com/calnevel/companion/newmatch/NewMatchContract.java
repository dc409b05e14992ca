/*
 * Defines the contract for the new-match screen. The presenter loads games and players, validates
 * and saves a match, and the view renders the lists, proposes a score, shows errors and navigates.
 */
package com.calnevel.companion.newmatch;

import com.calnevel.companion.base.BasePresenter;
import com.calnevel.companion.base.BaseView;
import com.calnevel.companion.model.Game;
import com.calnevel.companion.model.Player;

import java.util.List;

public interface NewMatchContract {
    interface Presenter extends BasePresenter {
        void loadGames();

        void loadPlayers();

        /**
         * players holds the checked players, and maxScore holds the target score already parsed by
         * the view.
         */
        void saveMatch(List<Player> players, int maxScore);

        void cancelMatch();

        /**
         * game is null when the spinner reports that nothing is selected.
         */
        void selectGame(Game game);
    }

    interface View extends BaseView<NewMatchContract.Presenter> {
        void setGames(List<Game> games);

        void setDefaultMaxScore(int score);

        void setPlayers(List<Player> players);

        void showValidationError();

        void cancelNewMatch();

        void launchNewMatch(int matchId);
    }
}
