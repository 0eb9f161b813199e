// Stand-in for the Google Mobile Ads banner view (ad service, not available here): an empty view
// that keeps its unit id and asks for no ad.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

public class AdView extends View {
    private String adUnitId;

    public AdView(Context context) {
        super(context);
    }

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** There is no banner to size here. */
    public void setAdSize(AdSize adSize) {
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    /** Loads a banner for the request; there is no ad server here, so nothing is shown. */
    public void loadAd(AdRequest request) {
        Log.d("Ads", "No banner for " + adUnitId + " (no ad server)");
    }
}
