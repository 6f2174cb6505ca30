// Stand-in for Google Mobile Ads' AdView in this project: a banner view that never fills.
// loadAd reports a no-fill failure to its AdListener, posted to the main looper as the real SDK does.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {
    private AdSize adSize;
    private String adUnitId;
    private AdListener adListener;

    public AdView(Context context) {
        super(context);
    }

    public void setAdSize(AdSize adSize) {
        this.adSize = adSize;
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd(AdRequest adRequest) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                // Looked up when the failure is delivered: a destroyed banner reports nothing.
                if (adListener != null) {
                    adListener.onAdFailedToLoad(new LoadAdError(3, "No fill: ads are not served in this build.", "com.google.android.gms.ads"));
                }
            }
        });
    }

    public void destroy() {
        adListener = null;
    }
}
