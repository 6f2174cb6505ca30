/*
 * Builds AppLovin MAX ads on demand and keeps nothing between calls. createBannerAd adds a new
 * banner to a container and loads it, only logging failures. Both interstitial entry points go
 * through showInterstitial, which shows a progress dialog, loads a new interstitial, and sends
 * every ending callback to goOn. The intent argument is what tells the two entry points apart, so
 * createInterstitialAd moves to another screen and createInterstitialAdback closes the current
 * one.
 */
package com.fendazo.effect.collagemaker.pipeditor.changerbackground.ads;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.annotation.NonNull;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxAdViewAdListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.ads.MaxAdView;
import com.applovin.mediation.ads.MaxInterstitialAd;
import com.fendazo.effect.collagemaker.pipeditor.changerbackground.R;

/**
 * AppLovin MAX fallbacks for screens whose AdMob ad is missing. An interstitial step ends when the
 * ad is hidden, fails to load or fails to show; the screen then goes on (intent != null: start it,
 * otherwise finish the activity).
 */
public class AdTemplete {
    private static final String TAG = "AdTemplete";

    /**
     * Banner fallback: a MAX banner added to the container and loaded.
     */
    public static void createBannerAd(View container, Activity activity) {
        MaxAdView adView = new MaxAdView(Ad_Const.banner_ad_id, activity);
        adView.setListener(new MaxAdViewAdListener() {
            @Override
            public void onAdLoaded(@NonNull MaxAd ad) {
            }

            @Override
            public void onAdDisplayed(@NonNull MaxAd ad) {
            }

            @Override
            public void onAdHidden(@NonNull MaxAd ad) {
            }

            @Override
            public void onAdClicked(@NonNull MaxAd ad) {
            }

            @Override
            public void onAdLoadFailed(@NonNull String adUnitId, @NonNull MaxError error) {
                Log.d(TAG, "createBannerAd: " + error.getMessage());
            }

            @Override
            public void onAdDisplayFailed(@NonNull MaxAd ad, @NonNull MaxError error) {
            }

            @Override
            public void onAdExpanded(@NonNull MaxAd ad) {
            }

            @Override
            public void onAdCollapsed(@NonNull MaxAd ad) {
            }
        });
        ((ViewGroup) container).addView(adView);
        adView.loadAd();
    }

    public static void createInterstitialAd(Activity activity, Intent intent) {
        showInterstitial(activity, intent);
    }

    public static void createInterstitialAdback(Activity activity) {
        showInterstitial(activity, null);
    }

    private static void showInterstitial(Activity activity, Intent intent) {
        Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Not cancelable, so back cannot close the dialog; only onAdLoaded or onAdLoadFailed
        // dismisses it, which keeps the user waiting until the load settles.
        dialog.setCancelable(false);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(R.layout.progress_dialog);
        dialog.show();

        // A new interstitial is made on each call and is never reused.
        MaxInterstitialAd interstitialAd = new MaxInterstitialAd(Ad_Const.interstitial_ad_id, activity);
        interstitialAd.setListener(new MaxAdListener() {
            @Override
            public void onAdLoaded(@NonNull MaxAd ad) {
                dialog.dismiss();
                // Readiness is checked again before showing; if the ad is not ready, the screen
                // goes on without an ad so the step still ends.
                if (interstitialAd.isReady()) {
                    interstitialAd.showAd();
                } else {
                    goOn(activity, intent);
                }
            }

            @Override
            public void onAdDisplayed(@NonNull MaxAd ad) {
            }

            @Override
            public void onAdHidden(@NonNull MaxAd ad) {
                // The flow resumes when the user closes the ad, not when the ad appears.
                goOn(activity, intent);
            }

            @Override
            public void onAdClicked(@NonNull MaxAd ad) {
            }

            @Override
            public void onAdLoadFailed(@NonNull String adUnitId, @NonNull MaxError error) {
                dialog.dismiss();
                goOn(activity, intent);
            }

            @Override
            public void onAdDisplayFailed(@NonNull MaxAd ad, @NonNull MaxError error) {
                // showAd is called only from onAdLoaded, which has already dismissed the dialog,
                // so only goOn is left to do.
                goOn(activity, intent);
            }
        });
        interstitialAd.loadAd();
    }

    /**
     * Ends every interstitial step: with an intent, the next screen starts on top and the current
     * activity stays in the back stack; with null, the current activity finishes, as if back were
     * pressed.
     */
    private static void goOn(Activity activity, Intent intent) {
        if (intent != null) {
            activity.startActivity(intent);
        } else {
            activity.finish();
        }
    }
}
