// Stand-in for the Google Mobile Ads banner view (ad service, not available here): an empty view
// that keeps its size and unit id and asks for no ad.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import c.b.b.a.a.e;

public class AdView extends View {
    private e adSize;
    private String adUnitId;

    public AdView(Context context) {
        super(context);
    }

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdSize(e adSize) {
        this.adSize = adSize;
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    /** Loads a banner for the request; there is no ad server here, so nothing is shown. */
    public void a(AdRequest request) {
        Log.d("Ads", "No banner for " + adUnitId + " (no ad server)");
    }
}
