/*
 * Pairs the presenter and view interfaces of the add/edit game screen. The view passes raw field
 * text and clicks to the presenter, and the presenter answers through the view's fill, show and
 * finish methods.
 */
package com.calnevel.companion.addeditgame;

import com.calnevel.companion.base.BasePresenter;
import com.calnevel.companion.base.BaseView;

public interface AddEditGameContract {

    interface Presenter extends BasePresenter {

        /**
         * maxScore is the unparsed field text, and the presenter validates it.
         */
        void saveGame(int gameId, String gameName, String maxScore, boolean winBy);

        void retainModel(String gameName, String maxScore, boolean winBy);

        void loadGame(int gameId);

        void deleteClicked();

        void confirmDeleteGame();
    }

    interface View extends BaseView<Presenter> {

        void onGameSaveSuccess(int newGameId);

        void onGameSaveFail(String error);

        void finishActivity();

        void setName(String name);

        void setMaxScore(int maxScore);

        void setWinBy(boolean winBy);

        void showDeleteConfirmation();

        void showDeleteButton();

        void hideDeleteButton();

        void showValidationError();
    }
}
