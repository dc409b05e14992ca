/*
 * Pairs the game list screen with its presenter: the presenter loads games and handles taps, and
 * the view shows the list and opens the add or edit screen.
 */
package com.calnevel.companion.listgame;

import com.calnevel.companion.base.BasePresenter;
import com.calnevel.companion.base.BaseView;
import com.calnevel.companion.model.Game;

import java.util.List;

public interface ListGameContract {

    interface View extends BaseView<Presenter> {

        void setGames(List<Game> games);

        void launchNewGameActivity();

        void launchEditGameActivity(int gameId);
    }

    interface Presenter extends BasePresenter {

        void loadGames();

        void newGameTapped();

        void existingGameTapped(int gameId);
    }
}
