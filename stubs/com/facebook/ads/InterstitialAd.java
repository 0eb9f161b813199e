// Stand-in for the Facebook Audience Network interstitial (ad service, not available here): with
// no ad network, loadAd answers through the listener's onError and nothing is ever shown.
package com.facebook.ads;

import android.content.Context;

public class InterstitialAd implements Ad {
    private final String placementId;
    private InterstitialAdListener listener;

    public InterstitialAd(Context context, String placementId) {
        this.placementId = placementId;
    }

    public void setAdListener(InterstitialAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        if (listener != null) {
            listener.onError(this, new AdError("No ad network for placement " + placementId));
        }
    }

    public void show() {
    }

    public void destroy() {
        listener = null;
    }
}
