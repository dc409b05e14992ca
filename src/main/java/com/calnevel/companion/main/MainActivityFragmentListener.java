package com.calnevel.companion.main;

/**
 * The interface that represents the listener that handles callbacks from the fragments
 * of the {@link MainActivity}
 */
public interface MainActivityFragmentListener {

    /**
     * Sets the activity title and the visibility of the stats button
     *
     * @param title  the new activity title
     * @param statsVisible whether or not the stats button is visible
     */
    void setActivityTitle(final String title, final boolean statsVisible);
}
