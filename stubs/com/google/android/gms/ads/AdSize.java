// Stand-in for the Google Mobile Ads banner size (ad service, not available here); SMART_BANNER
// is the full-width banner.
package com.google.android.gms.ads;

public class AdSize {
    public static final AdSize SMART_BANNER = new AdSize();

    private AdSize() {
    }
}
