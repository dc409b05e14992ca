/*
 * Shows the winner of a finished match and lets the user share the result as plain text or start
 * the same match again. It also requests an interstitial ad after a consent check. The match id
 * comes from the launching intent, or from the saved bundle after recreation, and
 * GameOverPresenter reloads it through MatchRepo on every onResume. The presenter then calls
 * setWinnerText, share and directToNewMatch back on this view. Ad loading starts once in onCreate
 * with a consent request; only a successful update reaches displayAd.
 */
package com.calnevel.companion.gameover;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.design.button.MaterialButton;
import android.view.View;
import android.widget.TextView;

import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.CustomEvent;
import com.google.ads.consent.ConsentInfoUpdateListener;
import com.google.ads.consent.ConsentInformation;
import com.google.ads.consent.ConsentStatus;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.common.base.Preconditions;
import com.calnevel.companion.R;
import com.calnevel.companion.playmatch.PlayMatchActivity;
import com.calnevel.companion.repo.MatchRepo;

public class GameOverActivity extends Activity implements GameOverContract.View, View.OnClickListener, ConsentInfoUpdateListener {

    /**
     * Used as the key for both the intent extra and the saved-state bundle.
     */
    public static final String GAME_OVER_MATCH_ID = "GAME_OVER_MATCH_ID";

    private GameOverContract.Presenter presenter;
    private TextView winnerText;
    private MaterialButton share;
    private MaterialButton playAgain;
    private int matchId;
    private ConsentStatus consentStatus;
    private InterstitialAd interstitialAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Inflate the child theme depending on the current preference
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
        boolean darkThemePreference = sharedPreferences.getBoolean(getString(R.string.pref_key_theme), true);
        setTheme(darkThemePreference ? R.style.AppThemeDark : R.style.AppThemeLight);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_game_over);
        // Get the match Id from the state bundle or intent extras
        if (savedInstanceState == null) {
            // If the extra is absent, 0 becomes the match id passed to the presenter.
            matchId = getIntent().getIntExtra(GAME_OVER_MATCH_ID, 0);
        } else {
            matchId = savedInstanceState.getInt(GAME_OVER_MATCH_ID);
        }

        winnerText = findViewById(R.id.winner_text);
        share = findViewById(R.id.share);
        playAgain = findViewById(R.id.play_again);

        share.setOnClickListener(this);
        playAgain.setOnClickListener(this);

        presenter = new GameOverPresenter(MatchRepo.getInstance(this), this);
        checkUserConsent();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saving the id lets a recreated activity take the savedInstanceState branch in onCreate.
        outState.putInt(GAME_OVER_MATCH_ID, matchId);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The winner text is refreshed every time the screen returns to the front, while the ad
        // request happens only once, from onCreate.
        presenter.loadMatch(matchId);
    }

    @Override
    public void setPresenter(GameOverContract.Presenter presenter) {
        this.presenter = Preconditions.checkNotNull(presenter);
    }

    @Override
    public void onClick(View v) {
        switch(v.getId()) {
            case R.id.share:
                presenter.shareClick();
                break;
            case R.id.play_again:
                presenter.playAgainClick();
                break;
        }
    }

    @Override
    public void setWinnerText(String winnerName) {
        winnerText.setText(getString(R.string.game_over_winner_message, winnerName));
    }

    @Override
    public void directToNewMatch(int newMatchId) {
        Answers.getInstance().logCustom(new CustomEvent("Play match again (game over)"));

        Intent intent = new Intent(this, PlayMatchActivity.class);
        intent.putExtra(PlayMatchActivity.PLAY_MATCH_ID, newMatchId);
        startActivity(intent);
        // Finishing here means pressing back from the new match skips this screen.
        finish();
    }

    @Override
    public void share(String winnerName, String gameName) {
        Answers.getInstance().logCustom(new CustomEvent("Share (game over)"));

        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.game_over_share_subject));
        intent.putExtra(Intent.EXTRA_TEXT, getString(R.string.game_over_share_content, winnerName, gameName));
        startActivity(Intent.createChooser(intent, getString(R.string.game_over_share_title)));
    }

    // region - Load Ad

    private void checkUserConsent() {
        ConsentInformation consentInformation = ConsentInformation.getInstance(this);
        String[] publisherIds = {"pub-0000000000000000"};
        // The result arrives through onConsentInfoUpdated or onFailedToUpdateConsentInfo on this
        // activity.
        consentInformation.requestConsentInfoUpdate(publisherIds, this);
    }

    @Override
    public void onConsentInfoUpdated(ConsentStatus consentStatus) {
        // User's consent status successfully updated.
        this.consentStatus = consentStatus;
        // Every successful update leads to an ad request; the status only decides the npa extra.
        displayAd();
        // Load the ad when the consent is confirmed
    }

    @Override
    public void onFailedToUpdateConsentInfo(String errorDescription) {
        // User's consent status failed to update.
    }

    private void displayAd() {
        Bundle extras = new Bundle();
        // npa "0" is sent only for PERSONALIZED; NON_PERSONALIZED and UNKNOWN both send "1", which
        // asks AdMob for non-personalized ads.
        if (consentStatus == ConsentStatus.PERSONALIZED) {
            extras.putString("npa", "0");
        } else {
            extras.putString("npa", "1");
        }

        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(getString(R.string.interstitial_ad_game_over_unit_id));

        AdRequest adRequest = new AdRequest.Builder()
                .addNetworkExtrasBundle(AdMobAdapter.class, extras)
                .build();
        interstitialAd.loadAd(adRequest);
        // The ad is shown as soon as loading finishes, covering the winner screen without any tap
        // from the user.
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                interstitialAd.show();
            }
        });
    }

    // endregion
}
