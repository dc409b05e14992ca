/*
 * Reads and writes matches, the players taking part and their score entries through the
 * coordinator classes, behind one shared instance. Reads hand their result to a callback before
 * returning. Writes first change the Match or MatchPlayer objects passed in and then persist them,
 * so the caller's objects match what was stored. Each status change looks up the MatchStatus
 * entity by its constant, so status rows are never built here.
 */
package com.calnevel.companion.repo;

import android.content.Context;

import com.google.common.base.Preconditions;
import com.calnevel.companion.coord.CreateCoord;
import com.calnevel.companion.coord.DeleteCoord;
import com.calnevel.companion.coord.GetCoord;
import com.calnevel.companion.coord.UpdateCoord;
import com.calnevel.companion.model.Game;
import com.calnevel.companion.model.Match;
import com.calnevel.companion.model.MatchPlayer;
import com.calnevel.companion.model.MatchPlayerScore;
import com.calnevel.companion.model.MatchStatus;
import com.calnevel.companion.model.Player;
import com.calnevel.companion.repo.contract.MatchRepoContract;

import java.util.Date;
import java.util.List;

/**
 * Responsible for the reading and writing of Match and related entities
 */
public class MatchRepo implements MatchRepoContract {

    /**
     * Created on first use by getInstance and cleared by destroyInstance.
     */
    private static MatchRepo INSTANCE;

    private Context context; // necessary for calls to the DB

    /**
     * Only the first call's context is kept; later calls return the existing instance whatever
     * context they pass.
     */
    public static MatchRepo getInstance(Context context) {
        if(INSTANCE == null) INSTANCE = new MatchRepo(context);

        return INSTANCE;
    }

    public static void destroyInstance() { INSTANCE = null; }

    private MatchRepo(Context context) {
        this.context = context;
    }

    @Override
    public void getMatches(LoadMatchesCallback callback) {
        Preconditions.checkNotNull(callback);
        callback.onMatchesLoaded(GetCoord.getMatches(context));
    }

    @Override
    public void getMatch(int matchId, GetMatchCallback callback) {
        Preconditions.checkNotNull(callback);
        // The id is passed to GetCoord as given, with no check for zero or negative values.
        callback.onMatchLoaded(GetCoord.getMatch(matchId, context));
    }

    @Override
    public void getMatchPlayer(int matchPlayerId, GetMatchPlayerCallback callback, int clickType) {
        Preconditions.checkNotNull(callback);
        // clickType is not used here and is passed back to the callback unchanged.
        callback.onMatchPlayerLoaded(GetCoord.getMatchPlayer(matchPlayerId, context), clickType);
    }

    @Override
    public void getPlayersNotInMatch(int matchId, GetPlayersNotInMatchCallback callback) {
        Preconditions.checkNotNull(callback);
        callback.onPlayersNotInMatchLoaded(GetCoord.getPlayersNotInMatch(matchId, context));
    }

    @Override
    public Match saveMatch(int gameId, int targetScore, List<Player> players) {
        Preconditions.checkNotNull(gameId);

        // The game is loaded by id so the new match holds the stored Game object.
        Game game = GetCoord.getGame(gameId, context);
        // A new match always starts in the in-progress status with the given target score.
        Match match = new Match(game, GetCoord.getMatchStatus(MatchStatus.IN_PROGRESS, context), targetScore);
        // The match is created before any MatchPlayer is built from it, so each player row is made
        // against the match just created.
        CreateCoord.createMatch(match, context);

        // One MatchPlayer is created per player, in list order; an empty list leaves a match with
        // no players.
        for(Player player : players) CreateCoord.createMatchPlayer(new MatchPlayer(match, player), context);

        return match;
    }

    @Override
    public void addPlayer(Match match, Player player) {
        CreateCoord.createMatchPlayer(new MatchPlayer(match, player), context);
    }

    @Override
    public void addPlayerScore(MatchPlayer scoringPlayer, int pointsToAdd) {
        Preconditions.checkNotNull(scoringPlayer);
        // The running total is raised and saved, and a separate score row records just this
        // addition. For example, a total of 10 with pointsToAdd 5 stores 15 on the player and a
        // score row of 5.
        scoringPlayer.incrementScore(pointsToAdd);

        // The score row holds only this addition, while the player object now holds the new
        // running total.
        MatchPlayerScore score = new MatchPlayerScore(scoringPlayer, pointsToAdd);
        // The updated total is saved on the player before the score row is inserted.
        UpdateCoord.updateMatchPlayer(scoringPlayer, context);
        CreateCoord.createMatchPlayerScore(score, context);
    }

    @Override
    public void finishMatch(Match match, MatchPlayer winner) {
        Preconditions.checkNotNull(match);
        // Finishing sets three things on the match: the finished status, the winning Player, and
        // the finish time used later for time-played statistics.
        match.setMatchStatus(GetCoord.getMatchStatus(MatchStatus.FINISHED, context));
        match.setWinner(winner.getPlayer());
        match.setFinishTime(new Date());
        // The winner is flagged on the MatchPlayer too, so both records are saved below.
        winner.setWinner(true);

        UpdateCoord.updateMatch(match, context);
        UpdateCoord.updateMatchPlayer(winner, context);
    }

    @Override
    public void deleteMatch(Match match) {
        Preconditions.checkNotNull(match);
        DeleteCoord.deleteMatch(match, context);
    }

    @Override
    public void pauseMatch(Match match) {
        Preconditions.checkNotNull(match);
        // Only the status changes; resumeMatch sets it back to in progress.
        match.setMatchStatus(GetCoord.getMatchStatus(MatchStatus.PAUSED, context));
        UpdateCoord.updateMatch(match, context);
    }

    @Override
    public void resumeMatch(Match match) {
        Preconditions.checkNotNull(match);
        // In progress is the same status a new match starts with.
        match.setMatchStatus(GetCoord.getMatchStatus(MatchStatus.IN_PROGRESS, context));
        UpdateCoord.updateMatch(match, context);
    }

    @Override
    public int playMatchAgain(Match previousMatch) {
        Preconditions.checkNotNull(previousMatch);

        // The new match takes the previous game and target score but starts fresh in progress;
        // scores and winner are not copied.
        Match newMatch = new Match(previousMatch.getGame(), GetCoord.getMatchStatus(MatchStatus.IN_PROGRESS, context), previousMatch.getTargetScore());
        CreateCoord.createMatch(newMatch, context);

        // Each previous participant joins the new match as a new MatchPlayer built from the same
        // Player.
        for(MatchPlayer player : previousMatch.getMatchPlayers())
            CreateCoord.createMatchPlayer(new MatchPlayer(newMatch, player.getPlayer()), context);

        // The id is read only after createMatch, so it is the id of the newly created match.
        return newMatch.getID();
    }
}
