/*
 * Stand-in for the mobile ads SDK (see AdRequest): a banner's size in dp.
 */
package com.google.android.gms.ads;

public final class AdSize {

    /**
     * Height only, in dp; the SDK's BANNER is also 320 dp wide.
     */
    public static final AdSize BANNER = new AdSize(50);

    private final int height;

    private AdSize(int height) {
        this.height = height;
    }

    public int getHeight() {
        return height;
    }
}
