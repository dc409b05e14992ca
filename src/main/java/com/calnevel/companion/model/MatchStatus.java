/*
 * MatchStatus maps the ORMLite "MatchStatus" lookup table, where each row holds a status label and
 * a colour value. Its ID is supplied by the caller rather than generated by the database.
 * IN_PROGRESS, FINISHED and PAUSED are ID values that code can compare with getID() or use to find
 * a row. toString returns the label.
 */
package com.calnevel.companion.model;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = MatchStatus.TABLE_NAME)
public class MatchStatus
{
    /**
     * id = true, unlike generatedId, means the caller supplies the key. Inserting two statuses
     * with the same ID clashes on the primary key.
     */
    @DatabaseField(id = true, columnName = MatchStatus.FIELD_NAME_ID)
    private int                         ID;

    @DatabaseField(columnName = MatchStatus.FIELD_NAME_STATUS)
    private String                      Status;

    @DatabaseField(columnName = MatchStatus.FIELD_NAME_COLOUR)
    private int                         Colour;

    public static final String          TABLE_NAME                  = "MatchStatus";
    public static final String          FIELD_NAME_ID               = "_id";
    public static final String          FIELD_NAME_STATUS           = "Status";
    public static final String          FIELD_NAME_COLOUR           = "Colour";

    /**
     * These are row IDs, not column values, and they must match the IDs used when the status rows
     * are created.
     */
    public static final int             IN_PROGRESS                 = 1;
    public static final int             FINISHED                    = 2;
    public static final int             PAUSED                      = 3;

    public int                          getID()                     { return this.ID; }
    public String                       getStatus()                 { return this.Status; }
    public int                          getColour()                 { return this.Colour; }


    public MatchStatus()
    {
    }

    /**
     * Sets the ID explicitly, as this table's key is not generated.
     */
    public MatchStatus(int id, String status, int colour)
    {
        this.ID = id;
        this.Status = status;
        this.Colour = colour;
    }

    /**
     * Returns the label, so a status shown as text reads as its Status string.
     */
    @Override
    public String toString()
    {
        return this.Status;
    }
}
