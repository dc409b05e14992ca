/*
 * Renders one row per PlayerStats, ranked by list position, with a star coloured for the first
 * three rows and a details section that expands. At most one row is expanded at a time.
 * expandedPosition records the open row, and previousExpandedPosition records the last row bound
 * as open, so a click can collapse that row while it toggles the clicked one. Row clicks then go
 * on to an optional OnItemClickListener. The shown rank is simply the list order, so any sorting
 * must happen before the list is passed in.
 */
package com.calnevel.companion.playerstats;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calnevel.companion.R;
import com.calnevel.companion.model.PlayerStats;

import java.util.List;

public class PlayerStatsListAdapter extends RecyclerView.Adapter<PlayerStatsListAdapter.ViewHolder> {

    /**
     * NO_POSITION means no row is expanded.
     */
    private int expandedPosition = RecyclerView.NO_POSITION;
    /**
     * Updated while binding whenever the expanded row is bound, so the click handler can notify
     * that row to collapse.
     */
    private int previousExpandedPosition = RecyclerView.NO_POSITION;

    private List<PlayerStats> items;
    private Context context;

    public PlayerStatsListAdapter(List<PlayerStats> items, Context context) {
        this.items = items;
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    @Override
    public PlayerStatsListAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_player_stats, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final PlayerStatsListAdapter.ViewHolder holder, final int position) {
        PlayerStats stats = items.get(position);

        // Top 3 get star, the rest get empty star
        switch (position) {
            case 0:
                holder.img.setImageDrawable(this.context.getResources().getDrawable(R.drawable.ic_star));
                holder.img.setColorFilter(ContextCompat.getColor(this.context, R.color.colorFirst));
                break;
            case 1:
                holder.img.setImageDrawable(this.context.getResources().getDrawable(R.drawable.ic_star));
                holder.img.setColorFilter(ContextCompat.getColor(this.context, R.color.colorSecond));
                break;
            case 2:
                holder.img.setImageDrawable(this.context.getResources().getDrawable(R.drawable.ic_star));
                holder.img.setColorFilter(ContextCompat.getColor(this.context, R.color.colorThird));
                break;
            default:
                holder.img.setImageDrawable(this.context.getResources().getDrawable(R.drawable.ic_star_border));
                holder.img.setColorFilter(ContextCompat.getColor(this.context, R.color.white));
                break;
        }

        // For example, position 0 is shown with the prefix "1. ".
        holder.playerName.setText((position + 1) + ". " + stats.getPlayer().getName());
        holder.gamesPlayed.setText(this.context.getString(R.string.player_stats_games_played, stats.getTotalMatches()));
        holder.gamesWon.setText(this.context.getString(R.string.player_stats_games_won, stats.getTotalWins()));
        holder.winPercentage.setText(this.context.getString(R.string.player_stats_win_frequency, stats.getWinPercentage()));
        holder.minutesPlayed.setText(this.context.getString(R.string.player_stats_minutes_played, stats.getMinutesPlayed()));

        if (stats.getLastMatch() != null) {
            holder.lastMatch.setText(this.context.getString(R.string.player_stats_last_match, stats.getLastMatch().getGameName()));
        } else {
            // With no last match, the format string receives the literal text Null.
            holder.lastMatch.setText(this.context.getString(R.string.player_stats_last_match, "Null"));
        }

        // Visibility and the activated state are set on every bind, so a recycled view never keeps
        // an old expanded state.
        final boolean isExpanded = position == expandedPosition;
        holder.additionalInfo.setVisibility(isExpanded ? View.VISIBLE : View.GONE);
        holder.itemView.setActivated(isExpanded);

        if (isExpanded) {
            previousExpandedPosition = position;
        }

        // This replaces the click listener the holder set on itemView in its constructor. From now
        // on a row click toggles expansion and then passes the click on to the holder.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Example: row 2 is open and the user taps row 5. isExpanded is false for row 5,
                // so expandedPosition becomes 5. Row 2 rebinds collapsed, and row 5 rebinds
                // expanded, which sets previousExpandedPosition to 5. Tapping row 5 again sets
                // NO_POSITION and collapses it. isExpanded and position are captured at bind time,
                // and each rebind installs a new listener.
                expandedPosition = isExpanded ? RecyclerView.NO_POSITION : position;
                notifyItemChanged(previousExpandedPosition);
                notifyItemChanged(position);
                // Passes the click to the holder, which calls the external listener if one is set.
                holder.onClick(v);
            }
        });
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        ImageView img;
        TextView playerName;
        LinearLayout additionalInfo;
        TextView gamesPlayed;
        TextView gamesWon;
        TextView winPercentage;
        TextView minutesPlayed;
        TextView lastMatch;

        ViewHolder(View v) {
            super(v);
            v.setOnClickListener(this);

            img = (ImageView) v.findViewById(R.id.img);
            playerName = (TextView) v.findViewById(R.id.player_name);
            additionalInfo = (LinearLayout) v.findViewById(R.id.additional_info);
            gamesPlayed = (TextView) v.findViewById(R.id.games_played);
            gamesWon = (TextView) v.findViewById(R.id.games_won);
            winPercentage = (TextView) v.findViewById(R.id.win_percentage);
            lastMatch = (TextView) v.findViewById(R.id.last_match);
            minutesPlayed = (TextView) v.findViewById(R.id.minutes_played);
        }

        @Override
        public void onClick(View v) {
            // The listener is optional. Without one, a click only toggles expansion.
            if (onItemClickListener != null) {
                onItemClickListener.onItemClick(v, getLayoutPosition());
            }
        }

    }

    /**
     * Null until setOnItemClickListener is called.
     */
    private OnItemClickListener onItemClickListener;

    public interface OnItemClickListener {
        void onItemClick(View v, int pos);
    }

    public void setOnItemClickListener(final OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    public PlayerStats getItem(int pos) {
        // pos must lie between 0 and getItemCount() - 1, or List.get throws.
        return items.get(pos);
    }

}
