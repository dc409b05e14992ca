/*
 * Runs the screen where the user picks a game, a target score and a set of players, then starts a
 * match. onCreate applies the stored theme, wires the spinner, the player list and both buttons,
 * and builds a NewMatchPresenter, which registers itself back through setPresenter. Each onResume
 * calls presenter.start, and the loaded data comes back through setGames and setPlayers. Choosing
 * a game fills the score field through setDefaultMaxScore. The start button checks the input here
 * first, then hands the checked players and the parsed score to saveMatch, which ends in
 * showValidationError or launchNewMatch.
 */
package com.calnevel.companion.newmatch;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Toast;

import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.CustomEvent;
import com.google.common.base.Preconditions;
import com.calnevel.companion.R;
import com.calnevel.companion.custom.RecyclerViewEmpty;
import com.calnevel.companion.model.Game;
import com.calnevel.companion.model.Player;
import com.calnevel.companion.playmatch.PlayMatchActivity;
import com.calnevel.companion.repo.GameRepo;
import com.calnevel.companion.repo.MatchRepo;
import com.calnevel.companion.repo.PlayerRepo;

import java.util.List;

public class NewMatchActivity extends Activity implements View.OnClickListener,
        NewMatchContract.View, AdapterView.OnItemSelectedListener {

    private NewMatchContract.Presenter presenter;

    /**
     * Assigned only in setPlayers, so it stays null until the presenter has delivered the player
     * list.
     */
    private PlayerListAdapter adapter;

    // UI References
    private Spinner spinnerGames;
    private EditText targetScore;
    private RecyclerViewEmpty playerRecyclerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this);
        // The default of true selects the dark theme when the preference has never been stored.
        boolean isDarkTheme = preferences.getBoolean(getString(R.string.pref_key_theme), true);
        // The theme is set before super.onCreate and setContentView so that the inflated layout is
        // styled with it.
        setTheme(isDarkTheme ? R.style.AppThemeDark : R.style.AppThemeLight);

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_match);

        spinnerGames = (Spinner) findViewById(R.id.games);
        targetScore = (EditText) findViewById(R.id.match_max_score);
        playerRecyclerView = (RecyclerViewEmpty) findViewById(R.id.list_players);

        spinnerGames.setOnItemSelectedListener(this);

        playerRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        playerRecyclerView.setEmptyView(findViewById(R.id.list_empty));

        Button start = (Button) findViewById(R.id.start_new_match);
        Button cancel = (Button) findViewById(R.id.cancel_new_match);
        start.setOnClickListener(this);
        cancel.setOnClickListener(this);

        // The presenter's constructor calls setPresenter(this), so this assignment and the one in
        // setPresenter store the same object.
        this.presenter = new NewMatchPresenter(GameRepo.getInstance(this),
                PlayerRepo.getInstance(this), MatchRepo.getInstance(this), this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // This runs on every resume, so coming back to the screen reloads both lists and replaces
        // both adapters.
        this.presenter.start();
    }

    @Override
    public void setPresenter(NewMatchContract.Presenter presenter) {
        this.presenter = Preconditions.checkNotNull(presenter);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.start_new_match:
                // validateNewMatch has already parsed the target score, so parseInt succeeds here.
                if(validateNewMatch()) {
                    // Only the checked players are passed. The presenter checks them again and
                    // saves the match under whichever game it last received from selectGame.
                    presenter.saveMatch(adapter.getSelectedItems(), Integer.parseInt(targetScore.getText().toString()));
                }
                else {
                    // The same toast appears whether no player is checked or the score failed to
                    // parse.
                    displayValidationToast();
                }
                break;
            case R.id.cancel_new_match:
                presenter.cancelMatch();
                break;
        }
    }

    /**
     * A match can start only when at least one player row is checked and the target score field
     * holds a number within the int range.
     */
    private boolean validateNewMatch() {
        // getSelectedItems builds a new list on every call, so the size test decides the result.
        // For example, zero checked rows gives false.
        boolean validPlayerSelection = adapter.getSelectedItems() != null && adapter.getSelectedItems().size() != 0;
        boolean validTargetScore = true;

        try {
            // For example, "" and "12a" throw, "-5" parses and passes, and "3000000000" exceeds
            // the int range and throws.
            Integer.parseInt(targetScore.getText().toString());
        } catch (NumberFormatException e) {
            validTargetScore = false;
        }

        return (validPlayerSelection && validTargetScore);
    }

    private void displayValidationToast() {
        Toast.makeText(this, R.string.new_match_validation_target_score,Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // Get selected game
        Game game = (Game) spinnerGames.getItemAtPosition(position);
        // The spinner's items come from the ArrayAdapter built in setGames, so each item is a
        // Game.
        presenter.selectGame(game);
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
        // Passing null clears the presenter's selected game and leaves the score field as it is.
        presenter.selectGame(null);
    }

    @Override
    public void setGames(List<Game> games) {
        // Bind the list of games to the spinner view.
        ArrayAdapter<Game> adapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_dropdown_item, games);
        // A new ArrayAdapter is built on each call, and it shows each Game through its toString.
        spinnerGames.setAdapter(adapter);
    }

    @Override
    public void setDefaultMaxScore(int score) {
        // This overwrites anything the user typed, each time a game is selected.
        targetScore.setText(Integer.toString(score));
    }

    @Override
    public void setPlayers(List<Player> players) {
        // Bind this list to the adapter
        adapter = new PlayerListAdapter(players);
        // The new adapter replaces the earlier one, together with any checks made on that earlier
        // adapter's rows.
        playerRecyclerView.setAdapter(adapter);
    }

    @Override
    public void showValidationError() {
        // The presenter calls this for an empty player list. Because the activity checks first,
        // the toast from displayValidationToast usually appears instead.
        Toast.makeText(this, R.string.new_match_validation_select_players, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void cancelNewMatch() {
        setResult(RESULT_CANCELED);
        finish();
    }

    @Override
    public void launchNewMatch(int matchId) {
        // Logs a custom analytics event through Crashlytics Answers before navigating.
        Answers.getInstance().logCustom(new CustomEvent("New match started"));

        // Launch Play Match screen, destroy new match screen
        Intent intent = new Intent(this, PlayMatchActivity.class);
        // The match id travels as an int extra under this key, so the receiving side has to read
        // the same key.
        intent.putExtra("PLAY_MATCH_ID", matchId);
        startActivity(intent);
        // Finishing here means going back from the play screen does not return to this form.
        finish();
    }
}
