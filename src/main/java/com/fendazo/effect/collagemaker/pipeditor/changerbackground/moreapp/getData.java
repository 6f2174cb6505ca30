/*
 * Fetches the remote app list once per LoadData call and keeps the results in static fields shared
 * across the app. Retrofit runs the request on a background thread and delivers the callback
 * later. For this reason, the lists and ad ids are still empty or hold older values right after
 * LoadData returns. On each successful response the lists are rebuilt. adslist drops one fixed
 * store link, and the three ad ids come from the first entry of the unfiltered list.
 */
package com.fendazo.effect.collagemaker.pipeditor.changerbackground.moreapp;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class getData {
    public static APIInterface apiInterface;

    public static List<DataMoreapp> adslist = new ArrayList<>();
    public static List<DataMoreapp> adslistold = new ArrayList<>();

    public static DataResponse dataResponse = new DataResponse();
    public static String admob_interstitial = "";
    public static String admob_native = "";
    public static String admob_banner = "";

    /**
     * A new APIInterface is created on every call; concurrent calls can finish in either order,
     * and the last callback to run wins.
     */
    public static void LoadData() {
        apiInterface = APIClient.getClient().create(APIInterface.class);

        Call<DataResponse> call = apiInterface.doGetListResources();
        call.enqueue(new Callback<DataResponse>() {
            @Override
            public void onResponse(Call<DataResponse> call, Response<DataResponse> response) {

                // Both lists are cleared before the body check, so a response with no usable body
                // leaves them empty rather than stale.
                adslistold.clear();
                adslist.clear();
                // error responses carry no body
                if (response.body() == null || response.body().getDataMoreapp() == null) {
                    return;
                }
                Log.e("MMM", "onResponse: " + response.body().toString());
                dataResponse = response.body();
                adslistold.addAll(dataResponse.getDataMoreapp());
                for (int i = 0;i < adslistold.size();i++){
                    if (!adslistold.get(i).getPlayurl().equals("https://play.google.com/store/apps/details?id=universal.remote.control.forall.ac.tv.dvdplayer.settopbox")){
                        adslist.add(adslistold.get(i));
                    }
                }
                Log.e("ADSLIST",""+adslist.size());

                // Avoids get(0) on an empty list. In that case the ad id fields keep their
                // previous values.
                if (adslistold.isEmpty()) {
                    return;
                }

                admob_interstitial = adslistold.get(0).getAdmobInterstitial();
                admob_native = adslistold.get(0).getAdmobNative();
                admob_banner = adslistold.get(0).getAdmobBanner();

                Log.e("MMM", admob_interstitial);
                Log.e("MMM", admob_native);
                Log.e("MMM", admob_banner);

            }

            // A network failure changes nothing, so the static fields keep whatever an earlier
            // call left.
            @Override
            public void onFailure(Call<DataResponse> call, Throwable t) {
            }
        });
    }
}
