// Stand-in for Google Mobile Ads' AdListener in this project: the banner's callbacks; the stand-in
// AdView only ever calls onAdFailedToLoad.
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdFailedToLoad(LoadAdError loadAdError) {
    }
}
