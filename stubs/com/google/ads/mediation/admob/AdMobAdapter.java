// Stand-in for the mobile ads adapter class, which no registry serves: it is only used as the key
// of the network extras bundle in an AdRequest.
package com.google.ads.mediation.admob;

public class AdMobAdapter {
}
