/*
 * Base class for Robolectric tests that share one application context and seed rows through the
 * app's own code. Subclasses call player, game and match to create data: players and games go
 * through CreateCoord and matches through MatchRepo, so rows are stored the way the app stores
 * them. After every test, resetSingletons closes and clears the database helper and drops the
 * repository singletons, so no test sees objects left by the one before.
 */
package com.calnevel.companion;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.calnevel.companion.coord.CreateCoord;
import com.calnevel.companion.database.ORMDatabaseHelper;
import com.calnevel.companion.model.Game;
import com.calnevel.companion.model.Match;
import com.calnevel.companion.model.Player;
import com.calnevel.companion.repo.GameRepo;
import com.calnevel.companion.repo.MatchRepo;
import com.calnevel.companion.repo.PlayerRepo;
import com.calnevel.companion.repo.StatsRepo;

import org.junit.After;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.Arrays;

/**
 * Base of the app's tests: the real database, rows made through the app's own code, and the
 * process-wide singletons reset between tests, since Robolectric gives each test a new application.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    protected final Context context = RuntimeEnvironment.getApplication();

    @After
    public void resetSingletons() throws Exception {
        // The helper sits in a private static field, so reflection reaches it; it is closed before
        // the field is cleared so its database connection does not outlive the test.
        Field instance = ORMDatabaseHelper.class.getDeclaredField("instance");
        instance.setAccessible(true);
        ORMDatabaseHelper helper = (ORMDatabaseHelper) instance.get(null);
        if (helper != null) helper.close();
        instance.set(null, null);
        // The repository singletons are dropped in the same teardown, so no instance made in this
        // test is reused by the next.
        GameRepo.destroyInstance();
        PlayerRepo.destroyInstance();
        MatchRepo.destroyInstance();
        StatsRepo.destroyInstance();
    }

    /**
     * Reads the text of the TextView with the given id inside view; the cast throws if the id
     * names another kind of view.
     */
    protected static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /**
     * Stores the player through CreateCoord and returns the same object, which later calls such as
     * match pass on by ID.
     */
    protected Player player(String name, int colour) {
        Player player = new Player(name, colour);
        CreateCoord.createPlayer(player, context);
        return player;
    }

    protected Game game(String name, int targetScore, boolean winBy) {
        Game game = new Game(name, targetScore, winBy);
        CreateCoord.createGame(game, context);
        return game;
    }

    /**
     * Saves a match of the given game and target score, with the players in argument order.
     */
    protected Match match(Game game, int targetScore, Player... players) {
        return MatchRepo.getInstance(context).saveMatch(game.getID(), targetScore, Arrays.asList(players));
    }
}
