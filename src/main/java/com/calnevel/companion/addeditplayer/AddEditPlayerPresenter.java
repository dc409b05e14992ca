/*
 * Mediates between the add/edit-player view and PlayerRepo, and is also the repo's callback.
 * loadPlayer asks the repo for a player, and onPlayerLoaded fills the view and keeps that player
 * for a later delete. Creates report back through onPlayerSaveSuccess or onPlayerSaveFail, which
 * are passed straight to the view. Updates and deletes finish the view right after the repo call.
 */
package com.calnevel.companion.addeditplayer;

import com.calnevel.companion.model.Player;
import com.calnevel.companion.repo.PlayerRepo;
import com.calnevel.companion.repo.contract.PlayerRepoContract;

public class AddEditPlayerPresenter implements AddEditPlayerContract.Presenter, PlayerRepoContract.GetPlayerCallback {

  /**
   * Set only in onPlayerLoaded; confirmDeletePlayer deletes this object, and the delete button
   * that leads there is shown only from onPlayerLoaded.
   */
  private Player currentPlayer;

  private final PlayerRepo playersRepo;

  private final AddEditPlayerContract.View view;

  public AddEditPlayerPresenter(PlayerRepo playersRepo, AddEditPlayerContract.View view) {
    this.playersRepo = playersRepo;
    this.view = view;

    // Registers itself with the view so the view's presenter is in place as soon as construction
    // returns.
    this.view.setPresenter(this);
  }

  @Override
  public void start() {

  }

  @Override
  public void savePlayer(int playerId, String name, int colour){
    // An id of 0 marks a new player; any other value, negative included, takes the update path.
    if (playerId == 0) {
      createPlayer(name, colour);
    } else {
      updatePlayer(playerId, name, colour);
    }
  }

  @Override
  public void retainModel(String playerName, int colour) {
    Player player = new Player(playerName, colour);
    playersRepo.retainModel(player);
  }

  @Override
  public void loadPlayer(int playerId) {
    playersRepo.getPlayer(playerId, this);
  }

  @Override
  public void onPlayerLoaded(Player player) {
    currentPlayer = player;

    view.setName(currentPlayer.getName());
    view.setColour(currentPlayer.getColour());
    view.showDeleteButton();
  }

  private void createPlayer(String name, int colour) {
    Player player = new Player(name.trim(), colour);
    playersRepo.savePlayer(player, this);
  }

  private void updatePlayer(int playerId, String name, int colour) {
    // No callback is passed for updates, so the view finishes as soon as the repo call returns.
    playersRepo.updatePlayer(new Player(name.trim(), colour, playerId));
    view.finishActivity();
  }

  @Override
  public void onPlayerSaveSuccess(int id) {
    view.onPlayerSaveSuccess(id);
  }

  @Override
  public void onPlayerSaveFail(String message) {
    view.onPlayerSaveFail(message);
  }

  @Override
  public void deleteClicked() {
    view.showDeleteConfirmation();
  }

  @Override
  public void confirmDeletePlayer() {
    playersRepo.deletePlayer(currentPlayer);
    view.finishActivity();
  }
}
