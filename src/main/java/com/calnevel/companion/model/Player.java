/*
 * Player maps one row of the ORMLite "Player" table, holding a name and a colour value. ORMLite
 * fills matchPlayers from the MatchPlayer rows that point to this player when the object is read
 * from the database. The Selected flag has no DatabaseField annotation, so it exists only in
 * memory. toString returns the name, so a player shown as text appears by name.
 */
package com.calnevel.companion.model;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.field.ForeignCollectionField;
import com.j256.ormlite.table.DatabaseTable;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

@DatabaseTable(tableName = Player.TABLE_NAME)
public class Player
{
    @DatabaseField(generatedId = true, columnName = Player.FIELD_NAME_ID)
    private int                         ID;

    @DatabaseField(columnName = Player.FIELD_NAME_NAME)
    private String                      Name;

    @DatabaseField(columnName = Player.FIELD_NAME_COLOUR)
    private int                         Colour;

    /**
     * Null on objects built with the value constructors, since only ORMLite assigns it when
     * loading.
     */
    @ForeignCollectionField
    private Collection<MatchPlayer>     matchPlayers;

    /**
     * Not annotated, so it is never stored. A Player read from the database always starts with it
     * false.
     */
    private boolean                     Selected;

    public static final String          TABLE_NAME                  = "Player";
    public static final String          FIELD_NAME_ID               = "_id";
    public static final String          FIELD_NAME_NAME             = "Name";
    public static final String          FIELD_NAME_COLOUR           = "Colour";

    public int                          getID()             { return this.ID; }
    public String                       getName()           { return this.Name; }
    public int                          getColour()         { return this.Colour; }
    public boolean                      isSelected()        { return this.Selected; }
    /**
     * Returns a new list copied from the ORMLite collection, so the object must have been loaded
     * for the collection to exist.
     */
    public List<MatchPlayer>            getMatchPlayers()   { return new ArrayList<>(this.matchPlayers); }

    public void                         setSelected(boolean selected) { this.Selected = selected; }

    public Player()
    {
    }

    public Player(String name, int colour)
    {
        this.Name = name;
        this.Colour = colour;
    }

    /**
     * Sets ID directly, which otherwise is assigned only when ORMLite inserts the row.
     */
    public Player(String name, int colour, int id)
    {
        this.Name = name;
        this.Colour = colour;
        this.ID = id;
    }

    @Override
    public String toString()
    {
        return this.Name;
    }
}
