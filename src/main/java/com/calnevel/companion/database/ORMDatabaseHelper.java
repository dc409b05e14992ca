/*
 * Opens the app's SQLite database through OrmLite. On first run it creates six entity tables and
 * seeds three match statuses. A version 1 database is migrated by adding two columns to Game.
 * getHelper hands out one shared instance, and each DAO getter builds its DAO on first call and
 * caches it in a field until close clears them all. onCreate itself goes through
 * getMatchStatusDao, so DAO access already works while tables are being created. Creation errors
 * are rethrown as RuntimeException, while upgrade errors are only logged to Crashlytics.
 */
package com.calnevel.companion.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.crashlytics.android.Crashlytics;
import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;
import com.calnevel.companion.model.Game;
import com.calnevel.companion.model.Match;
import com.calnevel.companion.model.MatchPlayer;
import com.calnevel.companion.model.MatchPlayerScore;
import com.calnevel.companion.model.MatchStatus;
import com.calnevel.companion.model.Player;

import java.sql.SQLException;

public class ORMDatabaseHelper extends OrmLiteSqliteOpenHelper {

    private static final String DATABASE_NAME = "ScoreCompanion.db";
    /**
     * Raising this number makes the open helper call onUpgrade with the stored version as
     * oldVersion, so each new schema change needs a matching branch there.
     */
    private static final int DATABASE_VERSION = 2;

    private static ORMDatabaseHelper instance;

    /**
     * Synchronized so concurrent first calls can't build two helpers; the Context from the first
     * caller is the one kept for every later call.
     */
    public static synchronized ORMDatabaseHelper getHelper(Context context) {
        if (instance == null) {
            instance = new ORMDatabaseHelper(context);
        }
        return instance;
    }

    /**
     * Each DAO field stays null until its getter is first called, and close resets all of them to
     * null.
     */
    private Dao<Game, Integer> gameDao = null;
    private Dao<Match, Integer> matchDao = null;
    private Dao<MatchPlayer, Integer> matchPlayerDao = null;
    private Dao<Player, Integer> playerDao = null;
    private Dao<MatchStatus, Integer> matchStatusDao = null;
    private Dao<MatchPlayerScore, Integer> matchPlayerScoreDao = null;

    /**
     * Public, so code can still build a separate helper instead of the shared one from getHelper.
     */
    public ORMDatabaseHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase database, ConnectionSource connectionSource) {
        try {
            TableUtils.createTable(connectionSource, Game.class);
            TableUtils.createTable(connectionSource, Match.class);
            TableUtils.createTable(connectionSource, MatchPlayer.class);
            TableUtils.createTable(connectionSource, Player.class);
            TableUtils.createTable(connectionSource, MatchStatus.class);
            TableUtils.createTable(connectionSource, MatchPlayerScore.class);

            // Statuses are seeded with their fixed ids so other code can refer to them by id.
            // onCreate runs only for a fresh database, so upgrades never seed them again.
            MatchStatus inProgressMatchStatus = new MatchStatus(MatchStatus.IN_PROGRESS, "In-Progress", 0xFF26A8F5);
            getMatchStatusDao().create(inProgressMatchStatus);
            MatchStatus finishedMatchStatus = new MatchStatus(MatchStatus.FINISHED, "Finished", 0xFF3D8431);
            getMatchStatusDao().create(finishedMatchStatus);
            MatchStatus pausedMatchStatus = new MatchStatus(MatchStatus.PAUSED, "Paused", 0xFFD55832);
            getMatchStatusDao().create(pausedMatchStatus);
        } catch (SQLException e) {
            // Rethrowing unchecked lets the failure propagate out of database opening instead of
            // returning normally from onCreate.
            throw new RuntimeException(e);
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase database, ConnectionSource connectionSource, int oldVersion, int newVersion) {
        // Only a stored version of 1 is migrated; any other oldVersion passes through unchanged.
        // For example, a v1 database gains WinBy and WinByValue, and existing Game rows get NULL
        // in both.
        if (oldVersion == 1) {
            try {
                getGameDao().executeRaw("ALTER TABLE `Game` ADD COLUMN WinBy BOOLEAN;");
                getGameDao().executeRaw("ALTER TABLE `Game` ADD COLUMN WinByValue INTEGER;");
            } catch (SQLException e) {
                // The error is logged and not rethrown, so onUpgrade returns normally and opening
                // carries on.
                Crashlytics.log("The following error occurred attempting to upgrade the database from v" + oldVersion + " to v" + newVersion + ": " + e.toString());
            }

        }
    }

    /**
     * Same lazy pattern as the other five getters: the first call asks OrmLite for the DAO, and
     * later calls return the cached field.
     */
    public Dao<Game, Integer> getGameDao() throws SQLException {
        if (gameDao == null) {
            gameDao = getDao(Game.class);
        }
        return gameDao;
    }

    public Dao<Match, Integer> getMatchDao() throws SQLException {
        if (matchDao == null) {
            matchDao = getDao(Match.class);
        }
        return matchDao;
    }

    public Dao<MatchPlayer, Integer> getMatchPlayerDao() throws SQLException {
        if (matchPlayerDao == null) {
            matchPlayerDao = getDao(MatchPlayer.class);
        }
        return matchPlayerDao;
    }

    public Dao<Player, Integer> getPlayerDao() throws SQLException {
        if (playerDao == null) {
            playerDao = getDao(Player.class);
        }
        return playerDao;
    }

    public Dao<MatchStatus, Integer> getMatchStatusDao() throws SQLException {
        if (matchStatusDao == null) {
            matchStatusDao = getDao(MatchStatus.class);
        }
        return matchStatusDao;
    }

    public Dao<MatchPlayerScore, Integer> getMatchPlayerScoreDao() throws SQLException {
        if (matchPlayerScoreDao == null) {
            matchPlayerScoreDao = getDao(MatchPlayerScore.class);
        }
        return matchPlayerScoreDao;
    }

    @Override
    public void close() {
        // Cleared so that a getter called after close asks getDao again instead of returning a DAO
        // fetched before closing.
        gameDao = null;
        matchDao = null;
        matchPlayerDao = null;
        playerDao = null;
        matchStatusDao = null;
        matchPlayerScoreDao = null;

        super.close();
    }
}
