/*
 * Loads the more-apps list asynchronously into shared static fields. LoadData builds the Retrofit
 * service and enqueues the request, and the callback refills both lists and copies the ad unit
 * ids. Until a response arrives, readers of these statics see the previous values, and the failure
 * branch leaves everything unchanged.
 */
package com.yalantis.ucrop.moreapp;

import android.util.Log;

import com.fendazo.effect.collagemaker.pipeditor.changerbackground.moreapp.APIClient;
import com.fendazo.effect.collagemaker.pipeditor.changerbackground.moreapp.DataMoreapp;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class getData {
    /**
     * Raw entries from the last response; adslist holds the same entries minus those pointing at
     * one excluded store link.
     */
    public static List<DataMoreapp> adslistold = new ArrayList<>();
    public static List<DataMoreapp> adslist = new ArrayList<>();
    public static APIInterface apiInterface;
    public static DataResponse dataResponse = new DataResponse();

    /**
     * These stay empty until a response with at least one entry arrives, and an empty list keeps
     * the previous ids.
     */
    public static String admob_interstitial = "";
    public static String admob_native = "";
    public static String admob_banner = "";

    public static void LoadData() {
        apiInterface = APIClient.getClient().create(APIInterface.class);
        Call<DataResponse> call = apiInterface.doGetListResources();
        call.enqueue(new Callback<DataResponse>() {
            @Override
            public void onResponse(Call<DataResponse> call, Response<DataResponse> response) {


                // Both lists are cleared before the null check, so an error response or a missing
                // list leaves them empty rather than stale.
                adslistold.clear();
                adslist.clear();

                // Error responses carry no body, and one without data_moreapp carries no list
                if (response.body() == null || response.body().getDataMoreapp() == null) {
                    return;
                }

                Log.e("MMM", "onResponse: " + response.body().toString());
                dataResponse = response.body();
                adslistold.addAll(dataResponse.getDataMoreapp());
                for (int i = 0; i < adslistold.size(); i++) {
                    // Every entry is kept, in order, except those whose play URL equals this
                    // single store link.
                    if (!adslistold.get(i).getPlayurl().equals("https://play.google.com/store/apps/details?id=universal.remote.control.forall.ac.tv.dvdplayer.settopbox")) {
                        adslist.add(adslistold.get(i));
                    }
                }


                Log.e("AdsList", "" + adslist.size());
                if (adslistold.isEmpty()) {
                    return;
                }
                // Ad unit ids are taken from the first entry
                admob_interstitial = adslistold.get(0).getAdmobInterstitial();
                admob_native = adslistold.get(0).getAdmobNative();
                admob_banner = adslistold.get(0).getAdmobBanner();
            }


            @Override
            public void onFailure(Call<DataResponse> call, Throwable t) {

            }

        });
    }
}
