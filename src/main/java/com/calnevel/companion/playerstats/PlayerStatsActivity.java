/*
 * Shows a list of per-player statistics. onCreate applies the stored theme, sets up the recycler
 * view with its empty view, and creates a PlayerStatsPresenter, which registers itself through
 * setPresenter. Each onResume asks the presenter to load the statistics, and the result comes back
 * through setStats, which binds a fresh adapter.
 */
package com.calnevel.companion.playerstats;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.widget.LinearLayoutManager;

import com.google.common.base.Preconditions;
import com.calnevel.companion.R;
import com.calnevel.companion.custom.RecyclerViewEmpty;
import com.calnevel.companion.model.PlayerStats;
import com.calnevel.companion.repo.StatsRepo;

import java.util.List;

public class PlayerStatsActivity extends Activity implements PlayerStatsContract.View {

    private PlayerStatsContract.Presenter presenter;

    private RecyclerViewEmpty statsRecyclerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this);
        // When the preference is unset, the default of true picks the dark theme. The theme is
        // applied before super.onCreate so the layout inflates with it.
        boolean isDarkTheme = preferences.getBoolean(getString(R.string.pref_key_theme), true);
        setTheme(isDarkTheme ? R.style.AppThemeDark : R.style.AppThemeLight);

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_player_stats);

        statsRecyclerView = (RecyclerViewEmpty) findViewById(R.id.list_player_stats);

        statsRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        statsRecyclerView.setEmptyView(findViewById(R.id.list_empty));

        this.presenter = new PlayerStatsPresenter(StatsRepo.getInstance(this), this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Calls loadStats directly. In PlayerStatsPresenter, start does the same thing.
        this.presenter.loadStats();
    }

    @Override
    public void setPresenter(PlayerStatsContract.Presenter presenter) {
        this.presenter = Preconditions.checkNotNull(presenter);
    }

    @Override
    public void setStats(List<PlayerStats> stats) {
        // The activity serves as the Context for resource lookups. No item click listener is set,
        // so a row click only toggles that row's expansion.
        PlayerStatsListAdapter adapter = new PlayerStatsListAdapter(stats, this);
        statsRecyclerView.setAdapter(adapter);
    }

    @Override
    public void finishActivity() {
        // Reports RESULT_OK to the caller before closing.
        setResult(RESULT_OK);
        finish();
    }
}
