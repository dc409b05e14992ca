/*
 * Shows a keypad screen where the user types a score for one match player and hands the typed
 * value back to the calling activity as a result. Each key press goes through onClick to the
 * presenter, which calls back into this view to rewrite the score field, so the field's text is
 * the only record of the number being entered. The match player id comes from the launching intent
 * on a fresh start and from saved state after recreation. onResume asks the presenter to load that
 * player's name, running total and colour, and confirming packs the text and id into a result
 * Intent and finishes.
 */
package com.calnevel.companion.inputscore;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.CustomEvent;
import com.google.common.base.Preconditions;
import com.calnevel.companion.R;
import com.calnevel.companion.repo.MatchRepo;

public class InputScoreActivity extends Activity implements View.OnClickListener, InputScoreContract.View {

    /**
     * Key used three ways: the incoming intent extra, the saved-state entry, and the player id
     * echoed back in the result Intent.
     */
    public static final String INPUT_SCORE_MATCH_PLAYER_ID = "INPUT_SCORE_MATCH_PLAYER_ID";
    /**
     * Result extra key whose value is the entered score as a String, not an int, so the receiver
     * has to parse it.
     */
    public static final String INPUT_SCORE_RESULT = "INPUT_SCORE_RESULT";

    private InputScoreContract.Presenter presenter;

    /**
     * Identifies which match player the score is for; it is 0 when the launching intent carries no
     * extra.
     */
    private int matchPlayerId;

    private View playerColour;
    private TextView playerName;
    private TextView currentScore;
    private EditText score;

    private Button numberInput0;
    private Button numberInput1;
    private Button numberInput2;
    private Button numberInput3;
    private Button numberInput4;
    private Button numberInput5;
    private Button numberInput6;
    private Button numberInput7;
    private Button numberInput8;
    private Button numberInput9;
    private Button numberInputPositiveNegative;
    private ImageButton backspace;
    private Button okay;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The theme has to be applied before super.onCreate and setContentView so the inflated
        // layout uses it; when the preference was never stored the default true picks the dark
        // theme.
        final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
        setTheme(prefs.getBoolean(getString(R.string.pref_key_theme), true) ? R.style.AppThemeDark : R.style.AppThemeLight);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_input_score);

        playerColour = findViewById(R.id.player_colour);
        playerName = (TextView) findViewById(R.id.input_score_player_name);
        currentScore = (TextView) findViewById(R.id.current_score);
        score = (EditText) findViewById(R.id.score);

        numberInput0 = (Button) findViewById(R.id.number_input_0);
        numberInput1 = (Button) findViewById(R.id.number_input_1);
        numberInput2 = (Button) findViewById(R.id.number_input_2);
        numberInput3 = (Button) findViewById(R.id.number_input_3);
        numberInput4 = (Button) findViewById(R.id.number_input_4);
        numberInput5 = (Button) findViewById(R.id.number_input_5);
        numberInput6 = (Button) findViewById(R.id.number_input_6);
        numberInput7 = (Button) findViewById(R.id.number_input_7);
        numberInput8 = (Button) findViewById(R.id.number_input_8);
        numberInput9 = (Button) findViewById(R.id.number_input_9);
        numberInputPositiveNegative = (Button) findViewById(R.id.number_input_positive_negative);
        backspace = (ImageButton) findViewById(R.id.backspace);
        okay = (Button) findViewById(R.id.okay);

        numberInput0.setOnClickListener(this);
        numberInput1.setOnClickListener(this);
        numberInput2.setOnClickListener(this);
        numberInput3.setOnClickListener(this);
        numberInput4.setOnClickListener(this);
        numberInput5.setOnClickListener(this);
        numberInput6.setOnClickListener(this);
        numberInput7.setOnClickListener(this);
        numberInput8.setOnClickListener(this);
        numberInput9.setOnClickListener(this);
        numberInputPositiveNegative.setOnClickListener(this);
        // Marks the sign toggle as selected from the start; the sign itself is kept as a leading
        // '-' in the score text, not in this selected state.
        numberInputPositiveNegative.setSelected(true);
        backspace.setOnClickListener(this);
        okay.setOnClickListener(this);

        // A null bundle means a fresh launch, so the id is read from the intent; after recreation
        // the id saved in onSaveInstanceState is used instead.
        if (savedInstanceState == null) {
            matchPlayerId = getIntent().getIntExtra(INPUT_SCORE_MATCH_PLAYER_ID, 0);
        } else {
            matchPlayerId = savedInstanceState.getInt(INPUT_SCORE_MATCH_PLAYER_ID);
        }

        // The presenter constructor calls setPresenter on this view, which assigns this same field
        // again.
        presenter = new InputScorePresenter(MatchRepo.getInstance(this), this);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Stores the id so a recreated activity, for example after rotation, still knows which
        // player it is editing.
        outState.putInt(INPUT_SCORE_MATCH_PLAYER_ID, matchPlayerId);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads the player on every resume so the name, current total and colour are shown.
        presenter.loadPlayer(matchPlayerId);
    }

    @Override
    public void setPresenter(InputScoreContract.Presenter presenter) {
        // checkNotNull throws NullPointerException for a null presenter rather than storing it.
        this.presenter = Preconditions.checkNotNull(presenter);
    }

    @Override
    public void onClick(View v) {
        // Digit keys append a digit, the sign and backspace keys send the current text to the
        // presenter to be rewritten, okay confirms, and any other id is ignored.
        switch (v.getId()) {
            case R.id.number_input_0:
                inputNumber(0);
                break;
            case R.id.number_input_1:
                inputNumber(1);
                break;
            case R.id.number_input_2:
                inputNumber(2);
                break;
            case R.id.number_input_3:
                inputNumber(3);
                break;
            case R.id.number_input_4:
                inputNumber(4);
                break;
            case R.id.number_input_5:
                inputNumber(5);
                break;
            case R.id.number_input_6:
                inputNumber(6);
                break;
            case R.id.number_input_7:
                inputNumber(7);
                break;
            case R.id.number_input_8:
                inputNumber(8);
                break;
            case R.id.number_input_9:
                inputNumber(9);
                break;
            case R.id.number_input_positive_negative:
                positiveNegativeCheckChanged();
                break;
            case R.id.backspace:
                inputNumberDelete();
                break;
            case R.id.okay:
                presenter.confirmScore();
                break;
            default:
                break;
        }
    }

    @Override
    public void setPlayerName(String name) {
        playerName.setText(name);
    }

    @Override
    public void setCurrentScore(int totalScore) {
        // The running total is converted to text and placed into the input_score_current_score
        // format string.
        currentScore.setText(getString(R.string.input_score_current_score, Integer.toString(totalScore)));
    }

    @Override
    public void setBackground(int colour) {
        // Recolours the player_colour view's existing background drawable in place, handling
        // shape, gradient and plain colour drawables separately. Any other drawable type, or a
        // null background, leaves the view unchanged.
        Drawable d = playerColour.getBackground();

        if (d instanceof ShapeDrawable) {
            ((ShapeDrawable) d).getPaint().setColor(colour);
        } else if (d instanceof GradientDrawable) {
            ((GradientDrawable) d).setColor(colour);
        } else if (d instanceof ColorDrawable) {
            ((ColorDrawable) d).setColor(colour);
        }

    }

    private void inputNumber(int number) {
        presenter.inputNumber(number);
    }

    private void inputNumberDelete() {
        // Passes the field's current text so the presenter can compute the shortened string
        // without keeping its own copy.
        presenter.inputNumberDelete(score.getText().toString());
    }

    private void positiveNegativeCheckChanged() {
        // Passes the current text so the presenter can add or remove the leading minus sign.
        presenter.positiveNegativeToggled(score.getText().toString());
    }

    @Override
    public void addNumber(int number) {
        // Appends the digit to whatever is already shown, so "-4" followed by 2 becomes "-42"; the
        // length is not limited here.
        score.setText(score.getText().toString() + number);
    }

    @Override
    public void setInputNumber(String number) {
        // Replaces the whole field with the text worked out by the presenter, for example after
        // toggling the sign.
        score.setText(number);
    }

    @Override
    public void deleteInputNumber(String number) {
        // Replaces the field with the presenter's shortened text after a backspace.
        score.setText(number);
    }

    @Override
    public void cancelScore() {
        // Returns RESULT_CANCELED with no data, so the caller receives no score.
        setResult(Activity.RESULT_CANCELED);
        finish();
    }

    @Override
    public void confirmScore() {
        // Logs an analytics event through Answers each time a score is confirmed.
        Answers.getInstance().logCustom(new CustomEvent("Input score"));

        Intent inputScoreResult = new Intent();
        // An empty field or a lone "-" has no digits, so "0" is sent; otherwise the text is sent
        // as is, for example "-42".
        inputScoreResult.putExtra(INPUT_SCORE_RESULT, score.getText().toString().equals("") || score.getText().toString().equals("-") ? "0" : score.getText().toString());
        // The id is returned with the score so the caller knows which player it belongs to.
        inputScoreResult.putExtra(INPUT_SCORE_MATCH_PLAYER_ID, matchPlayerId);
        setResult(Activity.RESULT_OK, inputScoreResult);
        finish();
    }

}
