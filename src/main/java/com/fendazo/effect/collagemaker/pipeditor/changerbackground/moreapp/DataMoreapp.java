/*
 * Gson fills these fields from the JSON keys named in SerializedName, so the Java names can differ
 * from the keys; there are no setters.
 */
package com.fendazo.effect.collagemaker.pipeditor.changerbackground.moreapp;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One entry of the more-apps reply (data_moreapp).
 */
public class DataMoreapp {

    /**
     * Expose only matters when the Gson instance is built to exclude fields that lack it.
     */
    @SerializedName("playurl")
    @Expose
    private String playurl;
    @SerializedName("admob_interstitial")
    @Expose
    private String admobInterstitial;
    @SerializedName("admob_native")
    @Expose
    private String admobNative;
    @SerializedName("admob_banner")
    @Expose
    private String admobBanner;

    public String getPlayurl() {
        return playurl;
    }

    public String getAdmobInterstitial() {
        return admobInterstitial;
    }

    public String getAdmobNative() {
        return admobNative;
    }

    public String getAdmobBanner() {
        return admobBanner;
    }
}
