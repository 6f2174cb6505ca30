/*
 * Shows the edited images saved in a folder under the public Downloads directory as a three-column
 * grid, grouped under full-width date headers, with a banner ad above or below and an interstitial
 * step on leaving. onCreate builds the banner and then calls initViewAction, which onResume also
 * calls; initViewAction rebuilds mPhotoList through getPhotos and attaches a new MyPhotosAdapter
 * to the grid. Tapping an image converts its list position into a rank that skips headers and
 * passes it to ViewCreationImageActivity. Back presses go through admobfinish, which hands the
 * exit to PIPCameraApplication's interstitial or to AdTemplete.
 */
package com.fendazo.effect.collagemaker.pipeditor.changerbackground.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.fendazo.effect.collagemaker.pipeditor.changerbackground.PIPCameraApplication;
import com.fendazo.effect.collagemaker.pipeditor.changerbackground.R;
import com.fendazo.effect.collagemaker.pipeditor.changerbackground.adapter.MyPhotosAdapter;
import com.fendazo.effect.collagemaker.pipeditor.changerbackground.ads.AdTemplete;
import com.fendazo.effect.collagemaker.pipeditor.changerbackground.constants.Share;
import com.fendazo.effect.collagemaker.pipeditor.changerbackground.model.PhotoModelCreation;
import com.fendazo.effect.collagemaker.pipeditor.changerbackground.moreapp.getData;

import java.io.File;
import java.io.FileFilter;
import java.io.FilenameFilter;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

public class MyCreationActivity extends AppCompatActivity implements View.OnClickListener {
    ImageView back_image;
    Context context;
    String url;
    private ImageView iv_moreapp;
    private ImageView iv_blast;
    File allFiles[];
    View view;
    ImageView appcenter_img;
    private static final String TAG = "MyPhotoActivity";
    private AdView adView;

    /**
     * Starts true and is set false only when the more-apps icon is tapped.
     */
    protected boolean is_closed = true;

    private ArrayList<File> al_my_photos = new ArrayList<>();

    private MyPhotosAdapter myPhotosAdapter;
    private int count = 1;
    private ArrayList<PhotoModelCreation> mPhotoList;

    private List<Integer> position = new ArrayList<>();
    private int NUMBER_OF_ADS = 1;
    private int SHOW_ADS = 0;
    /**
     * Running count of date headers created by getPhotos; each header and the images under it
     * carry this number as their date count.
     */
    private int NUMBER_OF_DATES = 0;
    /**
     * Scratch values for a tap: the tapped item's date count and the resulting one-based image
     * rank.
     */
    private int clickedItem, dateCount;
    private TextView empty_view;
    private RecyclerView myphotos;
    private static final int READ_PERMISSION = 124;
    private boolean isAdsCreated;
    private Context mContext;
    LinearLayout adll;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_creation);
        adll = findViewById(R.id.adll);
        // The banner is created in code and added to the adll container; if it fails to load,
        // AdTemplete fills the same container with its own banner.
        adView = new AdView(MyCreationActivity.this);
        adView.setAdSize(AdSize.BANNER);
        adView.setAdUnitId(getData.admob_banner);
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(LoadAdError adError) {
                super.onAdFailedToLoad(adError);
                AdTemplete.createBannerAd(findViewById(R.id.adll), MyCreationActivity.this);
            }
        });
        adView.loadAd(new AdRequest.Builder().build());
        adll.addView(adView);
        initViewAction();

    }


    private void initViewAction() {
        mContext = this;
        iv_moreapp = findViewById(R.id.iv_moreapp);
        iv_moreapp.setOnClickListener(this);
        iv_blast = findViewById(R.id.iv_blast);
        // The icon gets a listener but is hidden at once, though its frame animation is still
        // started below.
        iv_moreapp.setVisibility(View.GONE);
        iv_moreapp.setBackgroundResource(R.drawable.animation_list_filling);
        // The cast only works while animation_list_filling is an animation-list drawable; any
        // other drawable type throws ClassCastException here.
        AnimationDrawable frameAnimation1 = (AnimationDrawable) iv_moreapp.getBackground();
        frameAnimation1.start();
        setStatusBarColor();
        myphotos = findViewById(R.id.myphotos);
        empty_view = findViewById(R.id.empty_view);
        back_image = findViewById(R.id.back_img);

        // A new list and a new adapter are made on each call, so the grid is fully rebuilt
        // whenever this method runs.
        mPhotoList = new ArrayList<>();
        getPhotos();
        myPhotosAdapter = new MyPhotosAdapter(MyCreationActivity.this, mPhotoList, new MyPhotosAdapter.OnClickImage() {
            @Override
            public void onClick(int position) {
                // Every header before the tapped image adds one to its date count, so subtracting
                // it and adding one gives the image's one-based rank among images only.
                dateCount = mPhotoList.get(position).getDate_count();
                // Example: list [header1, imgA, imgB, header2, imgC]; tapping position 4 (imgC,
                // date count 2) gives 4 - 2 + 1 = 3, and imgA at position 1 gives 1.
                clickedItem = position - dateCount + 1;
                try {
                    Intent intent = new Intent(MyCreationActivity.this, ViewCreationImageActivity.class);
                    intent.putExtra("position",clickedItem);
                    startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        // Three columns; the span lookup below makes header rows take all three so images start on
        // a fresh row after each date.
        GridLayoutManager manager = new GridLayoutManager(this, 3);
        manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // a date header takes the whole row
                return myPhotosAdapter.getItemViewType(position) == MyPhotosAdapter.SHOW_DATE ? 3 : 1;
            }
        });
        myphotos.setLayoutManager(manager);
        myphotos.setAdapter(myPhotosAdapter);

        onClick();

        // With no headers or images the grid is hidden and the empty message shown; otherwise the
        // ad container is made visible too.
        if (mPhotoList.isEmpty() || myPhotosAdapter == null){
            myphotos.setVisibility(View.INVISIBLE);
            empty_view.setVisibility(View.VISIBLE);
        }
        else {

            myphotos.setVisibility(View.VISIBLE);
            empty_view.setVisibility(View.INVISIBLE);



            adll.setVisibility(View.VISIBLE);
        }


    }

    /**
     * Opens the system settings page for this app's details in a new task that keeps no history
     * and stays out of recents; returns quietly when given no activity.
     */
    public void startInstalledAppDetailsActivity(final Activity context) {
        if (context == null) {
            return;
        }
        Intent intent = new Intent();
        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        intent.setData(Uri.parse("package:" + context.getPackageName()));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
        intent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
        context.startActivity(intent);
    }


    /**
     * Rebuilds mPhotoList from disk as alternating runs of one header entry (empty path, header
     * flag true) followed by that day's image entries, newest first.
     */
    private void getPhotos() {
        NUMBER_OF_DATES = 0;
        dateCount = 0;
        clickedItem = 0;
        if (mPhotoList != null) {
            mPhotoList.clear();
        }
        // Folder name comes from Share.Edit_Folder_name inside the public Downloads directory; if
        // it is not a directory the list simply stays empty.
        File directory = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath() + "/" + Share.Edit_Folder_name);
        if (directory.isDirectory()) {
            // Suffix match is case-sensitive, so files ending in upper-case extensions such as
            // .JPG are left out.
            File[] files = directory.listFiles(new FileFilter() {

                public boolean accept(final File pathname) {
                    return pathname.getPath().endsWith(".jpg")
                            || pathname.getPath().endsWith(".jpeg")
                            || pathname.getPath().endsWith(".png");
                }
            });

            // listFiles returns null when the folder cannot be read, which is handled the same as
            // an empty folder.
            if (files != null && files.length > 0) {
                // Pairwise swap sort by modification time, descending, so files[0] is the most
                // recent; it costs O(n²) comparisons.
                for (int i = 0; i < files.length; i++) {
                    for (int j = i + 1; j < files.length; j++) {
                        if (files[i].lastModified() < files[j].lastModified()) {
                            File temp = files[i];
                            files[i] = files[j];
                            files[j] = temp;
                        }
                    }
                }
                Date date = new Date(files[0].lastModified());
                // Dates are compared as formatted strings such as "05 Mar 2024", so two files
                // share a header exactly when they fall on the same calendar day in the default
                // time zone.
                SimpleDateFormat formatter = new SimpleDateFormat("dd MMM yyyy");
                int index = 0;
                NUMBER_OF_DATES++;
                // The first header and the newest image are always added before the loop, since
                // the loop compares each file with the one before it.
                mPhotoList.add(index, new PhotoModelCreation("", formatter.format(date), NUMBER_OF_DATES, true,false));
                mPhotoList.add(++index, new PhotoModelCreation(files[0].getAbsolutePath(), formatter.format(date), NUMBER_OF_DATES, false,false));
                // Example: files dated A, A, B give header A(1), file0(1), file1(1), header B(2),
                // file2(2); index always equals the list size, so each add appends at the end.
                for (int i = 0; i < files.length - 1; i++) {
                    index++;
                    Date date1 = new Date(files[i + 1].lastModified());
                    Date date2 = new Date(files[i].lastModified());
                    String date1String = formatter.format(date1);
                    String date2String = formatter.format(date2);
                    // A change of formatted day between neighbours inserts a new header numbered
                    // NUMBER_OF_DATES before the image.
                    if (!date2String.equals(date1String)) {
                        count++;
                        if (count == 2) {
                            count = 0;
                        }
                        NUMBER_OF_DATES++;
                        mPhotoList.add(index, new PhotoModelCreation("", formatter.format(date1), NUMBER_OF_DATES, true,false));
                        index++;
                    }
                    mPhotoList.add(index, new PhotoModelCreation(files[i + 1].getAbsolutePath(), formatter.format(date1), NUMBER_OF_DATES, false,false));
                    Log.d(TAG, "getPhotos: Images " + files[i + 1].getAbsolutePath());
                }
            }
        }
        Log.d(TAG, "getPhotos: Nu " + NUMBER_OF_ADS);

        // On the first call from initViewAction the adapter does not exist yet and is created
        // afterwards with the filled list.
        if (myPhotosAdapter != null) {
            myPhotosAdapter.notifyDataSetChanged();
        }

        if (mPhotoList.size() == 0) {

            myphotos.setVisibility(View.INVISIBLE);
            empty_view.setVisibility(View.VISIBLE);
        }

    }


    /**
     * Clears translucency and lets the window draw its system bar background so the colour set
     * below is visible; setStatusBarColor exists only from API 21.
     */
    private void setStatusBarColor() {
        Window window = this.getWindow();
        // clear FLAG_TRANSLUCENT_STATUS flag:
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        // add FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS flag to the window
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        // finally change the color
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.setStatusBarColor(ContextCompat.getColor(this, R.color.primaryColor));
        }
    }


    private void onClick() {
        back_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });


    }


    /**
     * Collects image files from an ImageCrop folder under Downloads into al_my_photos, sorted by
     * path in descending order; a null listing throws inside the try and is absorbed, leaving the
     * list empty.
     */
    private void setData() {

        File sdcard = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getPath() + File.separator + "ImageCrop");
        al_my_photos.clear();
        allFiles = null;
        if (sdcard.exists()) {
            allFiles = sdcard.listFiles(new FilenameFilter() {
                @Override
                public boolean accept(File file, String s) {
                    return s.endsWith(".jpg") || s.endsWith(".jpeg") || s.endsWith(".png");
                }
            });
            try {
                if (allFiles.length > 0) {
                    for (int i = 0; i < allFiles.length; i++) {
                        al_my_photos.add(allFiles[i]);
                    }
                    Collections.sort(al_my_photos, Collections.reverseOrder());
                }
            } catch (Exception e) {

            }

        }


    }

    @Override
    public void onClick(View view) {

        // Only the more-apps icon is handled here; the back button has its own listener set in
        // onClick().
        switch (view.getId()) {
            case R.id.iv_moreapp:
                is_closed = false;

                iv_moreapp.setVisibility(View.GONE);
                iv_blast.setVisibility(View.VISIBLE);
                // Replaces the hidden more-apps icon with iv_blast and starts its frame animation;
                // its background must be an AnimationDrawable.
                AnimationDrawable frameAnimation = (AnimationDrawable) iv_blast.getBackground();
                frameAnimation.start();
                break;
        }
    }


    @Override
    public void onBackPressed() {

        // Leaving is routed through the ad flow instead of the default back handling, so finishing
        // depends on the ad callbacks.
        admobfinish();

    }

    private void admobfinish() {

        // When requestNewInterstitial reports false, AdTemplete's fallback interstitial takes over
        // the exit; otherwise a callback is attached to the shared ad.
        if (!PIPCameraApplication.getInstance().requestNewInterstitial(this)) {
            AdTemplete.createInterstitialAdback(this);
        }else {
            PIPCameraApplication.getInstance().mInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                @Override
                public void onAdDismissedFullScreenContent() {
                    // Called when fullscreen content is dismissed.
                    Log.d("MMM", "The ad was dismissed.");

                    // The shared ad and its request are cleared and a fresh load started so the
                    // next screen gets a new interstitial; only then does this activity finish.
                    PIPCameraApplication.getInstance().mInterstitialAd = null;
                    PIPCameraApplication.getInstance().ins_adRequest = null;
                    PIPCameraApplication.getInstance().LoadAds();

                    finish();

                }

                @Override
                public void onAdFailedToShowFullScreenContent(AdError adError) {
                    // Called when fullscreen content failed to show.
                    Log.d("MMM", "The ad failed to show.");
                    // Failure to show falls back to the same AdTemplete path used when no
                    // interstitial was available.
                    AdTemplete.createInterstitialAdback(MyCreationActivity.this);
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
        // Rebuilding on every resume picks up images saved while this screen was in the
        // background.
        initViewAction();


        // Loads the more-apps list only when none has been fetched yet.
        if (getData.adslistold.size() == 0) {
            Log.e("MMMMM", "LOAD DATA");
            getData.LoadData();
        }

        // Starts an AdMob load through the application when it reports none loaded, so an
        // interstitial can be ready for the next back press.
        if (!PIPCameraApplication.getInstance().isLoaded_admob()) {
            PIPCameraApplication.getInstance().LoadAds();
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the banner created in onCreate when the activity goes away.
        if (adView != null) {
            adView.destroy();
        }
    }
}
