/*
 * Stand-in for the mobile ads SDK (see AdRequest): no ad is served, so nothing calls these.
 */
package com.google.android.gms.ads;

public abstract class AdListener {

    public void onAdLoaded() {
    }

    public void onAdClosed() {
    }
}
