/*
 * Validates add/edit game input, routes it to the game repository and reports the outcome to the
 * view. A new game is saved with this object as its callback, and the repository's success or
 * failure is forwarded to the view. An update finishes the screen at once, without a callback. A
 * loaded game is stored as currentGame, and a later confirmed delete removes it.
 */
package com.calnevel.companion.addeditgame;

import com.calnevel.companion.model.Game;
import com.calnevel.companion.repo.GameRepo;
import com.calnevel.companion.repo.contract.GameRepoContract;

public class AddEditGamePresenter implements AddEditGameContract.Presenter, GameRepoContract.GetGameCallback {

    private final GameRepo gamesRepo;

    private final AddEditGameContract.View view;

    /**
     * Set only by onGameLoaded; deletion acts on this game, and the delete button appears only
     * after it is set.
     */
    private Game currentGame;

    public AddEditGamePresenter(GameRepo gamesRepository,
                                AddEditGameContract.View view) {
        this.gamesRepo = gamesRepository;
        this.view = view;

        view.setPresenter(this);
    }

    @Override
    public void saveGame(int gameId, String gameName, String maxScore, boolean winBy) {

        // An empty name, or a score that is empty or past the int range, fails validation, so
        // parseInt below always succeeds.
        if (validateGame(gameName, maxScore)) {

            if (gameId == 0) {
                createGame(gameName, Integer.parseInt(maxScore), winBy);
            } else {
                updateGame(gameId, gameName, Integer.parseInt(maxScore), winBy);
            }
        } else {
            view.showValidationError();
        }
    }

    @Override
    public void retainModel(String gameName, String maxScore, boolean winBy) {
        // An empty score field, or one past the int range, is kept as 0.
        int intMaxScore = 0;
        try {
            intMaxScore = Integer.parseInt(maxScore);
        } catch (NumberFormatException e) {
            // kept as 0
        }

        // Built without an id, so the retained draft has none; for example, a score of "12a" is
        // kept as 0.
        Game model = new Game(gameName, intMaxScore, winBy);
        gamesRepo.retainModel(model);
    }

    private boolean validateGame(String gameName, String maxScore) {
        try {
            // Only parseability is checked, so a negative score such as "-5" passes.
            Integer.parseInt(maxScore);
        } catch (NumberFormatException e) {
            return false;
        }
        // The name is compared only to the empty string, so a name made of spaces passes.
        return !gameName.equals("");
    }

    @Override
    public void loadGame(int gameId) {
        gamesRepo.getGame(gameId, this);
    }

    @Override
    public void deleteClicked() {
        view.showDeleteConfirmation();
    }

    @Override
    public void confirmDeleteGame() {
        gamesRepo.deleteGame(currentGame);
        // The screen finishes right after the delete request, without waiting for a result.
        view.finishActivity();
    }

    @Override
    public void onGameLoaded(Game game) {

        currentGame = game;

        view.setName(currentGame.getName());
        view.setMaxScore(currentGame.getTargetScore());
        view.setWinBy(currentGame.isWinBy());
        view.showDeleteButton();
    }

    private void createGame(String name, int maxScore, boolean winBy) {
        Game newGame = new Game(name, maxScore, winBy);

        gamesRepo.saveGame(newGame, this);
    }

    private void updateGame(int gameId, String name, int maxScore, boolean winBy) {
        // The view finishes right after this call, with no success or failure reported.
        gamesRepo.updateGame(new Game(name, maxScore, winBy, gameId));
        view.finishActivity();
    }

    @Override
    public void onGameSaveSuccess(int newGameId) {
        view.onGameSaveSuccess(newGameId);
    }

    @Override
    public void onGameSaveFail(String error) {
        view.onGameSaveFail(error);
    }

    /**
     * Nothing to set up here; loadGame drives the loading.
     */
    @Override
    public void start() {
    }
}
