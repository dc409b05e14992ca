/*
 * Hosts the screen for creating or editing a game and passes user actions to a presenter, which
 * answers through the view methods here. The id of the edited game arrives as an intent extra,
 * where 0 means a new game, and the saved state keeps it when the activity is recreated. On each
 * resume the title is set and the presenter is asked to load that id. The loaded values fill the
 * fields and show the delete button. Every exit sets a result: cancelled for Cancel, and OK after
 * a save, update or delete.
 */
package com.calnevel.companion.addeditgame;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.CustomEvent;
import com.google.common.base.Preconditions;
import com.calnevel.companion.R;
import com.calnevel.companion.repo.GameRepo;

public class AddEditGameActivity extends Activity
        implements View.OnClickListener, AddEditGameContract.View {

    public static final String ARGUMENT_EDIT_GAME_ID = "EDIT_GAME_ID";

    private AddEditGameContract.Presenter presenter;

    private TextView title;
    private EditText gameName;
    private EditText maxScore;
    private CheckBox winBy;
    private ImageButton delete;
    private Button cancel;
    private Button confirm;
    /**
     * Id of the game being edited; it is 0 for a new game and becomes the new id once a create
     * succeeds.
     */
    private int gameId = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Determine which theme is selected
        boolean toggleState = PreferenceManager.getDefaultSharedPreferences(this)
                .getBoolean(getString(R.string.pref_key_theme), true);
        // The theme is applied before super.onCreate and setContentView so the inflated views use
        // it; with no stored preference the dark theme is chosen.
        setTheme(toggleState ? R.style.AppThemeDark : R.style.AppThemeLight);

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_game);

        title = (TextView) findViewById(R.id.title);
        gameName = (EditText) findViewById(R.id.game_name);
        maxScore = (EditText) findViewById(R.id.max_score);
        winBy = (CheckBox) findViewById(R.id.win_by);
        delete = (ImageButton) findViewById(R.id.delete);
        cancel = (Button) findViewById(R.id.cancel_new_game);
        confirm = (Button) findViewById(R.id.confirm_new_game);

        // Set Click Listeners
        delete.setOnClickListener(this);
        cancel.setOnClickListener(this);
        confirm.setOnClickListener(this);

        gameId = getIntent().getIntExtra(ARGUMENT_EDIT_GAME_ID, 0);

        // The presenter constructor calls setPresenter on this view, so the field is assigned
        // there as well as here.
        presenter = new AddEditGamePresenter(GameRepo.getInstance(this), this);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Runs after onCreate, so a saved id replaces the one read from the intent.
        gameId = savedInstanceState.getInt(ARGUMENT_EDIT_GAME_ID);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt(ARGUMENT_EDIT_GAME_ID, gameId);
    }

    private void setActivityTitle() {
        if (gameId > 0) {
            title.setText(getString(R.string.edit_game_title));

        } else {
            title.setText(getString(R.string.new_game_title));
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        setActivityTitle();
        presenter.start();
        // Loading runs on every resume, so returning to the screen refills the fields of an
        // existing game from the repository.
        presenter.loadGame(gameId);
    }

    @Override
    protected void onPause() {
        super.onPause();

        // If we're adding a new game, retain our current input for re-entering
        if (gameId == 0) {
            presenter.retainModel(
                    gameName.getText().toString(),
                    maxScore.getText().toString(),
                    winBy.isChecked());
        }
    }

    @Override
    public void setPresenter(AddEditGameContract.Presenter presenter) {
        // Throws NullPointerException for a null presenter.
        this.presenter = Preconditions.checkNotNull(presenter);
    }

    @Override
    public void showDeleteButton() {
        delete.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideDeleteButton() {
        delete.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.delete:
                presenter.deleteClicked();
                break;

            case R.id.cancel_new_game:
                cancelNewGame();
                break;

            case R.id.confirm_new_game:
                // A gameId of 0 makes the presenter create a game, and any other value updates
                // that game; the score goes as raw text for the presenter to validate.
                presenter.saveGame(
                        gameId,
                        gameName.getText().toString(),
                        maxScore.getText().toString(),
                        winBy.isChecked());
                break;

            default:
                break;
        }
    }

    @Override
    public void showValidationError() {
        Toast.makeText(this, R.string.add_edit_game_enter_game_name, Toast.LENGTH_SHORT).show();
    }

    private void cancelNewGame() {
        // Reports cancelled for both new and edited games.
        setResult(RESULT_CANCELED);
        finish();
    }

    @Override
    public void finishActivity() {
        // The presenter calls this after an update or a confirmed delete.
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void onGameSaveSuccess(int newGameId) {
        // Once the id is non-zero, onPause no longer retains the just-saved input as an unsaved
        // draft.
        gameId = newGameId;
        Answers.getInstance().logCustom(new CustomEvent("Game created"));

        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void onGameSaveFail(String error) {
        Toast.makeText(this, error, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void setName(String gameName) {
        this.gameName.setText(gameName);
    }

    @Override
    public void setMaxScore(int maxScore) {
        // Shown as plain decimal text, so 21 becomes "21", which saveGame parses back.
        this.maxScore.setText(Integer.toString(maxScore));
    }

    @Override
    public void setWinBy(boolean winBy) {
        this.winBy.setChecked(winBy);
    }

    @Override
    public void showDeleteConfirmation() {
        // Deletion happens only from the Yes button; No dismisses the dialog without a callback.
        new AlertDialog.Builder(this)
                .setTitle(R.string.add_edit_game_delete_confirmation_title)
                .setMessage(R.string.add_edit_game_delete_confirmation_message)
                .setIcon(R.drawable.ic_delete)
                .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int whichButton) {
                        presenter.confirmDeleteGame();
                        Answers.getInstance().logCustom(new CustomEvent("Game deleted"));
                    }
                })
                .setNegativeButton(android.R.string.no, null)
                .show();
    }
}
