/*
 * Static insert helpers: each gets the DAO for one entity type from
 * ORMDatabaseHelper.getHelper(context) and creates one row. An SQLException becomes a return value
 * instead of being thrown: -1 for the methods that return an id, false for the boolean ones. Other
 * exceptions still propagate to the caller.
 */
package com.calnevel.companion.coord;

import android.content.Context;

import com.j256.ormlite.dao.Dao;
import com.calnevel.companion.database.ORMDatabaseHelper;
import com.calnevel.companion.model.Game;
import com.calnevel.companion.model.Match;
import com.calnevel.companion.model.MatchPlayer;
import com.calnevel.companion.model.MatchPlayerScore;
import com.calnevel.companion.model.Player;

import java.sql.SQLException;

public class CreateCoord {

  /* Returns game ID */
  public static int createGame(Game game, Context context) {
    // Returns the id read from the game object after the insert, so it is whatever id the create
    // left on it; -1 means an SQLException.
    try {
      Dao<Game, Integer> gameDao = ORMDatabaseHelper.getHelper(context).getGameDao();
      gameDao.create(game);
      return game.getID();
    } catch (SQLException e) {
      return -1;
    }
  }

  /**
   * True only when create returned without an SQLException; the count of inserted rows is not
   * checked.
   */
  public static boolean createMatch(Match match, Context context) {
    try {
      Dao<Match, Integer> matchDao = ORMDatabaseHelper.getHelper(context).getMatchDao();
      matchDao.create(match);
      return true;
    } catch (SQLException e) {
      e.printStackTrace();
      return false;
    }
  }

  public static boolean createMatchPlayer(MatchPlayer matchPlayer, Context context) {
    try {
      Dao<MatchPlayer, Integer> matchPlayerDao = ORMDatabaseHelper.getHelper(context).getMatchPlayerDao();
      matchPlayerDao.create(matchPlayer);
      return true;
    } catch (SQLException e) {
      e.printStackTrace();
      return false;
    }
  }

  public static boolean createMatchPlayerScore(MatchPlayerScore matchPlayerScore, Context context) {
    try {
      Dao<MatchPlayerScore, Integer> matchPlayerScoreDao = ORMDatabaseHelper.getHelper(context).getMatchPlayerScoreDao();
      matchPlayerScoreDao.create(matchPlayerScore);
      return true;
    } catch (SQLException e) {
      e.printStackTrace();
      return false;
    }
  }

  /**
   * Same pattern as createGame: the id on the player after the insert, or -1 on failure, which
   * callers must tell apart from a real id.
   */
  public static int createPlayer(Player player, Context context) {
    try {
      Dao<Player, Integer> playerDao = ORMDatabaseHelper.getHelper(context).getPlayerDao();
      playerDao.create(player);
      return player.getID();
    } catch (SQLException e) {
      e.printStackTrace();
      return -1;
    }
  }
}
