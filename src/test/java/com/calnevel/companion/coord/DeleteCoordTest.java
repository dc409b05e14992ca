/*
 * Checks that deleting a game removes its matches and their match-player rows while other games'
 * matches stay, and that deleting a player removes only that player's match-player rows.
 */
package com.calnevel.companion.coord;

import com.calnevel.companion.AppTest;
import com.calnevel.companion.database.ORMDatabaseHelper;
import com.calnevel.companion.model.Game;
import com.calnevel.companion.model.Match;
import com.calnevel.companion.model.MatchPlayer;
import com.calnevel.companion.model.Player;

import org.junit.Test;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class DeleteCoordTest extends AppTest {

    /**
     * Reads every match-player row straight from the DAO, so the counts do not depend on any
     * coordinator query.
     */
    private List<MatchPlayer> matchPlayers() throws Exception {
        return ORMDatabaseHelper.getHelper(context).getMatchPlayerDao().queryForAll();
    }

    @Test
    public void deletesTakeTheirChildRows() throws Exception {
        Player ann = player("Ann", 0xFFFF0000);
        Player bob = player("Bob", 0xFF00FF00);
        Game darts = game("Darts", 501, false);
        Game chess = game("Chess", 1, false);
        // Darts gets two matches with three match-player rows between them, and Chess one match
        // with two rows, five rows in all.
        match(darts, 501, ann, bob);
        match(darts, 501, ann);
        Match kept = match(chess, 1, ann, bob);

        assertTrue(DeleteCoord.deleteGame(GetCoord.getGame(darts.getID(), context), context));
        assertNull(GetCoord.getGame(darts.getID(), context));
        List<Match> matches = GetCoord.getMatches(context);
        assertEquals(1, matches.size());
        assertEquals(kept.getID(), matches.get(0).getID());
        // After Darts is deleted, only the chess match's two rows remain, one for Ann and one for
        // Bob.
        assertEquals(2, matchPlayers().size());

        assertTrue(DeleteCoord.deletePlayer(GetCoord.getPlayer(bob.getID(), context), context));
        assertNull(GetCoord.getPlayer(bob.getID(), context));
        List<MatchPlayer> left = matchPlayers();
        // Deleting Bob leaves Ann's row in the chess match as the only one.
        assertEquals(1, left.size());
        assertEquals(ann.getID(), left.get(0).getPlayer().getID());
    }
}
