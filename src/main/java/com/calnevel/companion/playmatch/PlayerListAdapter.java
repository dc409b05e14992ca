/*
 * Binds each MatchPlayer of a match to a row showing the player's colour, name, total score, the
 * individual score entries and a winner mark. The list is held as given and only read. The
 * activity builds a new adapter for each load and uses getItem to map a touched position back to a
 * player.
 */
package com.calnevel.companion.playmatch;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.calnevel.companion.R;
import com.calnevel.companion.model.MatchPlayer;
import com.calnevel.companion.model.MatchPlayerScore;

import java.util.List;

public class PlayerListAdapter extends RecyclerView.Adapter<PlayerListAdapter.ViewHolder> {

    /**
     * Held by reference. Positions here are the row positions the activity's touch handlers
     * receive.
     */
    private List<MatchPlayer> items;
    private Context context;

    public PlayerListAdapter(List<MatchPlayer> items, Context context) {
        super();
        this.items = items;
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_play_match_player, parent, false);

        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        MatchPlayer matchPlayer = items.get(position);

        // mutate() gives this row its own drawable state, so setting one player's colour does not
        // recolour other rows that share the same background resource.
        Drawable background = holder.playerColour.getBackground().mutate();
        // Three drawable types are coloured through their own APIs. Any other background keeps its
        // colour.
        if (background instanceof ShapeDrawable) {
            ((ShapeDrawable) background).getPaint().setColor(matchPlayer.getPlayer().getColour());
        } else if (background instanceof GradientDrawable) {
            ((GradientDrawable) background).setColor(matchPlayer.getPlayer().getColour());
        } else if (background instanceof ColorDrawable) {
            ((ColorDrawable) background).setColor(matchPlayer.getPlayer().getColour());
        }

        holder.playerName.setText(matchPlayer.getPlayer().getName());
        // The total comes from the MatchPlayer itself, separately from the entries listed below
        // it.
        holder.playerScore.setText(Integer.toString(matchPlayer.getScore()));

        String recentScores = "";

        // Entries 3, -1 and 0 build "+3, -1, 0, ": only positive entries get a plus sign, and each
        // entry is followed by a comma and a space.
        if (matchPlayer.getMatchPlayerScores().size() > 0) {
            for (MatchPlayerScore score : matchPlayer.getMatchPlayerScores()) {
                if (score.getScore() > 0) {
                    recentScores += "+" + score.getScore() + ", ";
                } else {
                    recentScores += score.getScore() + ", ";
                }
            }

            // Drops the trailing comma and space, e.g. "+3, -1, 0, " becomes "+3, -1, 0".
            if (recentScores != null && recentScores.length() > 0 && recentScores.charAt(recentScores.length() - 2) == ',') {
                recentScores = recentScores.substring(0, recentScores.length() - 2);
            }
        }

        // A player with no entries shows the no-score string instead of an empty line.
        if (recentScores.equals("")) {
            holder.recentScores.setText(context.getResources().getString(R.string.play_match_no_score));
        } else {
            holder.recentScores.setText(recentScores);
        }

        // Visibility is set both ways because recycled holders may still show the mark from a
        // previous player.
        if (matchPlayer.isWinner()) {
            holder.winner.setVisibility(View.VISIBLE);
        } else {
            holder.winner.setVisibility(View.GONE);
        }
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
    }

    /**
     * Used by the activity's row gesture handlers to turn a position into a MatchPlayer id.
     */
    public MatchPlayer getItem(int position) {
        return items.get(position);
    }

    /**
     * Looks up the row's views once, so binding does not search the layout each time.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        View playerColour;
        TextView playerName;
        TextView playerScore;
        TextView recentScores;
        ImageView winner;

        ViewHolder(View itemView) {
            super(itemView);
            playerColour = itemView.findViewById(R.id.player_colour);
            playerName = (TextView) itemView.findViewById(R.id.player_name);
            playerScore = (TextView) itemView.findViewById(R.id.player_score);
            recentScores = (TextView) itemView.findViewById(R.id.recent_scores);
            winner = (ImageView) itemView.findViewById(R.id.winner);
        }
    }
}
