/*
 * MatchPlayer maps the join row between a Match and a Player in the ORMLite "MatchPlayer" table.
 * It carries the player's running Score, a winner flag and a Sequence value. Score changes only
 * through incrementScore and is stored apart from the individual MatchPlayerScore rows that
 * ORMLite gathers into matchPlayerScores. The match and player are foreign columns with
 * auto-refresh, so toString and getPlayer work on loaded objects.
 */
package com.calnevel.companion.model;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.field.ForeignCollectionField;
import com.j256.ormlite.table.DatabaseTable;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

@DatabaseTable(tableName = MatchPlayer.TABLE_NAME)
public class MatchPlayer
{
    @DatabaseField(generatedId = true, columnName = MatchPlayer.FIELD_NAME_ID)
    private int                         ID;

    @DatabaseField(columnName = MatchPlayer.FIELD_NAME_MATCH, foreign = true, foreignAutoRefresh = true)
    private Match                       Match;

    @DatabaseField(columnName = MatchPlayer.FIELD_NAME_PLAYER, foreign = true, foreignAutoRefresh = true)
    private Player                      Player;

    @DatabaseField(columnName = MatchPlayer.FIELD_NAME_SCORE)
    private int                         Score;

    @DatabaseField(columnName = MatchPlayer.FIELD_NAME_WINNER)
    private boolean                     Winner;

    /**
     * No constructor or setter assigns Sequence, so it stays 0 unless ORMLite reads a value from
     * the column.
     */
    @DatabaseField(columnName = MatchPlayer.FIELD_NAME_SEQUENCE)
    private int                         Sequence;

    /**
     * Filled by ORMLite from MatchPlayerScore rows whose MatchPlayer column points to this row,
     * and null on objects built with the value constructor.
     */
    @ForeignCollectionField
    private Collection<MatchPlayerScore> matchPlayerScores;

    public static final String          TABLE_NAME                  = "MatchPlayer";
    public static final String          FIELD_NAME_ID               = "_id";
    public static final String          FIELD_NAME_MATCH            = "Match";
    public static final String          FIELD_NAME_PLAYER           = "Player";
    public static final String          FIELD_NAME_SCORE            = "Score";
    public static final String          FIELD_NAME_WINNER           = "Winner";
    public static final String          FIELD_NAME_SEQUENCE         = "Sequence";

    public int                          getID()                 { return this.ID; }
    public Player                       getPlayer()             { return this.Player; }
    public Match                        getMatch()              { return this.Match; }
    public int                          getScore()              { return this.Score; }
    public boolean                      isWinner()              { return this.Winner; }
    public List<MatchPlayerScore>       getMatchPlayerScores()  { return new ArrayList<>(this.matchPlayerScores); }

    public void                         setWinner(boolean winner) { this.Winner = winner ; }
    /**
     * Adds the delta to the total, and a negative value lowers it: a Score of 10 followed by
     * incrementScore(-3) gives 7. No check against the match's target score is made.
     */
    public void                         incrementScore(int score) { this.Score += score; }

    public MatchPlayer()
    {
    }

    /**
     * A new entry starts at 0 points and not the winner. Score does not take the Game's
     * StartingScore.
     */
    public MatchPlayer(Match match, Player player)
    {
        this.Match  = match;
        this.Player = player;
        this.Score  = 0;
        this.Winner = false;
    }

    /**
     * Dereferences Player, so a loaded MatchPlayer needs its Player refreshed, which the
     * foreignAutoRefresh on that column provides.
     */
    @Override
    public String toString()
    {
        return this.Player.getName();
    }
}
