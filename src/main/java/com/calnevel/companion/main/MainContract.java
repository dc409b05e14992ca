package com.calnevel.companion.main;

import com.calnevel.companion.base.BasePresenter;
import com.calnevel.companion.base.BaseView;

/**
 * This specifies the contract between the view and the presenter
 */
public interface MainContract {
    /**
     * Implemented by MainActivity. The presenter drives the screen only through these calls. The
     * three fragment launches select a bottom navigation item rather than replacing the fragment
     * themselves.
     */
    interface View extends BaseView<Presenter> {

        /**
         * Launches the player stats screen
         */
        void launchPlayerStats();

        /**
         * displays the ratings prompt
         */
        void displayRatingsPrompt();

        /**
         * Launches the settings activity
         */
        void launchSettings();

        /**
         * launches the google play store listing for the application
         */
        void launchPlayStoreListing();

        /**
         * Launches either the game, match, or player fragment depending on the state
         * of the database
         */
        void launchOpeningFragment();

        /**
         * Launches the game fragment
         */
        void launchGameFragment();

        /**
         * Launches the match fragment
         */
        void launchMatchFragment();

        /**
         * Launches the player fragment
         */
        void launchPlayerFragment();

        /**
         * Checks the users consent for ads
         */
        void checkUserConsent();
    }


    /**
     * MainActivity calls start() on every onResume. checkFragment chooses a screen from the player
     * and game counts that the repo callbacks record. launchOpeningFragment hands the choice back
     * to the view, which keeps a restored fragment if it has one.
     */
    interface Presenter extends BasePresenter {

        /**
         * Checks the users consent for ads
         */
        void checkConsent();

        /**
         * Checks whether or not the ratings prompt should be displayed
         *
         * @param firstLaunchDate the first launch date of the app
         * @param usageCount      the number of times the app has been launched
         * @param rated           whether or not the rating prompt has been tapped
         */
        void checkRatingsPrompt(final long firstLaunchDate, final int usageCount, final boolean rated);

        /**
         * Launches either the game, match, or player fragment depending on the state
         * of the database
         */
        void launchOpeningFragment();

        /**
         * Decides which fragment to open first based on the loaded players and games
         */
        void checkFragment();

        /**
         * Handles taps of the Settings button
         */
        void settingsButtonTapped();

        /**
         * Handles the taps of the match button
         */
        void matchButtonTapped();

        /**
         * Handles taps of the game button
         */
        void gameButtonTapped();

        /**
         * Handles taps of the player button
         */
        void playerButtonTapped();

        /**
         * Handles taps of the player stats button
         */
        void playerStatsButtonTapped();

        /**
         * Handles taps of the rate button
         */
        void rateButtonTapped();

    }
}
