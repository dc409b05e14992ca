/*
 * Defines the score-entry pairing: the presenter receives the player id and keypad actions, and
 * the view shows player details, rewrites the score text and finishes with or without a result.
 */
package com.calnevel.companion.inputscore;

import com.calnevel.companion.base.BasePresenter;
import com.calnevel.companion.base.BaseView;

public interface InputScoreContract {

    interface View extends BaseView<Presenter> {

        void setPlayerName(String name);
        
        void setCurrentScore(int totalScore);
        
        void setBackground(int colour);

        /**
         * Appends one digit to the score text.
         */
        void addNumber(int number);

        void setInputNumber(String number);

        /**
         * Receives text the presenter has already shortened.
         */
        void deleteInputNumber(String number);

        void cancelScore();

        void confirmScore();

    }

    interface Presenter extends BasePresenter {

        void loadPlayer(int matchPlayerId);
        
        void inputNumber(int number);

        void inputNumberDelete(String currentNumber);

        void positiveNegativeToggled(String currentNumber);

        void confirmScore();

    }

}
