/*
 * MatchPlayerScore maps one row of the ORMLite "MatchPlayerScore" table: a single score amount
 * recorded for one MatchPlayer. Its foreign link has no auto-refresh, so a loaded row holds a
 * MatchPlayer with only its ID set. Only the score amount is exposed.
 */
package com.calnevel.companion.model;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = MatchPlayerScore.TABLE_NAME)
public class MatchPlayerScore
{
    @DatabaseField(generatedId = true, columnName = MatchPlayerScore.FIELD_NAME_ID)
    private int                         ID;

    /**
     * Without foreignAutoRefresh, a MatchPlayer loaded through this field has only its ID
     * populated, and its other fields stay at their defaults until it is refreshed.
     */
    @DatabaseField(columnName = MatchPlayerScore.FIELD_NAME_MATCH_PLAYER, foreign = true)
    private MatchPlayer                 MatchPlayer;

    @DatabaseField(columnName = MatchPlayerScore.FIELD_NAME_SCORE)
    private int                         Score;

    public static final String          TABLE_NAME                  = "MatchPlayerScore";
    public static final String          FIELD_NAME_ID               = "_id";
    public static final String          FIELD_NAME_MATCH_PLAYER     = "MatchPlayer";
    public static final String          FIELD_NAME_SCORE            = "Score";

    public int                          getScore() { return this.Score; }

    public MatchPlayerScore()
    {
    }
    
    /**
     * The ID stays 0 until ORMLite inserts the row and assigns the generated key.
     */
    public MatchPlayerScore(MatchPlayer matchPlayer, int score)
    {
        this.MatchPlayer = matchPlayer;
        this.Score = score;
    }
}
