/*
 * Collects free-text feedback and, through its presenter, either shows a validation toast, cancels
 * with RESULT_CANCELED, or opens an email chooser with the text as the body. The activity owns the
 * widgets and forwards both button clicks to FeedbackPresenter, which decides the outcome and
 * calls back into the view methods here. The theme comes from the default shared preferences, dark
 * when the key is unset.
 */
package com.calnevel.companion.feedback;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.CustomEvent;
import com.google.common.base.Preconditions;
import com.calnevel.companion.R;

public class FeedbackActivity extends Activity implements View.OnClickListener, FeedbackContract.View {

    private EditText feedback;
    private Button cancelFeedback;
    private Button sendFeedback;

    private static final int SEND_FEEDBACK_REQUEST_CODE = 1;

    private FeedbackContract.Presenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Inflate the child theme depending on the current preference
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
        boolean darkThemePreference = sharedPreferences.getBoolean(getString(R.string.pref_key_theme), true);
        // setTheme runs before super.onCreate and setContentView so the inflated layout picks up
        // the chosen theme.
        setTheme(darkThemePreference ? R.style.AppThemeDark : R.style.AppThemeLight);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback);

        feedback = findViewById(R.id.feedback);
        cancelFeedback = findViewById(R.id.cancel_feedback);
        sendFeedback = findViewById(R.id.send_feedback);

        cancelFeedback.setOnClickListener(this);
        sendFeedback.setOnClickListener(this);

        // FeedbackPresenter's constructor already calls setPresenter with itself, so the field
        // holds this presenter before the assignment completes.
        presenter = new FeedbackPresenter(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        presenter.start();
    }

    @Override
    public void setPresenter(FeedbackContract.Presenter presenter) {
        this.presenter = Preconditions.checkNotNull(presenter);
    }

    @Override
    public void onClick(View v) {
        switch(v.getId()) {
            case R.id.cancel_feedback:
                presenter.cancelTapped();
                break;
            case R.id.send_feedback:
                // The text is read at tap time; only an exactly empty string is rejected, so text
                // made only of spaces still launches the email.
                presenter.confirmTapped(feedback.getText().toString());
                break;
        }
    }

    @Override
    public void showValidationError() {
        Toast.makeText(this, getString(R.string.feedback_validation_message), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void cancelActivity() {
        setResult(Activity.RESULT_CANCELED);
        finish();
    }

    @Override
    public void launchFeedbackIntent() {
        Answers.getInstance().logCustom(new CustomEvent("Feedback intent launched"));
        // Attempt to open a feedback email
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.fromParts( "mailto", getString(R.string.feedback_email_address), null));
        intent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.feedback_email_subject));
        intent.putExtra(Intent.EXTRA_TEXT, feedback.getText().toString());
        // The activity is not finished here, so it remains on screen behind the chooser.
        startActivityForResult(Intent.createChooser(intent, getString(R.string.feedback_email_chooser_text)), SEND_FEEDBACK_REQUEST_CODE);
    }
}
