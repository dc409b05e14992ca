/*
 * Binds a list of games to RecyclerView rows, each showing the game's name and target score. A row
 * click is reported through an optional listener with the row's layout position, and getItem turns
 * that position back into the Game so callers can find its id.
 */
package com.calnevel.companion.listgame;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calnevel.companion.R;
import com.calnevel.companion.model.Game;

import java.util.List;

public class GameListAdapter extends RecyclerView.Adapter<GameListAdapter.ViewHolder> {

    /**
     * Stays null until setOnItemClickListener is called; clicks made before then are ignored.
     */
    private OnItemClickListener onItemClickListener;
    private List<Game> items;

    public GameListAdapter(List<Game> items) {
        this.items = items;
    }

    public interface OnItemClickListener {
        public void onItemClick(View view, int position);
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        TextView gameName;
        TextView maxScore;

        ViewHolder(View v) {
            super(v);
            // The whole row view is clickable, not just its text fields.
            v.setOnClickListener(this);

            gameName = (TextView) v.findViewById(R.id.game_name);
            maxScore = (TextView) v.findViewById(R.id.game_max_score);
        }

        @Override
        public void onClick(View v) {
            if (onItemClickListener != null) {
                // getLayoutPosition gives the row's position in the current layout, and the
                // listener uses it with getItem.
                onItemClickListener.onItemClick(v, getLayoutPosition());
            }
        }

    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public GameListAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_game, parent, false);

        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        Game game = items.get(position);

        holder.gameName.setText(game.getName());
        // The target score is shown as a plain integer in the max-score field.
        holder.maxScore.setText(Integer.toString(game.getTargetScore()));
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
    }

    public void setOnItemClickListener(final OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * Returns the game at a given position; List.get throws IndexOutOfBoundsException for a
     * position outside the list.
     */
    public Game getItem(int position) {
        return items.get(position);
    }
}
