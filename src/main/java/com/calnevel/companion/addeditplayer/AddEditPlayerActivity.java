/*
 * Screen for creating a player or editing one, chosen by the integer id in the launching intent (0
 * for new). Buttons and a colour palette feed an AddEditPlayerPresenter, which loads the player on
 * every resume and calls back setName, setColour and showDeleteButton. Confirm sends the typed
 * name and picked colour to the presenter, which either closes the screen through finishActivity
 * or reports through onPlayerSaveSuccess or onPlayerSaveFail. The player id survives recreation
 * through the saved instance state, and a new player's unfinished input is handed to the
 * presenter's retainModel on pause.
 */
package com.calnevel.companion.addeditplayer;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.CustomEvent;
import com.google.common.base.Preconditions;
import com.calnevel.companion.R;
import com.calnevel.companion.repo.PlayerRepo;
import com.thebluealliance.spectrum.SpectrumPalette;

public class AddEditPlayerActivity extends Activity implements SpectrumPalette.OnColorSelectedListener,
    View.OnClickListener, AddEditPlayerContract.View {

  public static final String ARGUMENT_EDIT_PLAYER_ID = "EDIT_PLAYER_ID";

  /**
   * Zero means a new player and a positive value is the id being edited; after a successful create
   * it is replaced by the new id.
   */
  private int playerId = 0;
  /**
   * Only onColorSelected changes this, so it stays 0 until the user picks a palette colour.
   */
  private int colour = 0;

  private EditText playerName;
  private TextView title;
  private Button cancel;
  private Button confirm;
  private ImageButton delete;

  private SpectrumPalette palette;

  private AddEditPlayerContract.Presenter presenter;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    // Dark is the default when the preference has never been set, and the theme is applied before
    // super.onCreate and setContentView so the inflated views use it.
    boolean darkMode = PreferenceManager.getDefaultSharedPreferences(this).getBoolean(getString(R.string.pref_key_theme), true);

    this.setTheme(darkMode ? R.style.AppThemeDark : R.style.AppThemeLight);
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_new_player);

    title = (TextView)findViewById(R.id.title);
    playerName = (EditText)findViewById(R.id.player_name);
    delete = (ImageButton)findViewById(R.id.delete);
    cancel = (Button)findViewById(R.id.cancel_new_player);
    confirm = (Button)findViewById(R.id.confirm_new_player);
    palette = (SpectrumPalette) findViewById(R.id.palette);

    delete.setOnClickListener(this);
    cancel.setOnClickListener(this);
    confirm.setOnClickListener(this);

    palette.setOnColorSelectedListener(this);
    palette.setFixedColumnCount(5);
    palette.setPadding(0, 0, 0, 0);

    //Retrieve the player id to edit
    playerId = getIntent().getIntExtra(ARGUMENT_EDIT_PLAYER_ID, 0);

    // The presenter's constructor also calls setPresenter on this activity with the same object,
    // so both assignments leave the same presenter in place.
    presenter = new AddEditPlayerPresenter(PlayerRepo.getInstance(this), this);
  }

  @Override
  protected void onRestoreInstanceState(Bundle savedInstanceState) {
    super.onRestoreInstanceState(savedInstanceState);
    // Overrides the id read from the intent in onCreate with the one saved in onSaveInstanceState,
    // so a recreated screen reloads the same player in onResume.
    playerId = savedInstanceState.getInt(ARGUMENT_EDIT_PLAYER_ID);
  }

  @Override
  protected void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);

    outState.putInt(ARGUMENT_EDIT_PLAYER_ID, playerId);
  }

  private void setActivityTitle() {
    // Any positive id counts as editing; 0 or a negative value shows the new-player title.
    if (playerId > 0) {
      title.setText(getString(R.string.edit_player_title));
    } else {
      title.setText(getString(R.string.new_player_title));
    }
  }

  @Override
  public void onResume() {
    super.onResume();
    setActivityTitle();

    //Start the presenter and load our Player
    presenter.start();
    // Runs on every resume, so when the repo reports a loaded player, the name field and palette
    // are reset to its stored values.
    presenter.loadPlayer(playerId);
  }

  @Override
  protected void onPause() {
    super.onPause();
    // Only new-player input is passed on here; edits to an existing player are not retained on
    // pause.
    if (playerId == 0) {
      presenter.retainModel(playerName.getText().toString(), colour);
    }
  }

  @Override
  public void setPresenter(AddEditPlayerContract.Presenter presenter) {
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
      case R.id.confirm_new_player:
        // Only an exactly empty field fails this check; the presenter trims the name before
        // storing it.
        if (validatePlayer()) {
          presenter.savePlayer(playerId, playerName.getText().toString(), colour);
        } else {
          displayValidationToast();
        }
        break;
      case R.id.cancel_new_player:
        cancelNewPlayer();
        break;
    }
  }

  @Override
  public void onColorSelected(int color) {
    this.colour = color;
  }

  private boolean validatePlayer() {
    return !playerName.getText().toString().equals("");
  }

  private void displayValidationToast() {
    Toast.makeText(this, R.string.add_edit_player_validation_player_name, Toast.LENGTH_SHORT).show();
  }

  private void cancelNewPlayer() {
    // RESULT_CANCELED lets the caller tell a dismissed screen from the RESULT_OK paths of create,
    // update and delete.
    setResult(RESULT_CANCELED);
    finish();
  }

  @Override
  public void finishActivity() {
    // Called by the presenter after an update or a delete; a create finishes through
    // onPlayerSaveSuccess instead.
    setResult(RESULT_OK);
    finish();
  }

  @Override
  public void onPlayerSaveSuccess(int id) {
    // Storing the new id means playerId is no longer 0 when finish triggers onPause, so the
    // just-saved input is not retained again.
    playerId = id;
    Answers.getInstance().logCustom(new CustomEvent("Player created"));
    setResult(RESULT_OK);
    finish();
  }

  @Override
  public void onPlayerSaveFail(String message) {
    Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
  }

  @Override
  public void setName(String name) {
    playerName.setText(name);
  }

  @Override
  public void setColour(int colour) {
    palette.setSelectedColor(colour);
  }

  @Override
  public void showDeleteConfirmation() {
    new AlertDialog.Builder(this)
      .setTitle(R.string.add_edit_player_delete_confirmation_title)
      .setMessage(R.string.add_edit_player_delete_confirmation_message)
      .setIcon(R.drawable.ic_delete)
      .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {

        @Override
        public void onClick(DialogInterface dialog, int which) {
          // confirmDeletePlayer already closes the screen through finishActivity; the analytics
          // event is logged after that call returns.
          presenter.confirmDeletePlayer();
          Answers.getInstance().logCustom(new CustomEvent("Player deleted"));
        }
      })
      .setNegativeButton(android.R.string.no, null).show();
  }
}
