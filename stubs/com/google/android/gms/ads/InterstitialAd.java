// Stand-in for the Google Mobile Ads interstitial (ad service, not available here): with no ad
// server it never loads, so the listener is never called, isLoaded() stays false and show()
// does nothing.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.Log;

public class InterstitialAd {
    private String adUnitId;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdListener(AdListener listener) {
    }

    public void loadAd(AdRequest request) {
        Log.d("Ads", "No interstitial for " + adUnitId + " (no ad server)");
    }

    public boolean isLoaded() {
        return false;
    }

    public void show() {
    }
}
