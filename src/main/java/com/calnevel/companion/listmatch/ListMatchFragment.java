/*
 * Hosts the match list screen as a passive view. It builds the list and the new-match button,
 * creates the presenter and asks it to reload on each resume. The presenter answers through
 * setMatches, the two launch methods and the two notice toasts, while row taps and the button feed
 * back into it. The host activity must implement MainActivityFragmentListener; this is checked on
 * attach and used to set the screen title.
 */
package com.calnevel.companion.listmatch;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.google.common.base.Preconditions;
import com.calnevel.companion.R;
import com.calnevel.companion.custom.RecyclerViewEmpty;
import com.calnevel.companion.main.MainActivityFragmentListener;
import com.calnevel.companion.model.Match;
import com.calnevel.companion.newmatch.NewMatchActivity;
import com.calnevel.companion.playmatch.PlayMatchActivity;
import com.calnevel.companion.repo.GameRepo;
import com.calnevel.companion.repo.MatchRepo;
import com.calnevel.companion.repo.PlayerRepo;

import java.util.List;

public class ListMatchFragment extends Fragment implements View.OnClickListener,
        ListMatchContract.View {

    private ListMatchContract.Presenter presenter;
    private MainActivityFragmentListener listener;

    private RecyclerViewEmpty recyclerView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_match, container, false);
        recyclerView = (RecyclerViewEmpty) view.findViewById(R.id.list_matches);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setEmptyView(view.findViewById(R.id.list_empty));

        FloatingActionButton fab = (FloatingActionButton) view.findViewById(R.id.fab_new_match);
        fab.setOnClickListener(this);

        // Built after recyclerView is ready, so a later setMatches call finds the list. The
        // presenter's constructor also calls setPresenter with itself, so this field ends up
        // holding the same instance.
        presenter = new ListMatchPresenter(MatchRepo.getInstance(getActivity()),
                PlayerRepo.getInstance(getActivity()), GameRepo.getInstance(getActivity()), this);

        return view;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // onAttach runs before onCreateView and onResume, so listener is set by the time onResume
        // uses it, and a host without the interface fails here straight away.
        if(context instanceof MainActivityFragmentListener) {
            listener = (MainActivityFragmentListener) context;
        } else {
            throw new RuntimeException(context.toString() + " must implement FragmentResume");
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        listener.setActivityTitle(getString(R.string.match_fragment_title), false);
        // Starting on every resume reloads the matches and the player and game counts, so the list
        // reflects changes made in the screens launched from here.
        presenter.start();
    }

    @Override
    public void setPresenter(ListMatchContract.Presenter presenter) {
        this.presenter = Preconditions.checkNotNull(presenter);
    }

    @Override
    public void setMatches(List<Match> matchList) {
        // Results may arrive after the fragment has left its activity; skipping them then avoids
        // touching views that are no longer shown.
        if(isAdded()) {
            // A fresh adapter is built for every load rather than updating the old one, so the
            // rows always mirror the latest list handed over.
            final MatchListAdapter adapter = new MatchListAdapter(matchList);
            adapter.setOnItemClickListener(new MatchListAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View v, int position) {
                    // Maps the tapped row back to its match ID (position 2 gives the third match's
                    // ID) and lets the presenter decide what to open.
                    presenter.existingMatchTapped(adapter.getItem(position).getID());
                }
            });
            recyclerView.setAdapter(adapter);
        }
    }

    @Override
    public void onClick(View v) {
        int viewID = v.getId();
        if(viewID == R.id.fab_new_match) {
            presenter.newMatchTapped();
        }
    }

    @Override
    public void launchMatch(int matchId) {
        Intent intent = new Intent(getActivity(), PlayMatchActivity.class);
        // The ID travels under the PLAY_MATCH_ID key, so the receiving screen has to read the same
        // key to find the match.
        intent.putExtra("PLAY_MATCH_ID", matchId);
        startActivity(intent);
    }

    @Override
    public void launchNewMatch() {
        startActivity(new Intent(getActivity(), NewMatchActivity.class));
    }

    @Override
    public void showNoPlayersMessage() {
        Toast.makeText(getActivity(), R.string.list_match_no_players, Toast.LENGTH_LONG).show();
    }

    @Override
    public void showNoGamesMessage() {
        Toast.makeText(getActivity(), R.string.list_match_no_games, Toast.LENGTH_LONG).show();
    }
}
