// Stand-in for the mobile ads banner view, which no registry serves: an empty view that keeps the
// last request it was asked to load; no ad service is reachable, so nothing is shown.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {

    private AdRequest adRequest;

    public AdView(Context context) {
        super(context);
    }

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void loadAd(AdRequest adRequest) {
        this.adRequest = adRequest;
    }

    /**
     * Returns the last request passed to loadAd, or null if none was.
     */
    public AdRequest getAdRequest() {
        return adRequest;
    }
}
