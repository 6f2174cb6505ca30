/*
 * Shows a banner ad and a three-column grid of app entries read from the Firebase node
 * "data_mbcp", then routes the user onward through the application-wide interstitial ad kept on
 * PIPCameraApplication. LoadData fills the static lists adslistold and adslist on every database
 * change, and onResume reloads when adslistold is still empty. The start button goes to
 * HomeActivity, and back asks whether to exit. Each navigation method first calls
 * requestNewInterstitial. When it returns false the method navigates or exits at once; otherwise a
 * FullScreenContentCallback on the shared ad decides what happens after the ad is dismissed or
 * fails to show.
 */
package com.fendazo.effect.collagemaker.pipeditor.changerbackground.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.fendazo.effect.collagemaker.pipeditor.changerbackground.PIPCameraApplication;
import com.fendazo.effect.collagemaker.pipeditor.changerbackground.R;
import com.fendazo.effect.collagemaker.pipeditor.changerbackground.adapter.SplashAdImageAdapter;
import com.fendazo.effect.collagemaker.pipeditor.changerbackground.ads.AdTemplete;
import com.fendazo.effect.collagemaker.pipeditor.changerbackground.model.AdsModel;
import com.fendazo.effect.collagemaker.pipeditor.changerbackground.moreapp.getData;

import java.util.ArrayList;
import java.util.List;

public class SplashHomeActivity extends AppCompatActivity {

    /**
     * Both lists are static, so they outlive this activity. adslistold holds every child of the
     * node, and adslist holds only the entries shown in the grid.
     */
    public static List<AdsModel> adslist = new ArrayList<>();
    public static List<AdsModel> adslistold = new ArrayList<>();
    ImageView start;
    Dialog dialog1;
    /**
     * The reference and listener are kept so LoadData can detach the previous listener and
     * onDestroy can detach the current one.
     */
    private DatabaseReference databaseReference;
    private ValueEventListener dataListener;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash_home);

        // The banner is built in code and added to the adll container. If it fails to load,
        // AdTemplete.createBannerAd is handed that same container instead.
        LinearLayout adContainerView = findViewById(R.id.adll);
        AdView mAdView = new AdView(this);
        mAdView.setAdSize(AdSize.BANNER);
        mAdView.setAdUnitId(getData.admob_banner);
        mAdView.setAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                super.onAdFailedToLoad(loadAdError);
                AdTemplete.createBannerAd(findViewById(R.id.adll), SplashHomeActivity.this);
            }
        });
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
        adContainerView.addView(mAdView);


        // Loading starts before the start button is wired up. The grid stays hidden behind the
        // progress bar until the first snapshot arrives.
        LoadData();
        start = findViewById(R.id.start);
        start.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                admob();
            }
        });

    }

    /**
     * If requestNewInterstitial returns false, AdTemplete.createInterstitialAd receives the
     * HomeActivity intent to carry out. Otherwise the callback below, set on the application's
     * mInterstitialAd, handles navigation.
     */
    private void admob() {
        if (!(PIPCameraApplication.getInstance().requestNewInterstitial(this))) {
            AdTemplete.createInterstitialAd(SplashHomeActivity.this, new Intent(SplashHomeActivity.this, HomeActivity.class));
        } else {
            PIPCameraApplication.getInstance().mInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                @Override
                public void onAdDismissedFullScreenContent() {
                    // Called when fullscreen content is dismissed.
                    Log.d("MMM", "The ad was dismissed.");
                    // Drops the used ad and its request from the shared application object and
                    // calls LoadAds, before moving on. This screen is not finished, so back from
                    // HomeActivity returns here.
                    PIPCameraApplication.getInstance().mInterstitialAd = null;
                    PIPCameraApplication.getInstance().ins_adRequest = null;
                    PIPCameraApplication.getInstance().LoadAds();
                    startActivity(new Intent(SplashHomeActivity.this, HomeActivity.class));

                }

                @Override
                public void onAdFailedToShowFullScreenContent(AdError adError) {
                    // Called when fullscreen content failed to show.
                    Log.d("MMM", "The ad failed to show.");
                    // A show failure falls back to the same AdTemplete path as the false branch,
                    // so the user still reaches HomeActivity.
                    AdTemplete.createInterstitialAd(SplashHomeActivity.this, new Intent(SplashHomeActivity.this, HomeActivity.class));
                }

                @Override
                public void onAdShowedFullScreenContent() {
                    // Called when fullscreen content is shown.
                    Log.d("MMM", "The ad was shown.");
                }
            });
        }

    }

    /**
     * btn_ratenow opens the store, while btn_yes leads to ExitActivity. The dialog is not
     * cancelable, so only btn_no closes it without acting.
     */
    private void ExitDialog() {

        dialog1 = new Dialog(SplashHomeActivity.this);
        dialog1.setContentView(R.layout.back_dialoghome);
        dialog1.getWindow().setBackgroundDrawableResource(
                android.R.color.transparent);
        dialog1.setCancelable(false);
        Button ratenow = dialog1.findViewById(R.id.btn_ratenow);
        Button no = dialog1.findViewById(R.id.btn_no);
        Button yes = dialog1.findViewById(R.id.btn_yes);
        dialog1.show();
        ratenow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                rateApp();
            }
        });
        yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                admobyes();


            }
        });

        no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialog1.isShowing() && dialog1 != null) {
                    dialog1.dismiss();
                }
            }
        });
    }

    /**
     * The market: scheme opens the store app. If no activity handles it, ActivityNotFoundException
     * triggers the same page over http in any browser.
     */
    private void rateApp() {
        try {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName())));
        } catch (ActivityNotFoundException e) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + getPackageName())));

        }
    }

    public List<AdsModel> reverse(List<AdsModel> list) {
        if (list.size() <= 1)
            return list;

        // remove the first/top element in the list
        AdsModel value = list.remove(0);

        // call reverse for the list with one less element
        reverse(list);

        // now that the rest of the list is reversed add the First/Top List element
        // that we removed previously to the end of the List
        list.add(value);
        return list;
    }

    /**
     * addValueEventListener keeps listening, so onDataChange runs again on every change under
     * "data_mbcp" and rebuilds both lists and the adapter each time. The screen keeps one
     * listener: a reload replaces it, and onDestroy removes it.
     */
    private void LoadData() {

        if (dataListener != null) {
            databaseReference.removeEventListener(dataListener);
        }
        databaseReference = FirebaseDatabase.getInstance().getReference("data_mbcp");
        dataListener = databaseReference.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                // Each event delivers the whole node, so both lists are cleared first. Without
                // this, every change would append the entries again.
                adslistold.clear();
                adslist.clear();
                for (DataSnapshot childSnapshot : dataSnapshot.getChildren()) {
                    // Each child is mapped onto AdsModel in the order the snapshot returns the
                    // children.
                    AdsModel adsModel = childSnapshot.getValue(AdsModel.class);
                    adslistold.add(adsModel);
                }

                for (int i = 0; i < adslistold.size(); i++) {
                    if (!(adslistold.get(i).playurl.equals("https://play.google.com/store/apps/details?id=" + getPackageName()))) {
                        adslist.add(adslistold.get(i));
                    }
                }


                RecyclerView listCreation = findViewById(R.id.list_ads_app);
                // A new layout manager and a new adapter are created on every event. The adapter
                // is given the static adslist itself.
                listCreation.setLayoutManager(new GridLayoutManager(SplashHomeActivity.this, 3));
                SplashAdImageAdapter obj_adapter = new SplashAdImageAdapter(getApplicationContext(), adslist);
                listCreation.setAdapter(obj_adapter);
                LinearLayout loutad = findViewById(R.id.loutad);
                ProgressBar progressBar = findViewById(R.id.progressBar);
                // The progress bar is hidden on the first delivered snapshot, even when adslist
                // ends up empty.
                progressBar.setVisibility(View.GONE);
                loutad.setVisibility(View.VISIBLE);

            }

            @Override
            public void onCancelled(DatabaseError error) {
                // Failed to read value
                Log.e("MMM", "Failed to read value.", error.toException());
            }
        });


    }

    @Override
    public void onBackPressed() {
        // super is not called, so back never closes the screen directly; only the dialog's Yes
        // path does.
        showAlertDialog();
    }

    private void showAlertDialog() {
        AlertDialog.Builder verifyDialog = new AlertDialog.Builder(this);
        verifyDialog.setMessage("Do You Want To Exit?");
        // Being cancelable, touching outside the dialog or pressing back dismisses it just like
        // No.
        verifyDialog.setCancelable(true);
        verifyDialog.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

                admobexit();

            }
        });
        verifyDialog.setNegativeButton("No", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });

        AlertDialog alertDialog = verifyDialog.create();
        alertDialog.show();
    }

    /**
     * Every path ends in finishAffinity, which closes this activity and those below it in the
     * task. The false branch exits at once. Otherwise exit waits for the ad to be dismissed, after
     * reloading, or to fail.
     */
    private void admobexit() {
        if (!(PIPCameraApplication.getInstance().requestNewInterstitial(this))){
            finishAffinity();

        }else {
            PIPCameraApplication.getInstance().mInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                @Override
                public void onAdDismissedFullScreenContent() {
                    // Called when fullscreen content is dismissed.
                    Log.d("MMM", "The ad was dismissed.");
                    PIPCameraApplication.getInstance().mInterstitialAd = null;
                    PIPCameraApplication.getInstance().ins_adRequest = null;
                    PIPCameraApplication.getInstance().LoadAds();
                    finishAffinity();
                }

                @Override
                public void onAdFailedToShowFullScreenContent(AdError adError) {
                    // Called when fullscreen content failed to show.
                    Log.d("MMM", "The ad failed to show.");
                    finishAffinity();
                }

                @Override
                public void onAdShowedFullScreenContent() {
                    // Called when fullscreen content is shown.
                    Log.d("MMM", "The ad was shown.");
                }
            });

        }
    }

    /**
     * Used by the Yes button of the custom exit dialog. Both the fallback and the dismissed path
     * close dialog1 before opening ExitActivity. A show failure instead finishes only this
     * activity and opens nothing.
     */
    private void admobyes() {
        if (!(PIPCameraApplication.getInstance().requestNewInterstitial(this))) {
            if (dialog1.isShowing() && dialog1 != null) {
                dialog1.dismiss();
            }
            startActivity(new Intent(SplashHomeActivity.this, ExitActivity.class));
        } else {

            PIPCameraApplication.getInstance().mInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                @Override
                public void onAdDismissedFullScreenContent() {
                    // Called when fullscreen content is dismissed.
                    Log.d("MMM", "The ad was dismissed.");
                    PIPCameraApplication.getInstance().mInterstitialAd = null;
                    PIPCameraApplication.getInstance().ins_adRequest = null;
                    PIPCameraApplication.getInstance().LoadAds();
                    if (dialog1.isShowing() && dialog1 != null) {
                        dialog1.dismiss();
                    }
                    startActivity(new Intent(SplashHomeActivity.this, ExitActivity.class));

                }

                @Override
                public void onAdFailedToShowFullScreenContent(AdError adError) {
                    // Called when fullscreen content failed to show.
                    Log.d("MMM", "The ad failed to show.");
                    finish();
                }

                @Override
                public void onAdShowedFullScreenContent() {
                    // Called when fullscreen content is shown.
                    Log.d("MMM", "The ad was shown.");
                }
            });

        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The static list fills asynchronously, and an empty node also leaves it at 0. In either
        // case LoadData registers a new listener in place of the earlier one on this resume.
        if (adslistold.size() == 0) {
            Log.e("MMMMM", "LOAD DATA");
            LoadData();
        }
        // Asks the application to load an ad again on each resume while isLoaded_admob reports
        // false.
        if (!PIPCameraApplication.getInstance().isLoaded_admob()) {
            PIPCameraApplication.getInstance().LoadAds();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Detaching the listener stops later database changes from rebuilding views on a destroyed
        // activity.
        databaseReference.removeEventListener(dataListener);
    }
}
