// Stand-in for Google Mobile Ads' ad size (see AdView).
package com.google.android.gms.ads;

public final class AdSize {

    public static final AdSize BANNER = new AdSize();

    private AdSize() {
    }
}
