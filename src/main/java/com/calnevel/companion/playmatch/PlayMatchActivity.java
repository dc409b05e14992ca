/*
 * Hosts the screen for one match. It reads a match id from its launch intent or saved state,
 * builds a PlayMatchPresenter against the shared MatchRepo, and renders whatever the presenter
 * pushes back through the PlayMatchContract.View methods. Button clicks, row gestures and dialog
 * choices are forwarded to the presenter, which decides what to persist and which view method to
 * call next. On each onResume the match is reloaded and a consent update is requested, and the
 * consent callback builds the ad request. Score entry, the game-over screen and replay are
 * separate activities started from here.
 */
package com.calnevel.companion.playmatch;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.CustomEvent;
import com.github.clans.fab.FloatingActionButton;
import com.github.clans.fab.FloatingActionMenu;
import com.google.ads.consent.ConsentInfoUpdateListener;
import com.google.ads.consent.ConsentInformation;
import com.google.ads.consent.ConsentStatus;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.common.base.Preconditions;
import com.calnevel.companion.R;
import com.calnevel.companion.coord.GetCoord;
import com.calnevel.companion.custom.RecyclerViewEmpty;
import com.calnevel.companion.gameover.GameOverActivity;
import com.calnevel.companion.inputscore.InputScoreActivity;
import com.calnevel.companion.model.MatchPlayer;
import com.calnevel.companion.model.MatchStatus;
import com.calnevel.companion.model.Player;
import com.calnevel.companion.repo.MatchRepo;
import com.calnevel.companion.util.RecyclerItemListener;
import com.yarolegovich.lovelydialog.LovelyChoiceDialog;

import java.util.List;

public class PlayMatchActivity extends Activity implements PlayMatchContract.View, View.OnClickListener, RecyclerItemListener.OnItemClickListener, ConsentInfoUpdateListener {

    /**
     * Intent and saved-state key for the match id. Other screens use it to open this one, as
     * directToNewMatch does.
     */
    public static final String PLAY_MATCH_ID = "PLAY_MATCH_ID";
    /**
     * Request code for the score-entry screen, checked in onActivityResult to recognise its reply.
     */
    private static final int INPUT_SCORE_RESULT_CODE = 1001;
    /**
     * Id of the match shown. It is 0 when the launch intent carries no PLAY_MATCH_ID extra.
     */
    private int matchId;

    private TextView gameName;
    private View matchStatusColour;
    private TextView matchStatusText;
    private TextView matchMaxScore;
    private FloatingActionMenu fabMenu;
    private FloatingActionButton addPlayer;
    private ImageButton deleteMatch;
    private RecyclerViewEmpty playerRecyclerView;
    /**
     * Recreated on every setPlayers call. Row gesture handlers read players through it, so they
     * rely on a load having completed.
     */
    private PlayerListAdapter adapter;
    private FloatingActionButton pauseMatch;
    private FloatingActionButton resumeMatch;
    private FloatingActionButton playMatchAgain;
    private FloatingActionButton endMatch;

    /**
     * Set twice in onCreate: the presenter's constructor calls setPresenter with itself, then the
     * constructed presenter is assigned here.
     */
    private PlayMatchContract.Presenter presenter;
    private AdView mAdView;
    /**
     * Null until the first consent callback. displayAd treats null like any status other than
     * PERSONALIZED.
     */
    private ConsentStatus consentStatus;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
        // The theme preference defaults to true, so the dark theme applies until the user picks
        // otherwise. It must be set before super.onCreate and setContentView so the inflated views
        // use it.
        boolean theme = sharedPreferences.getBoolean(getString(R.string.pref_key_theme), true);
        setTheme(theme ? R.style.AppThemeDark : R.style.AppThemeLight);

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_play_match);

        // A fresh launch takes the id from the intent. A recreation, e.g. after rotation, restores
        // it from the bundle written by onSaveInstanceState.
        if (savedInstanceState == null) {
            matchId = getIntent().getIntExtra(PLAY_MATCH_ID, 0);
        } else {
            matchId = savedInstanceState.getInt(PLAY_MATCH_ID);
        }

        gameName = (TextView) findViewById(R.id.match_game_name);
        matchStatusColour = findViewById(R.id.match_status_colour);
        matchStatusText = (TextView) findViewById(R.id.match_status_text);
        matchMaxScore = (TextView) findViewById(R.id.match_max_score);
        fabMenu = (FloatingActionMenu) findViewById(R.id.fab_menu);
        addPlayer = (FloatingActionButton) findViewById(R.id.fab_add_player);
        deleteMatch = (ImageButton) findViewById(R.id.delete);
        pauseMatch = (FloatingActionButton) findViewById(R.id.fab_pause_match);
        resumeMatch = (FloatingActionButton) findViewById(R.id.fab_resume_match);
        playMatchAgain = (FloatingActionButton) findViewById(R.id.fab_play_again);
        endMatch = (FloatingActionButton) findViewById(R.id.fab_end_match);
        mAdView = (AdView) findViewById(R.id.adView);

        playerRecyclerView = (RecyclerViewEmpty) findViewById(R.id.list_players);
        playerRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The empty view is shown in place of the list when the match has no players.
        playerRecyclerView.setEmptyView(findViewById(R.id.list_empty));
        // Turns taps, double taps and long presses on rows into onItemClick, onItemDoubleClick and
        // onItemLongClick, each given the row position.
        playerRecyclerView.addOnItemTouchListener(new RecyclerItemListener(this, this));

        addPlayer.setOnClickListener(this);
        deleteMatch.setOnClickListener(this);
        pauseMatch.setOnClickListener(this);
        resumeMatch.setOnClickListener(this);
        playMatchAgain.setOnClickListener(this);
        endMatch.setOnClickListener(this);

        // Constructing the presenter also wires it back to this view through setPresenter.
        presenter = new PlayMatchPresenter(MatchRepo.getInstance(this), this);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Keeps the match id across recreation, since the intent extra is only read on a fresh
        // start.
        outState.putInt(PLAY_MATCH_ID, matchId);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Both run on every resume. Coming back from score entry or the game-over screen therefore
        // refreshes the match and reissues the ad request once consent is known.
        checkUserConsent();
        presenter.loadMatch(matchId);
    }

    private void checkUserConsent() {
        ConsentInformation consentInformation = ConsentInformation.getInstance(this);
        String[] publisherIds = {"pub-XXXXXXXXXXXXXXXX"};
        // The consent result arrives through this activity's ConsentInfoUpdateListener callbacks.
        consentInformation.requestConsentInfoUpdate(publisherIds, this);
    }

    @Override
    public void onConsentInfoUpdated(ConsentStatus consentStatus) {
        // User's consent status successfully updated.
        this.consentStatus = consentStatus;
        displayAd();
    }

    /**
     * On failure no ad request is made for this resume.
     */
    @Override
    public void onFailedToUpdateConsentInfo(String errorDescription) {
        // User's consent status failed to update.
    }

    private void displayAd() {
        Bundle extras = new Bundle();

        // Only PERSONALIZED sends npa=0. NON_PERSONALIZED, UNKNOWN or a null status send npa=1,
        // which AdMob reads as a request for non-personalised ads.
        if (consentStatus == ConsentStatus.PERSONALIZED) {
            extras.putString("npa", "0");
        } else {
            extras.putString("npa", "1");
        }

        AdRequest request = new AdRequest.Builder()
                .addNetworkExtrasBundle(AdMobAdapter.class, extras)
                .build();

        mAdView.loadAd(request);
    }

    @Override
    public void setPresenter(PlayMatchContract.Presenter presenter) {
        // A null presenter is rejected with a NullPointerException from Guava's checkNotNull.
        this.presenter = Preconditions.checkNotNull(presenter);
    }

    @Override
    public void onClick(View v) {
        // All six buttons share this listener and are told apart by view id. Any other id falls to
        // the no-op default.
        switch (v.getId()) {
            case R.id.fab_add_player:
                // toggle(false) flips the floating menu without animation before a dialog or
                // another screen appears. Pause and resume leave the menu state alone.
                fabMenu.toggle(false);
                presenter.addPlayerClick();
                break;
            case R.id.delete:
                presenter.deleteMatchClick();
                break;
            case R.id.fab_pause_match:
                presenter.pauseMatchClick();
                // Analytics events are logged after the presenter call, whatever the presenter
                // then does.
                Answers.getInstance().logCustom(new CustomEvent("Match paused"));
                break;
            case R.id.fab_resume_match:
                presenter.resumeMatchClick();
                Answers.getInstance().logCustom(new CustomEvent("Match resumed"));
                break;
            case R.id.fab_play_again:
                fabMenu.toggle(false);
                presenter.playMatchAgainClick();
                break;
            case R.id.fab_end_match:
                fabMenu.toggle(false);
                presenter.endMatchClick();
                break;
            default:
                break;
        }
    }

    @Override
    public void showAddPlayerDialog(List<Player> playersNotInMatch) {
        // Lists only players not yet in the match. Picking one hands it to the presenter, which
        // adds it and reloads the match.
        LovelyChoiceDialog choiceDialog = new LovelyChoiceDialog(this);

        choiceDialog.setTopColorRes(R.color.colorPrimary)
                .setIcon(R.drawable.ic_person_add)
                .setMessage(R.string.play_match_add_player_dialog_message);

        choiceDialog.setItems(playersNotInMatch, new LovelyChoiceDialog.OnItemSelectedListener<Player>() {
            @Override
            public void onItemSelected(int position, Player item) {
                presenter.newPlayerSelected(item);
                Answers.getInstance().logCustom(new CustomEvent("New player added to match"));
            }
        });

        choiceDialog.show();
    }

    @Override
    public void showWinnerDialog(List<MatchPlayer> players) {
        // Shown after the end-match confirmation. The chosen player goes to the presenter as the
        // winner, which finishes the match and opens the game-over screen.
        LovelyChoiceDialog choiceDialog = new LovelyChoiceDialog(this);

        choiceDialog.setTopColorRes(R.color.colorPrimary)
                .setIcon(R.drawable.ic_check)
                .setMessage(R.string.play_match_winner_dialog_message);

        choiceDialog.setItems(players, new LovelyChoiceDialog.OnItemSelectedListener<MatchPlayer>() {
            @Override
            public void onItemSelected(int position, MatchPlayer item) {
                presenter.setMatchWinner(item);
                Answers.getInstance().logCustom(new CustomEvent("Match ended manually"));
            }
        });

        choiceDialog.show();
    }

    @Override
    public void directToNewMatch(int matchID) {
        Answers.getInstance().logCustom(new CustomEvent("Play match again"));
        // Opens a new instance of this screen for the copied match and finishes this one, so Back
        // does not return to the old match.
        Intent intent = new Intent(this, PlayMatchActivity.class);
        intent.putExtra(PlayMatchActivity.PLAY_MATCH_ID, matchID);
        startActivity(intent);
        finish();
    }

    @Override
    public void showDeleteMatchConfirmation() {
        // Only the Yes button acts. No passes a null listener, so the dialog just closes. On Yes
        // the presenter deletes the match and ends this activity.
        new AlertDialog.Builder(this)
                .setTitle(R.string.play_match_delete_match_confirmation_title)
                .setMessage(R.string.play_match_delete_match_confirmation_message)
                .setIcon(R.drawable.ic_delete)
                .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        presenter.confirmDeleteMatch();
                        Answers.getInstance().logCustom(new CustomEvent("Match deleted"));
                    }
                })
                .setNegativeButton(android.R.string.no, null).show();
    }

    @Override
    public void showPlayAgainConfirmation() {
        // Yes asks the presenter to create a new match from this one, then switches to it via
        // directToNewMatch.
        new AlertDialog.Builder(this)
                .setTitle(R.string.play_match_play_again_title)
                .setMessage(R.string.play_match_play_again_message)
                .setIcon(R.drawable.ic_replay)
                .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        presenter.confirmPlayAgain();
                    }
                })
                .setNegativeButton(android.R.string.no, null).show();
    }

    @Override
    public void showEndMatchConfirmation() {
        // Yes leads to the winner choice dialog rather than ending the match directly.
        new AlertDialog.Builder(this)
                .setTitle(R.string.end_match_title)
                .setMessage(R.string.end_match_message)
                .setIcon(R.drawable.ic_check)
                .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        presenter.confirmEndMatch();
                    }
                })
                .setNegativeButton(android.R.string.no, null).show();
    }

    @Override
    public void showInProgressButtons() {
        // In progress: every action except resume and play again is available.
        endMatch.setVisibility(View.VISIBLE);
        addPlayer.setVisibility(View.VISIBLE);
        deleteMatch.setVisibility(View.VISIBLE);
        pauseMatch.setVisibility(View.VISIBLE);
        resumeMatch.setVisibility(View.GONE);
        playMatchAgain.setVisibility(View.GONE);
    }

    @Override
    public void showPausedButtons() {
        // Paused: players can still be added and the match deleted, but ending the match needs a
        // resume first.
        endMatch.setVisibility(View.GONE);
        addPlayer.setVisibility(View.VISIBLE);
        deleteMatch.setVisibility(View.VISIBLE);
        pauseMatch.setVisibility(View.GONE);
        resumeMatch.setVisibility(View.VISIBLE);
        playMatchAgain.setVisibility(View.GONE);
    }

    @Override
    public void showFinishedButtons() {
        // Finished: play again is the only action left.
        endMatch.setVisibility(View.GONE);
        addPlayer.setVisibility(View.GONE);
        deleteMatch.setVisibility(View.GONE);
        pauseMatch.setVisibility(View.GONE);
        resumeMatch.setVisibility(View.GONE);
        playMatchAgain.setVisibility(View.VISIBLE);
    }

    @Override
    public void setGameName(String gameNameText) {
        gameName.setText(gameNameText);
    }

    @Override
    public void setMatchTargetScore(int maxScore) {
        // Formats the target score into a string resource with one placeholder.
        matchMaxScore.setText(getString(R.string.play_match_target_score, Integer.toString(maxScore)));
    }

    @Override
    public void setMatchStatus(MatchStatus matchStatus) {
        // The status swatch's background may be one of three drawable types, each coloured through
        // its own API. Any other type keeps its colour while the text still updates.
        Drawable background = matchStatusColour.getBackground();

        if (background instanceof ShapeDrawable) {
            ((ShapeDrawable) background).getPaint().setColor(matchStatus.getColour());
        } else if (background instanceof GradientDrawable) {
            ((GradientDrawable) background).setColor(matchStatus.getColour());
        } else if (background instanceof ColorDrawable) {
            ((ColorDrawable) background).setColor(matchStatus.getColour());
        }

        matchStatusText.setText(matchStatus.getStatus());
    }

    @Override
    public void setPlayers(List<MatchPlayer> players) {
        // A new adapter replaces the old one on every load, rather than the list being updated in
        // place.
        adapter = new PlayerListAdapter(players, this);
        playerRecyclerView.setAdapter(adapter);
    }

    @Override
    public void onItemClick(View childView, int position) {
        // Passes the MatchPlayer id rather than the row position, so the presenter can look the
        // player up in the repository.
        presenter.playerClick(adapter.getItem(position).getID());
    }

    @Override
    public void onItemDoubleClick(View childView, int position) {
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
        // Double tap is off unless enabled in preferences. When on, the presenter adds one point.
        boolean doubleTapPref = sharedPreferences.getBoolean(getString(R.string.pref_key_double_tap), false);

        if (doubleTapPref) {
            presenter.playerDoubleClick(adapter.getItem(position).getID());
            // Rebinds the tapped row in whichever adapter is current at this moment.
            adapter.notifyItemChanged(position);
        }
    }

    @Override
    public void onItemLongClick(View childView, int position) {
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
        // Long press is also opt-in and defaults to false. When on, the presenter subtracts one
        // point.
        boolean longHoldPref = sharedPreferences.getBoolean(getString(R.string.pref_key_tap_hold), false);

        if (longHoldPref) {
            presenter.playerLongClick(adapter.getItem(position).getID());
        }
    }

    @Override
    public void launchNewScoreActivity(int matchPlayerId) {
        Intent intent = new Intent(this, InputScoreActivity.class);
        // onActivityResult reads the player id back from the reply under this same key, together
        // with the entered score.
        intent.putExtra("INPUT_SCORE_MATCH_PLAYER_ID", matchPlayerId);
        startActivityForResult(intent, INPUT_SCORE_RESULT_CODE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Replies to other request codes and results other than RESULT_OK are ignored.
        if (requestCode == INPUT_SCORE_RESULT_CODE) {
            if (resultCode == RESULT_OK) {
                String result = data.getStringExtra("INPUT_SCORE_RESULT");
                int playerId = data.getIntExtra("INPUT_SCORE_MATCH_PLAYER_ID", 0);
                // An empty result string leaves the score at 0. Otherwise the text is parsed, e.g.
                // "-3" gives -3.
                int score = 0;

                if (!result.equals("")) {
                    score = Integer.parseInt(result);
                }

                // Looks the player up again by id. If no player is found, the score is dropped.
                MatchPlayer matchPlayer = GetCoord.getMatchPlayer(playerId, this);

                if (matchPlayer != null) {
                    presenter.addPlayerScore(matchPlayer, score);
                }
            }
        }
    }

    @Override
    public void showWinner() {
        // Opens the game-over screen without finishing this one, so Back returns here and onResume
        // reloads the finished match.
        Intent intent = new Intent(this, GameOverActivity.class);
        intent.putExtra("GAME_OVER_MATCH_ID", matchId);
        startActivity(intent);
    }

    @Override
    public void finishActivity() {
        // Tells the calling screen the match changed, e.g. after a delete.
        setResult(RESULT_OK);
        finish();
    }
}
