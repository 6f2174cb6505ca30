package com.fendazo.effect.collagemaker.pipeditor.changerbackground.ads;

/**
 * AppLovin MAX ad unit ids.
 */
public class Ad_Const {
    public static String interstitial_ad_id = "pipcamera_interstitial";
    public static String banner_ad_id = "pipcamera_banner";
}
