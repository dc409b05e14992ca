/*
 * Game maps one row of the ORMLite "Game" table and describes a kind of game: its name, target
 * score, reverse-scoring and win-by flags, win-by margin and starting score. The public string
 * constants hold the table and column names, so annotations and other queries use the same names.
 * ORMLite fills the matches collection from Match rows whose Game column refers to this row, but
 * only when the object is read through ORMLite. The two value constructors always set
 * ReverseScoring to false and leave WinByValue and StartingScore at 0.
 */
package com.calnevel.companion.model;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.field.ForeignCollectionField;
import com.j256.ormlite.table.DatabaseTable;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

@DatabaseTable(tableName = Game.TABLE_NAME)
public class Game
{
    /**
     * Stays 0 on a new object until ORMLite inserts it and writes back the generated key.
     */
    @DatabaseField(generatedId = true, columnName = Game.FIELD_NAME_ID)
    private int                         ID;

    @DatabaseField(columnName = Game.FIELD_NAME_NAME)
    private String                      Name;

    /**
     * Stored under FIELD_NAME_MAX_SCORE, whose value is "TargetScore", so the column name matches
     * the field even though the constant's name differs.
     */
    @DatabaseField(columnName = Game.FIELD_NAME_MAX_SCORE)
    private int                         TargetScore;

    @DatabaseField(columnName = Game.FIELD_NAME_REVERSE_SCORING)
    private boolean                     ReverseScoring;

    @DatabaseField(columnName = Game.FIELD_NAME_WIN_BY)
    private boolean                     WinBy;

    @DatabaseField(columnName = Game.FIELD_NAME_WIN_BY_VALUE)
    private int                         WinByValue;

    @DatabaseField(columnName = Game.FIELD_NAME_STARTING_SCORE)
    private int                         StartingScore;

    /**
     * Null on objects built with the value constructors, because only ORMLite assigns this
     * collection when loading a row.
     */
    @ForeignCollectionField
    private Collection<Match>           matches;

    public static final String          TABLE_NAME                  = "Game";
    public static final String          FIELD_NAME_ID               = "_id";
    public static final String          FIELD_NAME_NAME             = "Name";
    public static final String          FIELD_NAME_MAX_SCORE        = "TargetScore";
    public static final String          FIELD_NAME_REVERSE_SCORING  = "ReverseScoring";
    public static final String          FIELD_NAME_WIN_BY           = "WinBy";
    public static final String          FIELD_NAME_WIN_BY_VALUE     = "WinByValue";
    public static final String          FIELD_NAME_STARTING_SCORE   = "StartingScore";

    public int                          getID()             { return this.ID; }
    public String                       getName()           { return this.Name; }
    public int                          getTargetScore()    { return this.TargetScore; }
    public boolean                      isWinBy()           { return this.WinBy; }
    public int                          getWinByValue()     { return this.WinByValue; }
    public boolean                      isReverseScoring()  { return this.ReverseScoring; }
    /**
     * Copies the collection into a new ArrayList, so changes to the returned list do not touch the
     * collection ORMLite holds.
     */
    public List<Match>                  getMatches()        { return new ArrayList<>(this.matches); }

    /**
     * ORMLite needs a no-argument constructor to create objects when it reads rows.
     */
    public Game()
    {
    }

    public Game(String name, int targetScore, boolean winBy)
    {
        this.Name           = name;
        this.TargetScore    = targetScore;
        this.ReverseScoring = false;
        this.WinBy          = winBy;
    }

    /**
     * Also sets ID directly, which otherwise is assigned only when the row is inserted.
     */
    public Game(String name, int targetScore, boolean winBy, int id)
    {
        this.Name           = name;
        this.TargetScore    = targetScore;
        this.ReverseScoring = false;
        this.WinBy          = winBy;
        this.ID             = id;
    }

    /**
     * Returns only the name, so anything that shows a Game as text displays its name.
     */
    @Override
    public String toString()
    {
        return this.Name;
    }
}
