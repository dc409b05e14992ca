/*
 * Declares match reads and writes, and the callbacks through which reads return. Create, update
 * and delete calls return directly, and saveMatch and playMatchAgain hand back the new match or
 * its id.
 */
package com.calnevel.companion.repo.contract;

import com.calnevel.companion.model.Match;
import com.calnevel.companion.model.MatchPlayer;
import com.calnevel.companion.model.Player;

import java.util.List;

/**
 * Overall contract for the reading/writing of Match and related entities
 */
public interface MatchRepoContract {

    void getMatches(LoadMatchesCallback callback);
    void getMatch(int matchId, GetMatchCallback callback);
    /**
     * clickType is handed back unchanged to onMatchPlayerLoaded.
     */
    void getMatchPlayer(int matchPlayerId, GetMatchPlayerCallback callback, int clickType);
    void getPlayersNotInMatch(int matchId, GetPlayersNotInMatchCallback callback);

    /**
     * Creates the match and one MatchPlayer per listed player, and returns the created Match.
     */
    Match saveMatch(int gameId, int targetScore, List<Player> players);
    void addPlayer(Match match, Player player);
    /**
     * Adds pointsToAdd to the player's running total and records the addition as its own score
     * entry.
     */
    void addPlayerScore(MatchPlayer player, int pointsToAdd);
    /**
     * Marks the match finished and records the winner on both the match and the winning
     * MatchPlayer.
     */
    void finishMatch(Match match, MatchPlayer winner);
    void deleteMatch(Match match);
    void pauseMatch(Match match);
    void resumeMatch(Match match);
    int playMatchAgain(Match match); // returns ID of the new match

    interface LoadMatchesCallback {
        void onMatchesLoaded(List<Match> matches);
    }

    interface GetMatchCallback {
        void onMatchLoaded(Match match);
    }

    interface GetMatchPlayerCallback {
        void onMatchPlayerLoaded(MatchPlayer matchPlayer, int clickType);
    }

    interface GetPlayersNotInMatchCallback {
        void onPlayersNotInMatchLoaded(List<Player> players);
    }
}
