package com.fendazo.effect.collagemaker.pipeditor.changerbackground;

import android.app.Activity;
import android.app.Application;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.fendazo.effect.collagemaker.pipeditor.changerbackground.moreapp.getData;

/**
 * Holds the app-wide AdMob interstitial. Screens clear mInterstitialAd and ins_adRequest once an
 * ad has been shown and call LoadAds for the next one.
 */
public class PIPCameraApplication extends Application {

    private static PIPCameraApplication mInstance;

    public InterstitialAd mInterstitialAd;
    public AdRequest ins_adRequest;

    @Override
    public void onCreate() {
        super.onCreate();
        mInstance = this;
    }

    public static synchronized PIPCameraApplication getInstance() {
        return mInstance;
    }

    /**
     * Requests an interstitial for the ad unit id read by getData; it is kept only when it loads.
     */
    public void LoadAds() {
        ins_adRequest = new AdRequest.Builder().build();
        InterstitialAd.load(this, getData.admob_interstitial, ins_adRequest, new InterstitialAdLoadCallback() {
            @Override
            public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                mInterstitialAd = interstitialAd;
            }

            @Override
            public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                mInterstitialAd = null;
            }
        });
    }

    public boolean isLoaded_admob() {
        return mInterstitialAd != null;
    }

    /**
     * Shows the loaded interstitial and returns true, or returns false when none is loaded.
     */
    public boolean requestNewInterstitial(Activity activity) {
        if (mInterstitialAd != null) {
            mInterstitialAd.show(activity);
            return true;
        }
        return false;
    }
}
