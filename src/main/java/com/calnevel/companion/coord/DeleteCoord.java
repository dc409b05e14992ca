/*
 * Static delete helpers that remove child rows before their parent. A game's matches go first,
 * each with its MatchPlayer rows through deleteMatch, and then the game. A match's or a player's
 * MatchPlayer rows go before the match or player itself. Each method returns true when no
 * exception reached its catch and false after printing the stack trace.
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

public class DeleteCoord {

  public static boolean deleteGame(Game game, Context context) {
    // This method catches any Exception, while the others here catch only SQLException.
    try {
      Dao<Game, Integer> gameDao = ORMDatabaseHelper.getHelper(context).getGameDao();

      // deleteMatch returns false instead of throwing, and that result is not checked, so the loop
      // goes on and the game row is deleted either way.
      for (Match match : game.getMatches()) {
        deleteMatch(match, context);
      }

      gameDao.delete(game);
      return true;
    } catch (Exception e) {
      e.printStackTrace();
      return false;
    }
  }

  public static boolean deleteMatch(Match match, Context context) {
    try {
      Dao<Match, Integer> matchDao = ORMDatabaseHelper.getHelper(context).getMatchDao();

      Dao<MatchPlayer, Integer> matchPlayerDao = ORMDatabaseHelper.getHelper(context).getMatchPlayerDao();
      // Deletes the match's whole MatchPlayer collection in one call, so those rows are gone
      // before the match row they refer to.
      matchPlayerDao.delete(match.getMatchPlayers());

      matchDao.delete(match);
      return true;
    } catch (SQLException e) {
      e.printStackTrace();
      return false;
    }
  }

  public static boolean deleteMatchPlayer(MatchPlayer matchPlayer, Context context) {
    try {      Dao<MatchPlayer, Integer> matchPlayerDao = ORMDatabaseHelper.getHelper(context).getMatchPlayerDao();
      matchPlayerDao.delete(matchPlayer);

      return true;
    } catch (SQLException e) {
      e.printStackTrace();
      return false;
    }
  }

  public static boolean deletePlayer(Player player, Context context) {
    try {
      Dao<Player, Integer> playerDao = ORMDatabaseHelper.getHelper(context).getPlayerDao();
      Dao<MatchPlayer, Integer> matchPlayerDao = ORMDatabaseHelper.getHelper(context).getMatchPlayerDao();
      // As in deleteMatch, the player's MatchPlayer rows are deleted before the player row.
      matchPlayerDao.delete(player.getMatchPlayers());
      playerDao.delete(player);

      return true;
    } catch (SQLException e) {
      e.printStackTrace();
      return false;
    }
  }
}
