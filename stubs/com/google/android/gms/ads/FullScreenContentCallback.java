// Stand-in for Google Mobile Ads' FullScreenContentCallback in this project: the callbacks of a shown
// interstitial. The stand-in never shows one, so nothing calls them here.
package com.google.android.gms.ads;

public abstract class FullScreenContentCallback {
    public void onAdDismissedFullScreenContent() {
    }

    public void onAdFailedToShowFullScreenContent(AdError adError) {
    }

    public void onAdShowedFullScreenContent() {
    }
}
