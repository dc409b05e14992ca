/*
 * Pairs the player list view, which shows players and opens the add or edit player screen, with
 * the presenter that loads players and handles taps.
 */
package com.calnevel.companion.listplayer;

import com.calnevel.companion.base.BasePresenter;
import com.calnevel.companion.base.BaseView;
import com.calnevel.companion.model.Player;

import java.util.List;

public interface ListPlayerContract {

    interface View extends BaseView<Presenter> {
        void setPlayers(List<Player> playerList);

        void launchEditPlayer(int playerId);

        void launchNewPlayerActivity();
    }

    interface Presenter extends BasePresenter {
        void loadPlayers();

        void newPlayerTapped();

        void existingPlayerTapped(int playerId);
    }
}
