/*
 * Defines both sides of the match list screen. The view shows matches, shows the missing players
 * or games notices and opens match screens, while the presenter handles loads and taps.
 */
package com.calnevel.companion.listmatch;

import com.calnevel.companion.base.BasePresenter;
import com.calnevel.companion.base.BaseView;
import com.calnevel.companion.model.Match;

import java.util.List;

public interface ListMatchContract {

    interface View extends BaseView<Presenter> {
        void setMatches(List<Match> matchList);

        void showNoPlayersMessage();

        void showNoGamesMessage();

        void launchMatch(int matchId);

        void launchNewMatch();
    }

    interface Presenter extends BasePresenter {
        void loadMatches();

        void newMatchTapped();

        void existingMatchTapped(int matchId);
    }
}
