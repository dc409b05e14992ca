/*
 * Defines the contract for the stats screen. The presenter loads statistics, and the view either
 * shows them as a list or closes.
 */
package com.calnevel.companion.playerstats;

import com.calnevel.companion.base.BasePresenter;
import com.calnevel.companion.base.BaseView;
import com.calnevel.companion.model.PlayerStats;

import java.util.List;

public interface PlayerStatsContract {
    interface Presenter extends BasePresenter {
        void loadStats();
    }

    interface View extends BaseView<Presenter> {
        void setStats(List<PlayerStats> stats);

        void finishActivity();
    }
}
