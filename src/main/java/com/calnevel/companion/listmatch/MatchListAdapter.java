/*
 * Turns a list of matches into rows showing the game name, the status text and a swatch tinted
 * with the status colour. Row clicks go from each ViewHolder to the one listener set on the
 * adapter, carrying the row's position, and callers turn that position back into a match with
 * getItem.
 */
package com.calnevel.companion.listmatch;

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
import com.calnevel.companion.model.Match;

import java.util.List;

public class MatchListAdapter extends RecyclerView.Adapter<MatchListAdapter.ViewHolder> {
    private OnItemClickListener onItemClickListener;
    /**
     * Held by reference and never changed here, so positions passed to getItem line up with the
     * rows bound from it.
     */
    private List<Match> items;

    public MatchListAdapter(List<Match> items) {
        this.items = items;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View itemView = inflater.inflate(R.layout.item_match, parent, false);
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int position) {
        Match match = items.get(position);

        // mutate gives this view its own copy of the drawable state, so tinting one row does not
        // recolour every row that shares the same background resource.
        Drawable background = viewHolder.matchStatusColour.getBackground().mutate();
        // The swatch can be a shape, gradient or plain colour drawable; any other drawable type
        // keeps the colour from its layout.
        if (background instanceof ShapeDrawable) {
            ((ShapeDrawable)background).getPaint().setColor(match.getMatchStatus().getColour());
        } else if (background instanceof GradientDrawable) {
            ((GradientDrawable)background).setColor(match.getMatchStatus().getColour());
        } else if (background instanceof ColorDrawable) {
            ((ColorDrawable)background).setColor(match.getMatchStatus().getColour());
        }

        viewHolder.matchGame.setText(match.getGameName());
        viewHolder.matchStatus.setText(match.getMatchStatus().toString());
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public Match getItem(int position) {
        return items.get(position);
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    /**
     * Non-static, so a click reaches whatever onItemClickListener the adapter holds at tap time,
     * even if it was set after the holders were made.
     */
    public class ViewHolder extends RecyclerView.ViewHolder
            implements View.OnClickListener {

        View matchStatusColour;
        TextView matchGame;
        TextView matchStatus;

        ViewHolder(View itemView) {
            super(itemView);
            itemView.setOnClickListener(this);

            matchStatusColour = itemView.findViewById(R.id.view_status);
            matchGame = (TextView) itemView.findViewById(R.id.match_game);
            matchStatus = (TextView) itemView.findViewById(R.id.match_status);
        }

        @Override
        public void onClick(View v) {
            // Without a listener, taps are ignored; getLayoutPosition reports the row's place as
            // currently laid out.
            if (onItemClickListener != null) {
                onItemClickListener.onItemClick(v, getLayoutPosition());
            }
        }
    }
}
