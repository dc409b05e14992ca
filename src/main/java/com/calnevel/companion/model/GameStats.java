/*
 * GameStats holds summary figures for one Game and is not mapped to a database table. The
 * constructor sets only the game, so the counts start at 0 and LastMatch stays null until the
 * setters fill them. Sorting a list of these objects uses compareTo, which orders them by match
 * count.
 */
package com.calnevel.companion.model;

import android.support.annotation.NonNull;

public class GameStats implements Comparable<GameStats>
{
    private Game        Game;
    private int         TotalMatches;
    private int         TotalTimePlayed;
    private int         AverageTimePlayed;
    private Match       LastMatch;

    public Game         getGame()               { return this.Game; }
    public int          getTotalMatches()       { return this.TotalMatches; }
    public int          getTotalTimePlayed()    { return this.TotalTimePlayed; }
    public int          getAverageTimePlayed()  { return this.AverageTimePlayed; }
    public Match        getLastMatch()          { return this.LastMatch; }

    public void         setTotalMatches(int totalMatches)               { this.TotalMatches = totalMatches; }
    public void         setTotalTimePlayed(int totalTimePlayed)         { this.TotalTimePlayed = totalTimePlayed; }
    public void         setAverageTimePlayed(int averageTimePlayed)     { this.AverageTimePlayed = averageTimePlayed; }
    public void         setLastMatch(Match match)                       { this.LastMatch = match; }

    /**
     * TotalMatches, TotalTimePlayed and AverageTimePlayed start at 0 and LastMatch stays null
     * until the setters are called.
     */
    public GameStats(Game game)
    {
        this.Game = game;
    }

    @Override
    public int compareTo(@NonNull GameStats gameStats)
    {
        // Orders by ascending TotalMatches through subtraction: 5 compared with 3 gives 2, so the
        // object with 5 matches sorts after the one with 3.
        return this.TotalMatches - gameStats.getTotalMatches();
    }
}
