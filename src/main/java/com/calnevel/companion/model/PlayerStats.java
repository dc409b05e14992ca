/*
 * PlayerStats turns figures already added up for one player into a summary that is not stored in
 * the database. The constructor loads the Player and, when a last-match ID is given, the Match
 * through GetCoord using the Context it is passed. It also works out the whole-number win
 * percentage. All values are fixed at construction, as the class has no setters.
 */
package com.calnevel.companion.model;

import android.content.Context;

import com.calnevel.companion.coord.GetCoord;

public class PlayerStats
{
    private Player      Player;
    private int         TotalMatches;
    private int         TotalWins;
    private int         WinPercentage;
    private int         MinutesPlayed;
    private Match LastMatch;

    public Player       getPlayer()         { return this.Player; }
    public int          getTotalMatches()   { return this.TotalMatches; }
    public int          getTotalWins()      { return this.TotalWins; }
    public int          getWinPercentage()  { return this.WinPercentage; }
    public int          getMinutesPlayed()  { return this.MinutesPlayed; }
    public Match  getLastMatch()      { return this.LastMatch; }




    public PlayerStats(int       playerId,
                       int       totalMatches,
                       int       totalWins,
                       int       minutesPlayed,
                       int       lastMatchId,
                       Context   context)
    {
        // The player is looked up by ID through GetCoord at construction, so each PlayerStats
        // built triggers that lookup.
        this.Player         = GetCoord.getPlayer(playerId, context);
        this.TotalMatches   = totalMatches;
        this.TotalWins      = totalWins;
        // Integer division truncates: 2 wins from 3 matches gives 200 / 3 = 66. With 0 matches the
        // guard returns 0 and avoids dividing by zero.
        this.WinPercentage  = (totalMatches > 0 ? totalWins * 100 / totalMatches : 0);
        this.MinutesPlayed  = minutesPlayed;
        // An ID of 0 or below means no last match, so no lookup runs and LastMatch stays null.
        if (lastMatchId > 0)
        {
            this.LastMatch = GetCoord.getMatch(lastMatchId, context);
        }
    }
}
