// Stand-in for AppLovin MAX's MaxAdView in this project: a banner view that never fills. loadAd
// reports a no-fill failure to the listener's onAdLoadFailed, posted to the main looper as the real
// SDK does.
package com.applovin.mediation.ads;

import android.content.Context;
import android.widget.FrameLayout;

import com.applovin.mediation.MaxAdViewAdListener;

public class MaxAdView extends FrameLayout {
    private final String adUnitId;
    private MaxAdViewAdListener listener;

    public MaxAdView(String adUnitId, Context context) {
        super(context);
        this.adUnitId = adUnitId;
    }

    public void setListener(MaxAdViewAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        MaxInterstitialAd.reportNoFill(adUnitId, listener);
    }
}
