/*
 * Static update helpers: each gets one entity's DAO from ORMDatabaseHelper.getHelper(context) and
 * writes the given object's fields to the row with its id. They return true when update returns
 * without an exception and false after printing the stack trace. The count of changed rows is not
 * checked, so an object whose id matches no row still yields true.
 */
package com.calnevel.companion.coord;

import android.content.Context;

import com.j256.ormlite.dao.Dao;
import com.calnevel.companion.database.ORMDatabaseHelper;
import com.calnevel.companion.model.Game;
import com.calnevel.companion.model.Match;
import com.calnevel.companion.model.MatchPlayer;
import com.calnevel.companion.model.Player;

import java.sql.SQLException;

public class UpdateCoord {

  public static boolean updateGame(Game game, Context context) {
    // updateGame catches any Exception, while the other three catch only SQLException, so other
    // runtime errors propagate from them.
    try {
      Dao<Game, Integer> gameDao = ORMDatabaseHelper.getHelper(context).getGameDao();
      gameDao.update(game);

      return true;
    } catch (Exception e) {
      e.printStackTrace();
      return false;
    }
  }

  public static boolean updateMatch(Match match, Context context) {
    try {
      Dao<Match, Integer> matchDao = ORMDatabaseHelper.getHelper(context).getMatchDao();
      matchDao.update(match);

      return true;
    } catch (SQLException e) {
      e.printStackTrace();
      return false;
    }
  }

  public static boolean updateMatchPlayer(MatchPlayer matchPlayer, Context context) {
    try {
      Dao<MatchPlayer, Integer> matchPlayerDao = ORMDatabaseHelper.getHelper(context).getMatchPlayerDao();
      matchPlayerDao.update(matchPlayer);

      return true;
    } catch (SQLException e) {
      e.printStackTrace();
      return false;
    }
  }

  public static boolean updatePlayer(Player player, Context context) {
    try {
      Dao<Player, Integer> playerDao = ORMDatabaseHelper.getHelper(context).getPlayerDao();
      playerDao.update(player);

      return true;
    } catch (SQLException e) {
      e.printStackTrace();
      return false;
    }
  }
}
