/*
 * Fetches the more-apps list asynchronously through Retrofit and publishes the results in static
 * fields. LoadData builds the client and enqueues the call. The callback clears both lists, copies
 * the whole response into adslistold, keeps a filtered copy in adslist, and takes the ad unit ids
 * from the first entry. Readers see empty lists until a successful response arrives.
 */
package com.image.gallery.imagepicker.moreapp;

import android.util.Log;

import com.fendazo.effect.collagemaker.pipeditor.changerbackground.moreapp.APIClient;
import com.fendazo.effect.collagemaker.pipeditor.changerbackground.moreapp.DataMoreapp;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class getData {
    public static APIInterface apiInterface;
    /**
     * Holds the entries of adslistold except those whose Play URL matches the one excluded
     * listing.
     */
    public static List<DataMoreapp> adslist = new ArrayList<>();
    public static List<DataMoreapp> adslistold = new ArrayList<>();
    public static DataResponse dataResponse = new DataResponse();
    public static String admob_interstitial = "";
    public static String admob_native = "";
    public static String admob_banner = "";

    public static void LoadData() {
        apiInterface = APIClient.getClient().create(APIInterface.class);

        Call<DataResponse> call = apiInterface.doGetListResources();
        call.enqueue(new Callback<DataResponse>() {
            @Override
            public void onResponse(Call<DataResponse> call, Response<DataResponse> response) {
                // Both lists are cleared before the body check, so a null or empty response leaves
                // them empty rather than holding a previous load.
                adslistold.clear();
                adslist.clear();
                // Unsuccessful responses carry no body, and one without data_moreapp carries no list
                if (response.body() == null || response.body().getDataMoreapp() == null) {
                    return;
                }
                Log.e("MMM", "onResponse: "+response.body().toString());
                dataResponse = response.body();
                adslistold.addAll(dataResponse.getDataMoreapp());
                for (int i = 0; i < adslistold.size(); i++) {
                    // Keeps every entry except those whose Play URL equals this exact string. For
                    // example, if three entries arrive and one matches, adslist holds two.
                    if (!adslistold.get(i).getPlayurl().equals("https://play.google.com/store/apps/details?id=universal.remote.control.forall.ac.tv.dvdplayer.settopbox")){
                        adslist.add(adslistold.get(i));
                    }
                }
                Log.e("DEVTAG", "" + adslist.size());
                // Guards the get(0) calls below. An empty data_moreapp list leaves the three ad
                // ids at their prior values, which start as empty strings.
                if (adslistold.isEmpty()) {
                    return;
                }
                admob_interstitial = adslistold.get(0).getAdmobInterstitial();
                admob_native = adslistold.get(0).getAdmobNative();
                admob_banner = adslistold.get(0).getAdmobBanner();
            }

            // A failed request leaves the lists and ad ids as they were.
            @Override
            public void onFailure(Call<DataResponse> call, Throwable t) {

            }
        });
    }

}
