// Stand-in for AppLovin MAX's MaxInterstitialAd in this project: never fills. loadAd reports a no-fill
// failure to the listener's onAdLoadFailed, posted to the main looper as the real SDK does; isReady is
// always false and showAd shows nothing.
package com.applovin.mediation.ads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxError;

public class MaxInterstitialAd {
    private final String adUnitId;
    private MaxAdListener listener;

    public MaxInterstitialAd(String adUnitId, Activity activity) {
        this.adUnitId = adUnitId;
    }

    public void setListener(MaxAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        reportNoFill(adUnitId, listener);
    }

    /**
     * Posts a no-fill onAdLoadFailed to the listener on the main looper; MaxAdView's loadAd uses it too.
     */
    static void reportNoFill(final String adUnitId, final MaxAdListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onAdLoadFailed(adUnitId, new MaxError() {
                        @Override
                        public String getMessage() {
                            return "No fill: ads are not served in this build.";
                        }
                    });
                }
            }
        });
    }

    public boolean isReady() {
        return false;
    }

    public void showAd() {
    }
}
