/*
 * Shows each player as a row with a name, a colour swatch and a checkbox, and keeps the check
 * state in the Player objects themselves. A click on the row or on the checkbox flips
 * Player.isSelected and rebinds that row. getSelectedItems then collects every player whose flag
 * is set. The adapter keeps the list it is given rather than a copy, so the flags live in the same
 * Player objects the caller holds.
 */
package com.calnevel.companion.newmatch;

import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.calnevel.companion.R;
import com.calnevel.companion.model.Player;

import java.util.ArrayList;
import java.util.List;

public class PlayerListAdapter extends RecyclerView.Adapter<PlayerListAdapter.ViewHolder> {

    /**
     * This must not be null, because getItemCount calls size on it.
     */
    private List<Player> items;

    public PlayerListAdapter(List<Player> items) {
        this.items = items;
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    @Override
    public PlayerListAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_new_match_player, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(PlayerListAdapter.ViewHolder holder, int position) {
        Player item = items.get(position);

        // Set data on view
        holder.playerName.setText(item.getName());

        // Tint the colour swatch according to the background drawable type
        Drawable background = holder.playerColour.getBackground().mutate();
        // Only these three drawable types are tinted. Any other background keeps its resource
        // colour.
        if (background instanceof ShapeDrawable) {
            ((ShapeDrawable) background).getPaint().setColor(item.getColour());
        } else if (background instanceof GradientDrawable) {
            ((GradientDrawable) background).setColor(item.getColour());
        } else if (background instanceof ColorDrawable) {
            ((ColorDrawable) background).setColor(item.getColour());
        }

        // The check state is restored from the model on each bind, so a recycled row shows the
        // current player's state.
        holder.playerSelected.setChecked(item.isSelected());
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView playerName;
        View playerColour;
        CheckBox playerSelected;

        ViewHolder(View v) {
            super(v);
            // The row and the checkbox both send clicks to onClick, so a tap on either one toggles
            // the selection once.
            v.setOnClickListener(this);

            playerName = (TextView) v.findViewById(R.id.player_name);
            playerColour = v.findViewById(R.id.player_colour);
            playerSelected = (CheckBox) v.findViewById(R.id.player_selected);
            playerSelected.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // getLayoutPosition gives the row as currently shown, which indexes into items.
            Player item = items.get(getLayoutPosition());
            item.setSelected(!item.isSelected());
            // A tapped CheckBox has already flipped itself. Rebinding sets it from the model, so
            // the view and the Player agree.
            notifyItemChanged(getLayoutPosition());
        }
    }

    /**
     * Get all selected Players.
     */
    public List<Player> getSelectedItems() {
        // Walks all items in order, so the result keeps display order. When nothing is checked,
        // the result is an empty list, not null.
        List<Player> selected = new ArrayList<>();
        for (Player player : items) {
            if (player.isSelected())
                selected.add(player);
        }
        return selected;
    }
}
