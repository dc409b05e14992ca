/*
 * Match maps one row of the ORMLite "Match" table: a single play of a Game, with its status, start
 * and finish times, winner and target score. The game, status and winner are foreign columns with
 * auto-refresh, so reading a Match also loads those rows. ORMLite fills matchPlayers from
 * MatchPlayer rows that point back to this match. The value constructor stamps the start time, and
 * the setters later record status changes, the finish time and the winner.
 */
package com.calnevel.companion.model;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.field.ForeignCollectionField;
import com.j256.ormlite.table.DatabaseTable;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.List;

@DatabaseTable(tableName = Match.TABLE_NAME)
public class Match
{
    @DatabaseField(generatedId = true, columnName = Match.FIELD_NAME_ID)
    private int                         ID;

    /**
     * foreignAutoRefresh makes ORMLite query the Game row when it reads the Match. Without it only
     * the Game's ID would be set, and getGameName and isGameWinBy would read empty fields.
     */
    @DatabaseField(columnName = Match.FIELD_NAME_GAME, foreign = true, foreignAutoRefresh = true)
    private Game                        Game;

    @DatabaseField(columnName = Match.FIELD_NAME_MATCH_STATUS, foreign = true, foreignAutoRefresh = true)
    private MatchStatus                 MatchStatus;

    @DatabaseField(columnName = Match.FIELD_NAME_START_TIME)
    private Date                        StartTime;

    @DatabaseField(columnName = Match.FIELD_NAME_FINISH_TIME)
    private Date                        FinishTime;

    /**
     * Null until setWinner is called, so a match that is not finished stores no winner.
     */
    @DatabaseField(columnName = Match.FIELD_NAME_WINNER, foreign = true, foreignAutoRefresh = true)
    private Player                      Winner;

    /**
     * Kept separately from the Game's TargetScore and set from the constructor argument, so a
     * match keeps its own target even if the game row changes later.
     */
    @DatabaseField(columnName = Match.FIELD_NAME_TARGET_SCORE)
    private int                         TargetScore;

    @ForeignCollectionField
    private Collection<MatchPlayer>     matchPlayers;


    public static final String          TABLE_NAME                  = "Match";
    public static final String          FIELD_NAME_ID               = "_id";
    public static final String          FIELD_NAME_GAME             = "Game";
    public static final String          FIELD_NAME_MATCH_STATUS     = "MatchStatus";
    public static final String          FIELD_NAME_START_TIME       = "StartTime";
    public static final String          FIELD_NAME_FINISH_TIME      = "FinishTime";
    public static final String          FIELD_NAME_WINNER           = "Winner";
    public static final String          FIELD_NAME_TARGET_SCORE     = "TargetScore";

    public int                          getID()             { return this.ID; }
    public Game                         getGame()           { return this.Game; }
    /**
     * getGameName and isGameWinBy both dereference Game, so they need a match that was built with
     * a game or loaded with its Game refreshed.
     */
    public String                       getGameName()       { return this.Game.getName(); }
    public boolean                      isGameWinBy()       { return this.Game.isWinBy(); }
    public MatchStatus                  getMatchStatus()    { return this.MatchStatus; }
    public Date                         getStartTime()      { return this.StartTime; }
    public Date                         getFinishTime()     { return this.FinishTime; }
    /**
     * Returns a new list that copies the ORMLite collection. The collection is null on a Match
     * built with the value constructor, so this needs a loaded object.
     */
    public List<MatchPlayer>            getMatchPlayers()   { return new ArrayList<>(this.matchPlayers); }
    public int                          getTargetScore()    { return this.TargetScore; }
    public Player                       getWinner()         { return this.Winner; }

    public void                         setMatchStatus(MatchStatus status) { this.MatchStatus = status; }
    public void                         setFinishTime(Date time) { this.FinishTime = time; }
    public void                         setWinner(Player winner) { this.Winner = winner; }

    /**
     * Required by ORMLite to create objects when it reads rows.
     */
    public Match()
    {
    }

    /**
     * StartTime is set to the moment of construction. FinishTime and Winner stay null, and ID
     * stays 0 until the row is inserted.
     */
    public Match(Game game, MatchStatus status, int targetScore)
    {
        this.Game = game;
        this.MatchStatus = status;
        this.StartTime = new Date();
        this.TargetScore = targetScore;
    }
}
