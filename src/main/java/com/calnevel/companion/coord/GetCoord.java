/*
 * Static read helpers over the ORMLite DAOs. List queries start from an empty list and single-row
 * lookups from null; on failure the exception text is logged to Crashlytics and that starting
 * value is returned, so callers get an empty list or null instead of an exception.
 * getPlayersNotInMatch filters players with a subquery, and getPlayerStats runs one raw SQL
 * statement that computes per-player totals and maps each row to a PlayerStats.
 */
package com.calnevel.companion.coord;

import android.content.Context;

import com.crashlytics.android.Crashlytics;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.dao.GenericRawResults;
import com.j256.ormlite.dao.RawRowMapper;
import com.j256.ormlite.stmt.PreparedQuery;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.Where;
import com.calnevel.companion.database.ORMDatabaseHelper;
import com.calnevel.companion.model.Game;
import com.calnevel.companion.model.Match;
import com.calnevel.companion.model.MatchPlayer;
import com.calnevel.companion.model.MatchStatus;
import com.calnevel.companion.model.Player;
import com.calnevel.companion.model.PlayerStats;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class GetCoord {

  public static List<Match> getMatches(Context context) {
    List<Match> matches = new ArrayList<Match>();
    try {
      Dao<Match, Integer> matchDao = ORMDatabaseHelper.getHelper(context).getMatchDao();
      QueryBuilder<Match, Integer> qb = matchDao.queryBuilder();

      // false means descending, so the most recently started match comes first.
      qb.orderBy("StartTime", false);

      PreparedQuery<Match> pg = qb.prepare();

      // On success the query's own list replaces the empty default.
      matches = matchDao.query(pg);
    } catch (SQLException e) {
      Crashlytics.log(e.toString());
    }

    return matches;
  }

  public static List<Player> getPlayers(Context context) {
    List<Player> players = new ArrayList<Player>();
    try {
      Dao<Player, Integer> playerDao = ORMDatabaseHelper.getHelper(context).getPlayerDao();
      players = playerDao.queryForAll();
    } catch (SQLException e) {
      Crashlytics.log(e.toString());
    }

    return players;
  }

  public static List<Player> getPlayersNotInMatch(int matchID, Context context) {
    List<Player> players = new ArrayList<Player>();
    try {
      Dao<Player, Integer> playerDao = ORMDatabaseHelper.getHelper(context).getPlayerDao();

      Dao<MatchPlayer, Integer> matchPlayerDao = ORMDatabaseHelper.getHelper(context).getMatchPlayerDao();
      QueryBuilder<MatchPlayer, Integer> matchPlayerQuery = matchPlayerDao.queryBuilder();
      // Subquery: the Player column of every MatchPlayer row whose Match is matchID.
      Where<MatchPlayer, Integer> matchPlayerWhere = matchPlayerQuery.selectColumns("Player").where();
      matchPlayerWhere.eq("Match", matchID);

      QueryBuilder<Player, Integer> playerQuery = playerDao.queryBuilder();
      Where<Player, Integer> playerWhere = playerQuery.where();
      // Keeps players whose _id is not in that subquery; e.g. with players 1 to 4 and match 7
      // holding players 1 and 3, the result is players 2 and 4. A match with no players gives
      // every player.
      playerWhere.notIn("_id", matchPlayerQuery);

      players = playerQuery.query();
    } catch (SQLException e) {
      Crashlytics.log(e.toString());
    }

    return players;
  }

  public static List<Game> getGames(Context context) {
    List<Game> games = new ArrayList<Game>();
    try {
      Dao<Game, Integer> gameDao = ORMDatabaseHelper.getHelper(context).getGameDao();
      games = gameDao.queryForAll();
    } catch (SQLException e) {
      Crashlytics.log(e.toString());
    }

    return games;
  }

  public static Game getGame(int gameID, Context context) {
    Game game = null;
    try {
      Dao<Game, Integer> gameDao = ORMDatabaseHelper.getHelper(context).getGameDao();
      // queryForId gives null when no row has the id, the same value returned after a failure, so
      // null alone does not show which happened; any Exception is caught here.
      game = gameDao.queryForId(gameID);
    } catch (Exception e) {
      Crashlytics.log(e.toString());
    }

    return game;
  }

  public static Player getPlayer(int playerID, Context context) {
    Player player = null;
    try {
      Dao<Player, Integer> playerDao = ORMDatabaseHelper.getHelper(context).getPlayerDao();
      player = playerDao.queryForId(playerID);
    } catch (Exception e) {
      Crashlytics.log(e.toString());
    }

    return player;
  }

  public static Match getMatch(int matchID, Context context) {
    Match match = null;
    try {
      Dao<Match, Integer> matchDao = ORMDatabaseHelper.getHelper(context).getMatchDao();
      match = matchDao.queryForId(matchID);
    } catch (Exception e) {
      Crashlytics.log(e.toString());
    }

    return match;
  }

  public static MatchPlayer getMatchPlayer(int matchPlayerID, Context context) {
    MatchPlayer matchPlayer = null;
    try {
      Dao<MatchPlayer, Integer> matchPlayerDao = ORMDatabaseHelper.getHelper(context).getMatchPlayerDao();
      matchPlayer = matchPlayerDao.queryForId(matchPlayerID);
    } catch (Exception e) {
      Crashlytics.log(e.toString());
    }

    return matchPlayer;
  }

  public static MatchStatus getMatchStatus(int matchStatusID, Context context) {
    MatchStatus matchStatus = null;
    try {
      Dao<MatchStatus, Integer> matchStatusDao = ORMDatabaseHelper.getHelper(context).getMatchStatusDao();
      matchStatus = matchStatusDao.queryForId(matchStatusID);
    } catch (Exception e) {
      Crashlytics.log(e.toString());
    }

    return matchStatus;
  }

  public static List<PlayerStats> getPlayerStats(final Context context) {
    List<PlayerStats> stats = new ArrayList<PlayerStats>();
    try {
      Dao<Player, Integer> playerDao = ORMDatabaseHelper.getHelper(context).getPlayerDao();
      // One row per player, sorted by TotalWins descending. TotalMatches counts the player's
      // MatchPlayer rows, TotalWins counts matches whose Winner is the player, and LastMatch is
      // the highest match id they took part in. MinutesPlayed sums, over their matches with
      // MatchStatus 2, the julianday difference in days times 1440: e.g. 10:00 to 10:45 is 0.03125
      // days, giving 45 minutes.
      GenericRawResults<PlayerStats> rawResults =
        playerDao.queryRaw(
          "select distinct p._id, " +
            "(select count (_id) from MatchPlayer where Player = p._id) as TotalMatches, " +
            "(select count(_id) from Match where Winner = p._id) as TotalWins, " +
            "(select sum(((julianday(m.FinishTime) - julianday(m.StartTime)) * 1440)) from Match m inner join MatchPlayer mp on mp.Match = m._id where mp.Player = p._id and m.MatchStatus = 2) as MinutesPlayed, " +
            "(select max(m._id) from Match m inner join MatchPlayer mp on mp.Match = m._id where mp.Player = p._id) as LastMatch " +
            "from Player p order by TotalWins desc",
          new RawRowMapper<PlayerStats>() {
            @Override
            public PlayerStats mapRow(String[] columnNames, String[] resultColumns) {
              // sum and max yield NULL for a player with no qualifying matches, mapped here to 0;
              // the value is parsed as a double and truncated, so 44.9 minutes becomes 44.
              int minutesPlayed = resultColumns[3] != null ? (int) Double.parseDouble(resultColumns[3]) : 0;
              int lastMatch = resultColumns[4] != null ? (int) Double.parseDouble(resultColumns[4]) : 0;
              // Columns are read by position in select order: 0 is the id, 1 TotalMatches, 2
              // TotalWins. The counts are never NULL, so they are parsed directly, and the
              // captured context is passed to each PlayerStats.
              return new PlayerStats(Integer.parseInt(resultColumns[0]), Integer.parseInt(resultColumns[1]), Integer.parseInt(resultColumns[2]), minutesPlayed, lastMatch, context);

            }
          });

      // getResults reads all the rows into a list.
      stats = rawResults.getResults();
    } catch (SQLException e) {
      Crashlytics.log(e.toString());
    }

    return stats;
  }
}
