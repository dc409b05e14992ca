/*
 * Turns keypad actions into new score text without storing anything itself: the view passes the
 * current text in, and the presenter sends the replacement back. Loading a player asks MatchRepo
 * for it with this object as the callback, and on arrival pushes the name, total and colour to the
 * view.
 */
package com.calnevel.companion.inputscore;

import com.calnevel.companion.model.MatchPlayer;
import com.calnevel.companion.repo.MatchRepo;
import com.calnevel.companion.repo.contract.MatchRepoContract;

public class InputScorePresenter implements InputScoreContract.Presenter, MatchRepoContract.GetMatchPlayerCallback {

    private final MatchRepo matchRepo;
    private final InputScoreContract.View view;

    public InputScorePresenter(MatchRepo matchRepo, InputScoreContract.View view) {
        this.matchRepo = matchRepo;
        this.view = view;
        // Registers itself with the view so the view's calls reach this presenter.
        this.view.setPresenter(this);
    }

    @Override
    public void start() {

    }

    @Override
    public void loadPlayer(int matchPlayerId) {
        // The third argument comes back as clickType in onMatchPlayerLoaded, which this class
        // ignores.
        matchRepo.getMatchPlayer(matchPlayerId, this, 0);
    }

    @Override
    public void onMatchPlayerLoaded(MatchPlayer matchPlayer, int clickType) {
        view.setPlayerName(matchPlayer.getPlayer().getName());
        view.setCurrentScore(matchPlayer.getScore());
        view.setBackground(matchPlayer.getPlayer().getColour());
    }

    @Override
    public void inputNumber(int number) {
        view.addNumber(number);
    }

    @Override
    public void inputNumberDelete(String currentNumber) {
        // Drops the last character, so "-42" becomes "-4" and "-" becomes ""; empty text stays
        // empty instead of failing in substring.
        String newText = currentNumber.length() > 0 ? currentNumber.substring(0, currentNumber.length() - 1) : "";
        view.deleteInputNumber(newText);
    }

    @Override
    public void positiveNegativeToggled(String currentNumber) {
        // Empty text becomes "-"; text starting with '-' has its minus characters removed, so
        // "-42" becomes "42"; anything else gets a leading minus, so "42" becomes "-42".
        currentNumber = (currentNumber.equals("")) ? "-" + currentNumber : (currentNumber.charAt(0) == '-') ? currentNumber.replace("-", "") : "-" + currentNumber;
        view.setInputNumber(currentNumber);
    }

    @Override
    public void confirmScore() {
        // Hands straight back to the view, which reads the field and builds the result.
        view.confirmScore();
    }

}
