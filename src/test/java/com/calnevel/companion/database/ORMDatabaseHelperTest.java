/*
 * Builds a version 1 database by hand, with the old Game table and one row in it, and then opens
 * it through ORMDatabaseHelper. The test checks that the upgrade adds both win-by columns and
 * keeps the existing game readable.
 */
package com.calnevel.companion.database;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.calnevel.companion.AppTest;
import com.calnevel.companion.model.Game;

import org.junit.Test;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class ORMDatabaseHelperTest extends AppTest {

    @Test
    public void versionOneDatabaseGainsWinByColumns() throws Exception {
        // The file gets the name the helper opens, so the helper finds this version 1 file instead
        // of creating a new one.
        File path = context.getDatabasePath("ScoreCompanion.db");
        path.getParentFile().mkdirs();
        SQLiteDatabase old = SQLiteDatabase.openOrCreateDatabase(path, null);
        old.execSQL("CREATE TABLE `Game` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT, `Name` VARCHAR, "
                + "`TargetScore` INTEGER, `ReverseScoring` SMALLINT, `StartingScore` INTEGER)");
        old.execSQL("INSERT INTO `Game` (Name, TargetScore, ReverseScoring, StartingScore) VALUES ('Darts', 501, 0, 0)");
        // Marking the file as version 1 makes the helper run its upgrade path when it opens the
        // file.
        old.setVersion(1);
        // The file is closed before getHelper runs, so the helper opens it on its own.
        old.close();

        ORMDatabaseHelper helper = ORMDatabaseHelper.getHelper(context);
        List<String> columns = new ArrayList<>();
        Cursor cursor = helper.getWritableDatabase().rawQuery("PRAGMA table_info(`Game`)", null);
        while (cursor.moveToNext()) columns.add(cursor.getString(cursor.getColumnIndex("name")));
        cursor.close();
        assertTrue(columns.toString(), columns.contains("WinBy") && columns.contains("WinByValue"));

        List<Game> games = helper.getGameDao().queryForAll();
        assertEquals(1, games.size());
        assertEquals("Darts", games.get(0).getName());
        // The old row reads back with win-by false after the new columns are added.
        assertFalse(games.get(0).isWinBy());
    }
}
