package com.calnevel.companion.main;

import android.text.format.DateUtils;

import com.calnevel.companion.model.Game;
import com.calnevel.companion.model.Player;
import com.calnevel.companion.repo.GameRepo;
import com.calnevel.companion.repo.PlayerRepo;
import com.calnevel.companion.repo.contract.GameRepoContract;
import com.calnevel.companion.repo.contract.PlayerRepoContract;

import java.util.List;

/**
 * The presenter receives the repo results itself, as the load callback for both players and games.
 */
public class MainPresenter implements MainContract.Presenter, PlayerRepoContract.LoadPlayersCallback, GameRepoContract.LoadGamesCallback {

    /**
     * Stores the days used to determine when to show the rating prompt
     **/
    private static final int DAYS_BEFORE_PROMPT = 0;
    /**
     * Stores the usages used to determine when to show the rating prompt
     **/
    private static final int USAGES_BEFORE_PROMPT = 1;
    /**
     * A count of the number of available players
     */
    private int playerCount = 0;
    /**
     * A count of the number of available games
     */
    private int gameCount = 0;

    /**
     * The repo used to retrieve information about players
     */
    private final PlayerRepo playersRepo;

    /**
     * The repo used to retrieve information about games
     */
    private final GameRepo gamesRepo;

    /**
     * References the main view
     */
    private MainContract.View view;

    /**
     * The presenter registers itself with the view before the constructor returns, so the view
     * must accept setPresenter while this object is still being built.
     */
    public MainPresenter(final PlayerRepo playersRepo, final GameRepo gamesRepo, final MainContract.View view) {
        this.playersRepo = playersRepo;
        this.gamesRepo = gamesRepo;
        this.view = view;
        this.view.setPresenter(this);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void start() {
        // The loads are requested before launchOpeningFragment so that checkFragment can see the
        // counts their callbacks store once those callbacks have run.
        playersRepo.getPlayers(this);
        gamesRepo.getGames(this);
        view.checkUserConsent();
        launchOpeningFragment();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void checkConsent() {
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onPlayersLoaded(List<Player> players) {
        // Only the size is kept. A null list would throw here.
        playerCount = players.size();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onGamesLoaded(List<Game> games) {
        gameCount = games.size();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void checkRatingsPrompt(final long firstLaunchDate, final int usageCount, final boolean rated) {
        // The product is computed in long, because DAY_IN_MILLIS is long. With DAYS_BEFORE_PROMPT
        // at 0 the threshold equals firstLaunchDate; a value of 3 would add 259,200,000 ms.
        long timeToShowPrompt = firstLaunchDate + (DAYS_BEFORE_PROMPT * DateUtils.DAY_IN_MILLIS);
        // With USAGES_BEFORE_PROMPT at 1, every usage count passes the modulo test, so only the
        // elapsed time and rated decide the prompt. With 5, usages 5, 10 and 15 would pass.
        boolean displayRatingsPrompt = (System.currentTimeMillis() >= timeToShowPrompt)
                && (usageCount % USAGES_BEFORE_PROMPT) == 0
                && !rated;
        if (displayRatingsPrompt) {
            view.displayRatingsPrompt();
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void launchOpeningFragment() {
        view.launchOpeningFragment();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void checkFragment() {
        // The order of checks sets priority: with no players the player screen opens first, with
        // players but no games the game screen opens, and only when both exist does the match
        // screen open.
        if (playerCount == 0) {
            view.launchPlayerFragment();
        } else if (gameCount == 0) {
            view.launchGameFragment();
        } else {
            view.launchMatchFragment();
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void matchButtonTapped() {
        view.launchMatchFragment();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void gameButtonTapped() {
        view.launchGameFragment();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void playerButtonTapped() {
        view.launchPlayerFragment();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void settingsButtonTapped() {
        view.launchSettings();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void playerStatsButtonTapped() {
        view.launchPlayerStats();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void rateButtonTapped() {
        view.launchPlayStoreListing();
    }
}
