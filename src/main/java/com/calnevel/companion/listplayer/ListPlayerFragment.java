/*
 * Hosts the player list screen as a passive view. It builds the list and the new-player button,
 * creates the presenter over the player repo and reloads through it on each resume. Taps on rows
 * and the button go to the presenter, which answers with setPlayers or one of the launch methods.
 * Both launches open AddEditPlayerActivity, with a player ID only when editing.
 */
package com.calnevel.companion.listplayer;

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
import com.calnevel.companion.addeditplayer.AddEditPlayerActivity;
import com.calnevel.companion.custom.RecyclerViewEmpty;
import com.calnevel.companion.main.MainActivityFragmentListener;
import com.calnevel.companion.model.Player;
import com.calnevel.companion.repo.PlayerRepo;

import java.util.List;

public class ListPlayerFragment extends Fragment implements View.OnClickListener,
        ListPlayerContract.View {

    private ListPlayerContract.Presenter presenter;
    private MainActivityFragmentListener listener;

    private RecyclerViewEmpty playerRecyclerView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_player, container, false);
        playerRecyclerView = (RecyclerViewEmpty) view.findViewById(R.id.list_players);
        playerRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        playerRecyclerView.setEmptyView(view.findViewById(R.id.list_empty));

        FloatingActionButton fab = (FloatingActionButton) view.findViewById(R.id.fab_new_player);
        fab.setOnClickListener(this);

        // The presenter's constructor calls setPresenter with itself, so this field is assigned
        // twice with the same instance.
        presenter = new ListPlayerPresenter(PlayerRepo.getInstance(getActivity()), this);

        return view;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Runs before onCreateView and onResume, so listener is ready when onResume sets the
        // title; any other host is rejected here.
        if(context instanceof MainActivityFragmentListener) {
            listener = (MainActivityFragmentListener) context;
        } else {
            throw new RuntimeException(context.toString() + " must implement FragmentResume");
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        listener.setActivityTitle(getString(R.string.player_fragment_title), true);
        // Reloading on each resume brings in players added or edited in the screen launched from
        // here.
        presenter.start();
    }

    @Override
    public void setPresenter(ListPlayerContract.Presenter presenter) {
        this.presenter = Preconditions.checkNotNull(presenter);
    }

    @Override
    public void setPlayers(List<Player> playerList) {
        // Skips results that arrive after the fragment has left its activity; otherwise a new
        // adapter replaces the old one on every load.
        if(isAdded()) {
            final PlayerListAdapter adapter = new PlayerListAdapter(playerList);
            adapter.setOnItemClickListener(new PlayerListAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View v, int position) {
                    // Converts the tapped position to that player's ID before handing it to the
                    // presenter.
                    presenter.existingPlayerTapped(adapter.getItem(position).getID());
                }
            });
            playerRecyclerView.setAdapter(adapter);
        }
    }

    @Override
    public void onClick(View v) {
        int viewID = v.getId();
        if(viewID == R.id.fab_new_player) {
            presenter.newPlayerTapped();
        }
    }

    @Override
    public void launchNewPlayerActivity() {
        startActivity(new Intent(getActivity(), AddEditPlayerActivity.class));
    }

    @Override
    public void launchEditPlayer(int playerId) {
        Intent intent = new Intent(getActivity(), AddEditPlayerActivity.class);
        // This extra is what separates edit from add, because launchNewPlayerActivity starts the
        // same activity without it.
        intent.putExtra("EDIT_PLAYER_ID", playerId);
        startActivity(intent);
    }
}
