/*
 * Turns a list of players into rows with a name and a swatch tinted in the player's colour. Each
 * ViewHolder forwards row clicks, with the row's position, to the single listener set on the
 * adapter, and callers use getItem to turn that position back into a player.
 */
package com.calnevel.companion.listplayer;

import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calnevel.companion.R;
import com.calnevel.companion.model.Player;

import java.util.List;

public class PlayerListAdapter extends RecyclerView.Adapter<PlayerListAdapter.ViewHolder> {
    private OnItemClickListener onItemClickListener;
    /**
     * Used as given and never changed here, so a position from a click maps to the player bound to
     * that row.
     */
    private List<Player> items;

    public PlayerListAdapter(List<Player> items) {
        this.items = items;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View itemView = inflater.inflate(R.layout.item_player, parent, false);
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int position) {
        Player player = items.get(position);

        // mutate keeps the tint local to this row; without it, rows sharing the background
        // resource would all take the last colour set.
        Drawable background = viewHolder.playerColour.getBackground().mutate();
        // Shape, gradient and plain colour backgrounds are tinted; other drawable types keep the
        // colour from the layout.
        if (background instanceof ShapeDrawable) {
            ((ShapeDrawable)background).getPaint().setColor(player.getColour());
        } else if (background instanceof GradientDrawable) {
            ((GradientDrawable)background).setColor(player.getColour());
        } else if (background instanceof ColorDrawable) {
            ((ColorDrawable)background).setColor(player.getColour());
        }

        viewHolder.playerName.setText(player.getName());
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public Player getItem(int position) {
        return items.get(position);
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    /**
     * An inner class, so its clicks read the adapter's listener as it is at the time of the tap.
     */
    public class ViewHolder extends RecyclerView.ViewHolder
            implements View.OnClickListener {

        View playerColour;
        TextView playerName;

        ViewHolder(View itemView) {
            super(itemView);
            itemView.setOnClickListener(this);

            playerColour = itemView.findViewById(R.id.player_colour);
            playerName = (TextView) itemView.findViewById(R.id.player_name);
        }

        @Override
        public void onClick(View v) {
            // With no listener, taps are dropped; getLayoutPosition gives the row's place in the
            // current layout.
            if (onItemClickListener != null) {
                onItemClickListener.onItemClick(v, getLayoutPosition());
            }
        }
    }
}
