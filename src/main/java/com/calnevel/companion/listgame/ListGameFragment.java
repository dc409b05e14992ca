/*
 * Shows saved games in a list with an empty-state view and a button for adding a game, leaving
 * each decision to ListGamePresenter. The presenter is created in onCreateView and started on
 * every onResume, which reloads the games from GameRepo and sends them to setGames to be shown
 * through a new adapter. The host activity must implement MainActivityFragmentListener, which is
 * used to set the title. Row and button taps go through the presenter, which calls back to start
 * AddEditGameActivity, passing the game id for edits.
 */
package com.calnevel.companion.listgame;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.common.base.Preconditions;
import com.calnevel.companion.R;
import com.calnevel.companion.addeditgame.AddEditGameActivity;
import com.calnevel.companion.custom.RecyclerViewEmpty;
import com.calnevel.companion.main.MainActivityFragmentListener;
import com.calnevel.companion.model.Game;
import com.calnevel.companion.repo.GameRepo;

import java.util.List;

public class ListGameFragment extends Fragment implements View.OnClickListener, ListGameContract.View {

    private ListGameContract.Presenter presenter;

    private MainActivityFragmentListener listener;

    private RecyclerViewEmpty recyclerView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_game, container, false);

        recyclerView = (RecyclerViewEmpty) view.findViewById(R.id.list_games);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setEmptyView(view.findViewById(R.id.list_empty));

        FloatingActionButton newGameFab = (FloatingActionButton) view.findViewById(R.id.fab_new_game);
        newGameFab.setOnClickListener(this);

        // The presenter constructor calls setPresenter on this fragment, which assigns this same
        // field again.
        presenter = new ListGamePresenter(GameRepo.getInstance(getActivity()), this);

        return view;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // A host without the listener interface causes a RuntimeException straight away, because
        // onResume needs the listener to set the title.
        if (context instanceof MainActivityFragmentListener) {
            listener = (MainActivityFragmentListener) context;
        } else {
            throw new RuntimeException(context.toString() + " must implement FragmentResume");
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Sets the host's title on each resume, then starts the presenter, which reloads the game
        // list.
        listener.setActivityTitle(getString(R.string.game_fragment_title), false);
        presenter.start();
    }

    @Override
    public void setPresenter(ListGameContract.Presenter presenter) {
        this.presenter = Preconditions.checkNotNull(presenter);
    }

    @Override
    public void setGames(final List<Game> games) {
        // Ignores games delivered while the fragment is not attached to an activity.
        if (isAdded()) {
            // Each load builds a new adapter and replaces the previous one instead of updating it.
            final GameListAdapter adapter = new GameListAdapter(games);
            adapter.setOnItemClickListener(new GameListAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    // Turns the clicked position into that game's ID, which the presenter passes
                    // back to launchEditGameActivity.
                    presenter.existingGameTapped(adapter.getItem(position).getID());
                }
            });
            recyclerView.setAdapter(adapter);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.fab_new_game) {
            presenter.newGameTapped();
        }
    }

    @Override
    public void launchNewGameActivity() {
        Intent newGameIntent = new Intent(getActivity(), AddEditGameActivity.class);
        startActivity(newGameIntent);
    }

    @Override
    public void launchEditGameActivity(int gameId) {
        Intent editGameIntent = new Intent(getActivity(), AddEditGameActivity.class);
        // The game id goes under the "EDIT_GAME_ID" key; the new-game intent leaves this extra
        // out.
        editGameIntent.putExtra("EDIT_GAME_ID", gameId);
        startActivity(editGameIntent);
    }

}
