/*
 * Pairs the add/edit-player screen with its presenter: the View takes display updates and save or
 * delete results, the Presenter takes user actions with a player id, where 0 means a new player.
 */
package com.calnevel.companion.addeditplayer;

import com.calnevel.companion.base.BasePresenter;
import com.calnevel.companion.base.BaseView;

public interface AddEditPlayerContract {

  interface View extends BaseView<Presenter> {

    void showDeleteButton();

    void hideDeleteButton();

    void finishActivity();

    void onPlayerSaveSuccess(int id);

    void onPlayerSaveFail(String message);

    void setName(String name);

    void setColour(int colour);

    void showDeleteConfirmation();
  }

  interface Presenter extends BasePresenter {

    void savePlayer(int playerId, String name, int colour);

    void loadPlayer(int playerId);

    void retainModel(String playerName, int colour);

    void deleteClicked();

    void confirmDeletePlayer();
  }
}
