// Stand-in for the mobile ads listener, which no registry serves: the stand-in ads never load, so
// its callback is never called.
package com.google.android.gms.ads;

public abstract class AdListener {

    public void onAdLoaded() {
    }
}
