package com.calnevel.companion.main;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceActivity;
import android.preference.PreferenceManager;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.BottomNavigationView;
import android.support.design.widget.Snackbar;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.google.ads.consent.ConsentForm;
import com.google.ads.consent.ConsentFormListener;
import com.google.ads.consent.ConsentInfoUpdateListener;
import com.google.ads.consent.ConsentInformation;
import com.google.ads.consent.ConsentStatus;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.common.base.Preconditions;
import com.calnevel.companion.R;
import com.calnevel.companion.listgame.ListGameFragment;
import com.calnevel.companion.listmatch.ListMatchFragment;
import com.calnevel.companion.listplayer.ListPlayerFragment;
import com.calnevel.companion.playerstats.PlayerStatsActivity;
import com.calnevel.companion.repo.GameRepo;
import com.calnevel.companion.repo.PlayerRepo;
import com.calnevel.companion.settings.SettingsActivity;
import com.calnevel.companion.util.SharedPreferenceManager;

import java.net.MalformedURLException;
import java.net.URL;

/**
 * This is the main activity of the app
 */
public class MainActivity extends AppCompatActivity implements View.OnClickListener, MainContract.View, ConsentInfoUpdateListener, MainActivityFragmentListener {

    /**
     * Stores the key for storing currently selected fragment to the bundle
     **/
    private static final String SELECTED_FRAGMENT = "SELECTED_FRAGMENT_ID";
    /**
     * Stores the request code for launching the settings activity
     **/
    private static final int SETTINGS_ACTIVITY_REQUEST_CODE = 1;

    /**
     * References the TextView to display the current activity title
     **/
    private TextView mainTitle;
    /**
     * References the ImageButton to click to go to statistics
     **/
    private ImageButton stats;
    /**
     * References the ImageButton to click to go to settings
     **/
    private ImageButton settings;
    /**
     * References the admob AdView
     **/
    private AdView mAdView;

    /**
     * References the bottom navigation bar
     **/
    private BottomNavigationView bottomNavigationView;

    /**
     * Stores the current consent form
     **/
    private ConsentForm form;

    /**
     * Stores the current users consent status
     **/
    private ConsentStatus consentStatus;

    /**
     * Stores a copy of the current fragment
     **/
    private Fragment currentFragment;

    /**
     * Called when a bottom navigation menu option has been clicked
     */
    private BottomNavigationView.OnNavigationItemSelectedListener mOnNavigationItemSelectedListener
            = new BottomNavigationView.OnNavigationItemSelectedListener() {

        // Returning true marks the tapped item as selected; the false at the end leaves the
        // selection unchanged for any other id.
        @Override
        public boolean onNavigationItemSelected(@NonNull MenuItem item) {
            switch (item.getItemId()) {
                case R.id.navigation_match:
                    matchFragment();
                    return true;
                case R.id.navigation_game:
                    gameFragment();
                    return true;
                case R.id.navigation_player:
                    playerFragment();
                    return true;
            }
            return false;
        }
    };

    /**
     * References the main view's presenter
     */
    private MainContract.Presenter presenter;

    /**
     * {@inheritDoc}
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Defaults are written only on the first run (readAgain is false), so values the user
        // already saved are kept. setTheme must run before setContentView, because the theme
        // applies only to views inflated after it.
        super.onCreate(savedInstanceState);

        // populate the default preference values
        PreferenceManager.setDefaultValues(this, R.xml.pref_general, false);

        // check for night mode
        boolean isNightMode = PreferenceManager.getDefaultSharedPreferences(this)
                .getBoolean(getString(R.string.pref_key_theme), true);

        //apply the respective style
        setTheme(isNightMode ? R.style.AppThemeDark : R.style.AppThemeLight);

        // set the content view
        setContentView(R.layout.activity_main);

        // increment the number of times the app has been used
        SharedPreferenceManager.incrementUsageCount(this);

        //set the bottom navigation
        BottomNavigationView navigation = findViewById(R.id.navigation);
        // launchGameFragment, launchMatchFragment and launchPlayerFragment call setSelectedItemId,
        // which fires this listener, so the highlighted tab and the shown fragment stay in step.
        navigation.setOnNavigationItemSelectedListener(mOnNavigationItemSelectedListener);

        // set the title text view
        mainTitle = findViewById(R.id.main_title);

        // set the stats button
        stats = findViewById(R.id.stats);
        // set the settings button
        settings = findViewById(R.id.settings);

        //set the click listeners
        stats.setOnClickListener(this);
        // Both buttons share onClick, which dispatches by view id.
        settings.setOnClickListener(this);

        //set the ad view
        mAdView = findViewById(R.id.adView);

        // set the bottom navigation view
        bottomNavigationView = findViewById(R.id.navigation);

        //instantiate the presenter
        presenter = new MainPresenter(PlayerRepo.getInstance(this), GameRepo.getInstance(this), this);
    }

    /**
     * Restore the current fragment state
     *
     * @param savedInstanceState
     */
    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        // This runs only when there is saved state, after onCreate and before onResume.
        // currentFragment is therefore set before presenter.start() reaches launchOpeningFragment.
        // If no fragment was put under the key, this yields null.
        super.onRestoreInstanceState(savedInstanceState);
        // Restore the fragment's instance
        this.currentFragment = getSupportFragmentManager().getFragment(savedInstanceState, SELECTED_FRAGMENT);
    }

    /**
     * Save the current fragment state
     *
     * @param savedInstanceState
     */
    @Override
    protected void onSaveInstanceState(Bundle savedInstanceState) {
        // Nothing is put under the key when no fragment is in content_main yet, so a later restore
        // gives null.
        super.onSaveInstanceState(savedInstanceState);
        // Save the fragment's instance if not null
        Fragment currentFragment = getSupportFragmentManager().findFragmentById(R.id.content_main);
        if (currentFragment != null) {
            this.currentFragment = currentFragment;
            getSupportFragmentManager().putFragment(savedInstanceState, SELECTED_FRAGMENT, currentFragment);
        }
    }

    /**
     * Sets the activity title and the visibility of the stats button
     *
     * @param title        the new activity title
     * @param statsVisible UI flag to determine the visibility of the stats button
     */
    public void setActivityTitle(String title, boolean statsVisible) {
        if (statsVisible) {
            stats.setVisibility(View.VISIBLE);
        } else {
            stats.setVisibility(View.GONE);
        }
        mainTitle.setText(title);
    }

    /**
     * This runs on every onResume through presenter.start(). currentFragment is set by saving or
     * restoring state and by each tab switch, so the opening screen is chosen only while it is null.
     */
    @Override
    public void launchOpeningFragment() {
        if (currentFragment == null) {
            //if there is no current fragment, check which one should be launched
            presenter.checkFragment();
        } else {
            //else add the fragment that was there before
            getSupportFragmentManager()
                    .beginTransaction()
                    .replace(R.id.content_main, currentFragment)
                    .commit();
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected void onResume() {
        // presenter.start() requests the player and game loads, checks ad consent and launches the
        // opening fragment, in that order.
        super.onResume();
        presenter.start();
        presenter.checkRatingsPrompt(
                SharedPreferenceManager.getFirstLaunchDate(this),
                SharedPreferenceManager.getUsageCount(this),
                SharedPreferenceManager.hasRatingsPromptBeenTapped(this)
        );
    }

    @Override
    public void checkUserConsent() {
        String pubId = "pub-0000000000000000";
        ConsentInformation consentInformation = ConsentInformation.getInstance(MainActivity.this);

        // The result arrives in onConsentInfoUpdated or onFailedToUpdateConsentInfo on this
        // activity.
        consentInformation.requestConsentInfoUpdate(new String[]{pubId}, this);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onConsentInfoUpdated(ConsentStatus consentStatus) {
        // The status is stored because displayAd reads it to pick personalized or non-personalized
        // ads.
        this.consentStatus = consentStatus;
        // User's consent status successfully updated.
        if (consentStatus == ConsentStatus.UNKNOWN) {
            // Ask the user for consent
            showGDPRConsent();
        } else {
            // Display ad
            displayAd();
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onFailedToUpdateConsentInfo(String errorDescription) {
        // User's consent status failed to update.
    }

    /**
     * Loads and displays the ad
     */
    private void displayAd() {
        Bundle extras = new Bundle();
        // Any status other than PERSONALIZED sends npa "1", the AdMob extra that asks for
        // non-personalized ads.
        if (consentStatus == ConsentStatus.PERSONALIZED) {
            extras.putString("npa", "0");
        } else {
            extras.putString("npa", "1");
        }

        AdRequest adRequest = new AdRequest.Builder()
                .addNetworkExtrasBundle(AdMobAdapter.class, extras)
                .build();

        mAdView.loadAd(adRequest);
    }

    /**
     * Called to inquire the user about the necessary consent for GDPR compliance
     */
    private void showGDPRConsent() {
        URL privacyUrl = null;
        try {
            privacyUrl = new URL("https://privacy.example/Privacy");
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }
        // The form is assigned before load() so that onConsentFormLoaded can call form.show() on
        // it.
        form = new ConsentForm.Builder(this, privacyUrl)
                .withListener(new ConsentFormListener() {
                    @Override
                    public void onConsentFormLoaded() {
                        // Consent form loaded successfully.
                        form.show();
                    }

                    @Override
                    public void onConsentFormOpened() {
                        // Consent form was displayed.
                    }

                    // The status passed in here is not used. Consent is queried again, so the
                    // stored status and the ad load both go through onConsentInfoUpdated. A result
                    // that is still UNKNOWN shows the form again.
                    @Override
                    public void onConsentFormClosed(
                            ConsentStatus consentStatus, Boolean userPrefersAdFree) {
                        // Consent form was closed.
                        checkUserConsent();
                    }

                    @Override
                    public void onConsentFormError(String errorDescription) {
                        // Consent form error.
                    }
                })
                .withPersonalizedAdsOption()
                .withNonPersonalizedAdsOption()
                .build();

        // Loading finishes in onConsentFormLoaded, which shows the form; nothing is shown before
        // that.
        form.load();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void setPresenter(MainContract.Presenter presenter) {
        // MainPresenter's constructor calls this, so the field is already set before onCreate
        // assigns the same object. A null presenter throws NullPointerException.
        this.presenter = Preconditions.checkNotNull(presenter);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onClick(View view) {

        // Only the stats and settings ids are handled; any other view id is ignored.
        switch (view.getId()) {
            case R.id.settings:
                presenter.settingsButtonTapped();
                break;
            case R.id.stats:
                presenter.playerStatsButtonTapped();
                break;
        }
    }

    /**
     * Launches the listMatchFragment
     */
    private void matchFragment() {
        // Every selection creates a new fragment, and replace removes the one in content_main, so
        // the state of the previous list is not carried over.
        ListMatchFragment listMatchFragment = new ListMatchFragment();
        getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.content_main, listMatchFragment)
                .commit();
        currentFragment = listMatchFragment;
    }

    /**
     * Launches the listGameFragment
     */
    private void gameFragment() {
        ListGameFragment listGameFragment = new ListGameFragment();
        getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.content_main, listGameFragment)
                .commit();
        currentFragment = listGameFragment;
    }

    /**
     * Launches the listPlayerFragment
     */
    private void playerFragment() {
        ListPlayerFragment listPlayerFragment = new ListPlayerFragment();
        getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.content_main, listPlayerFragment)
                .commit();
        currentFragment = listPlayerFragment;
    }

    /**
     * Sets the game item selected in the bottom navigation menu
     */
    public void launchGameFragment() {
        // This does not swap fragments directly. The swap happens in
        // mOnNavigationItemSelectedListener, which setSelectedItemId triggers.
        bottomNavigationView.setSelectedItemId(R.id.navigation_game);
    }

    /**
     * Sets the match item selected in the bottom navigation menu
     */
    public void launchMatchFragment() {
        bottomNavigationView.setSelectedItemId(R.id.navigation_match);
    }

    /**
     * Sets the player item selected in the bottom navigation menu
     */
    public void launchPlayerFragment() {
        bottomNavigationView.setSelectedItemId(R.id.navigation_player);
    }

    /**
     * Launches the stats activity
     */
    @Override
    public void launchPlayerStats() {
        launchStatsActivity();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void displayRatingsPrompt() {
        showRatingsPrompt();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void launchSettings() {
        launchSettingsActivity();
    }

    @Override
    public void launchPlayStoreListing() {
        goToPlayStoreListing();
    }

    /**
     * launches the google play store listing for the application
     */
    private void goToPlayStoreListing() {
        // bring up the Google Play activity for this app
        Uri uri = Uri.parse("market://details?id=" + getPackageName());
        Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
        // open the store in its own task, without keeping it in the history
        goToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
                Intent.FLAG_ACTIVITY_NEW_DOCUMENT |
                Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
        // The market: scheme needs an app that handles it. When none does, the web listing for the
        // same package id is opened instead.
        try {
            startActivity(goToMarket);
        } catch (ActivityNotFoundException e) {
            startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("http://play.google.com/store/apps/details?id=" + getPackageName())));
        }
    }

    /**
     * Shows the ratings prompt; its action records the tap and opens the store listing
     */
    private void showRatingsPrompt() {
        Snackbar.make(findViewById(R.id.content_main), R.string.ratings_prompt_message, Snackbar.LENGTH_LONG)
                .setAction(R.string.ratings_prompt_action, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        SharedPreferenceManager.ratingsPromptTapped(MainActivity.this);
                        presenter.rateButtonTapped();
                    }
                })
                .show();
    }

    /**
     * launches the player stats activity
     */
    private void launchStatsActivity() {
        startActivity(new Intent(this, PlayerStatsActivity.class));
    }

    /**
     * Launches the settings activity
     */
    private void launchSettingsActivity() {
        // EXTRA_SHOW_FRAGMENT together with EXTRA_NO_HEADERS opens the general preferences
        // straight away, without the header list. The request code is matched in onActivityResult.
        Intent i = new Intent(this, SettingsActivity.class);
        i.putExtra(PreferenceActivity.EXTRA_SHOW_FRAGMENT,
                SettingsActivity.GeneralPreferenceFragment.class.getName());
        i.putExtra(PreferenceActivity.EXTRA_NO_HEADERS, true);
        startActivityForResult(i, SETTINGS_ACTIVITY_REQUEST_CODE);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {

        // On RESULT_OK from settings the activity is restarted, so onCreate runs again and
        // re-reads preferences such as the theme. Other results leave the activity as it is.
        if (requestCode == SETTINGS_ACTIVITY_REQUEST_CODE) {
            if (resultCode == RESULT_OK) {
                // recreates the activity by finishing and restarting it
                final Intent i = new Intent(MainActivity.this, MainActivity.class);
                finish();
                startActivity(i);

            }
        }
    }
}
