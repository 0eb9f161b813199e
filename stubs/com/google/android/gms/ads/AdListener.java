// Stand-in for the Google Mobile Ads load listener (ad service, not available here): the
// InterstitialAd stand-in never loads, so onAdLoaded is never called.
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdLoaded() {
    }
}
