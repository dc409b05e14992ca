package com.calnevel.companion.util;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

/**
 * Helper class to deal with listening to a click event on a specific view within a {@link RecyclerView}.
 */
public class RecyclerItemListener implements RecyclerView.OnItemTouchListener {

    /**
     * Interface to listen to click events on a {@link RecyclerView}. Handles single click, double click and long click.
     *
     * In order to differentiate click events, use {@link RecyclerView#getChildAdapterPosition(View)} to determine which `position` of the
     * {@link RecyclerView#getAdapter()} was clicked on. Since, the {@link View} here can be any one of the sub-views of {@link RecyclerView}'s adapter parent.
     */
    public interface OnItemClickListener {
        void onItemClick(View view, int position);
        void onItemDoubleClick(View view, int position);
        void onItemLongClick(View view, int position);
    }

    /**
     * Touch event listener on the view of a row within the {@link RecyclerView}.
     */
    private GestureDetector gestureDetector;
    /**
     * Instance of interface to listen to click events.
     */
    private OnItemClickListener clickListener;
    /**
     * Instance variable to have access to the enclosing {@link RecyclerView}.
     */
    private RecyclerView recyclerView;
    /**
     * View that we are actually interested in. Can be any one of {@link RecyclerView}'s adapter views.
     */
    private View view;

    public RecyclerItemListener(Context context, final OnItemClickListener clickListener) {
        this.clickListener = clickListener;
        // Single taps go through onSingleTapConfirmed, so onItemClick waits out the double-tap
        // timeout and never fires for a tap that turns into a double tap.
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener(){

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                // The position may be RecyclerView.NO_POSITION when the view is no longer bound to
                // an adapter item.
                if (view != null && RecyclerItemListener.this.clickListener != null)
                    RecyclerItemListener.this.clickListener.onItemClick(view, recyclerView.getChildAdapterPosition(view));
                // The detector's return value is ignored in onInterceptTouchEvent, so returning
                // true here consumes nothing.
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                if (view != null && RecyclerItemListener.this.clickListener != null)
                    RecyclerItemListener.this.clickListener.onItemDoubleClick(view, recyclerView.getChildAdapterPosition(view));
                return true;
            }

            @Override
            public void onLongPress(MotionEvent e) {
                if (view != null && RecyclerItemListener.this.clickListener != null)
                    RecyclerItemListener.this.clickListener.onItemLongClick(view, recyclerView.getChildAdapterPosition(view));
                super.onLongPress(e);
            }
        });
    }

    /**
     * Intercepts touch events from the delegate. Here we use the {@link GestureDetector} to decide if the event is what we are interested in.
     * TODO: It would be a good exercise to write our own custom version of the default {@link GestureDetector}. Have to write code to differentiate between
     * a click, double click, long click and finally fling and scroll.
     * @param recyclerView Parent {@link RecyclerView} that delegated this event.
     * @param motionEvent The event which occured.
     * @return True if the event is what we are interested in. In this case returning false allows our child views such as {@link android.view.View.OnClickListener},
     * {@link android.view.View.OnLongClickListener} to get the callback. This does not affect scroll.
     */
    @Override
    public boolean onInterceptTouchEvent(@NonNull RecyclerView recyclerView, @NonNull MotionEvent motionEvent) {
        // Null when the touch lands between or outside children, which makes every callback skip
        // the event.
        view = recyclerView.findChildViewUnder(motionEvent.getX(), motionEvent.getY());
        this.recyclerView = recyclerView;
        // Both fields must be set before this call because the callbacks read them; single tap and
        // long press fire later from timers and use whatever the latest event set.
        gestureDetector.onTouchEvent(motionEvent);
        return false;
    }

    @Override
    public void onTouchEvent(@NonNull RecyclerView view, @NonNull MotionEvent motionEvent) {
        // Not interested.
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
        // Not interested.
    }
}
