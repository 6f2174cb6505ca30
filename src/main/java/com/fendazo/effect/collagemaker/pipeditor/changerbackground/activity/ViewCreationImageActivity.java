/*
 * Shows the edited images saved in a folder under the public Downloads directory as swipeable
 * pages, newest first, starting at the page chosen by the launching intent. The user can delete
 * the shown image, set it as the wallpaper, or share it through a content URI from the app's
 * FileProvider, either to one target app or through a system chooser. The fields url, myBitmap and
 * position always follow the page on screen, and every action reads them. getImages must fill
 * pathList before setImages binds it to the pager, so the two always run as a pair. A banner ad
 * sits at the top, and leaving the screen goes through an interstitial ad flow held by the
 * application object.
 */
package com.fendazo.effect.collagemaker.pipeditor.changerbackground.activity;

import android.app.AlertDialog;
import android.app.WallpaperManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.viewpager.widget.ViewPager;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.fendazo.effect.collagemaker.pipeditor.changerbackground.PIPCameraApplication;
import com.fendazo.effect.collagemaker.pipeditor.changerbackground.R;
import com.fendazo.effect.collagemaker.pipeditor.changerbackground.adapter.GalleryPagerAdapter;
import com.fendazo.effect.collagemaker.pipeditor.changerbackground.ads.AdTemplete;
import com.fendazo.effect.collagemaker.pipeditor.changerbackground.constants.Share;
import com.fendazo.effect.collagemaker.pipeditor.changerbackground.model.GalleryImagePathModel;
import com.fendazo.effect.collagemaker.pipeditor.changerbackground.moreapp.getData;
import com.safedk.android.utils.Logger;

import java.io.File;
import java.io.FileFilter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Objects;

public class ViewCreationImageActivity extends AppCompatActivity implements View.OnClickListener {
    private static final String TAG = "FullMyPhoto";
    ImageView back_image;
    ImageView full_image;
    ImageView set_wallpaper;
    ImageView delete_image;
    ImageButton share_fb, share_insta, share_whatsapp, share_more;
    /**
     * Decoded from the current url on each page change; it is the only image that saveWallpaper
     * uses.
     */
    Bitmap myBitmap;
    boolean heart = true;
    /**
     * Zero-based index of the page on screen; setImages reuses it so a rebuilt pager reopens near
     * the same image.
     */
    private int position;
    /**
     * Absolute path of the file on the current page, read by the delete, share and wallpaper
     * actions.
     */
    String url;
    private ViewPager viewpager;
    private ArrayList<GalleryImagePathModel> pathList;

    private AdView adView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_view_creation_image);
        LinearLayout bannerContainer = findViewById(R.id.adll);
        adView = new AdView(this);
        adView.setAdSize(AdSize.BANNER);
        adView.setAdUnitId(getData.admob_banner);
        AdListener adListener = new AdListener() {
            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                super.onAdFailedToLoad(loadAdError);
                AdTemplete.createBannerAd(findViewById(R.id.adll), ViewCreationImageActivity.this);
            }
        };
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.setAdListener(adListener);
        adView.loadAd(adRequest);
        bannerContainer.addView(adView);
        setStatusBarColor();
        Bundle extras = getIntent().getExtras();
        // Starting this activity without extras throws NullPointerException here, before any view
        // work is done.
        Objects.requireNonNull(extras);
        // The "position" extra is treated as one-based, so an extra of 3 opens the third image at
        // index 2.
        position = extras.getInt("position")-1;
        Log.d(TAG, "onCreate: "+position);
        // The order matters: views must be found before listeners are attached, and pathList must
        // be filled before setImages reads it.
        findViewId();
        onClickEve();
        getImages();
        setImages();
    }

    /**
     * Clamps position to the list, binds a new adapter, selects the page, then sets url and
     * myBitmap for it; with 5 images and a position of 7, the pager opens at index 4.
     */
    private void setImages() {
        if (pathList.size() > 0) {
            if (position > pathList.size() - 1) {
                position = pathList.size() - 1;
            }
            final GalleryPagerAdapter pagerAdapter = new GalleryPagerAdapter(this, pathList);
            viewpager.setAdapter(pagerAdapter);
            viewpager.setCurrentItem(position);
            url = pathList.get(position).getPath();

            // onPageSelected does not fire for the page selected by setCurrentItem while the
            // adapter is being bound, so the first url and bitmap are set here by hand.
            myBitmap = BitmapFactory.decodeFile(url);

            viewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                }

                @Override
                public void onPageSelected(int position) {
                    // This parameter hides the field, so the field is set through the activity:
                    // a later setImages (after a delete or a restart) keeps the page on screen.
                    ViewCreationImageActivity.this.position = position;
                    url = pathList.get(position).getPath();
                    Log.d(TAG, "onPageSelected: " + url);
                    myBitmap = BitmapFactory.decodeFile(url);
                }

                @Override
                public void onPageScrollStateChanged(int state) {
                }
            });

        } else {
            // With no images left, for example after the last one is deleted, the screen closes.
            finish();
        }

    }

    private void setStatusBarColor() {
        Window window = getWindow();
        // The status bar color API exists only from API 21; older devices keep the theme's bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(ContextCompat.getColor(this, R.color.primaryColor));
        }
    }

    /**
     * Rebuilds pathList from scratch on each call, so deleted or newly saved files show up after a
     * reload.
     */
    private void getImages() {
        pathList = new ArrayList<>();
        File directory = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath() + "/" + Share.Edit_Folder_name);
        if (directory.isDirectory()) {
            File[] files = directory.listFiles(new FileFilter() {
                @Override
                public boolean accept(File pathname) {
                    // endsWith is case-sensitive, so a file ending in ".JPG" or ".PNG" is not
                    // listed.
                    return (pathname.getPath().endsWith(".jpg") || pathname.getPath().endsWith(".jpeg") || pathname.getPath().endsWith(".png"));
                }
            });
            // listFiles returns null on an I/O error, and an empty array leaves pathList empty,
            // which makes setImages finish.
            if (files != null && files.length > 0) {
                // newest files first
                File temp;
                // Exchange sort on lastModified, largest first: times 10, 30, 20 become 30, 10, 20
                // after i=0 and then 30, 20, 10 after i=1.
                for (int i = 0; i < files.length; i++) {
                    for (int y = i + 1; y < files.length; y++) {
                        if (files[i].lastModified() < files[y].lastModified()) {
                            temp = files[i];
                            files[i] = files[y];
                            files[y] = temp;
                        }
                    }
                }
                // The list order becomes the page order, so index 0 is the newest file.
                for (int i = 0; i < files.length; i++) {
                    pathList.add(new GalleryImagePathModel(files[i].getAbsolutePath()));
                    Log.d(TAG, "getImages: " + files[i].getAbsolutePath());
                }
            }
        }

    }

    private void onClickEve() {
        back_image.setOnClickListener(this);
        set_wallpaper.setOnClickListener(this);
        delete_image.setOnClickListener(this);
        share_fb.setOnClickListener(this);
        share_insta.setOnClickListener(this);
        share_whatsapp.setOnClickListener(this);
        share_more.setOnClickListener(this);

    }

    private void findViewId() {
        back_image = findViewById(R.id.back_image);
        set_wallpaper = findViewById(R.id.set_wallpaper);
        delete_image = findViewById(R.id.delete_image);
        share_fb = findViewById(R.id.share_fb);
        share_insta = findViewById(R.id.share_insta);
        share_whatsapp = findViewById(R.id.share_whatsapp);
        share_more = findViewById(R.id.share_more);
        viewpager = findViewById(R.id.viewpager);
    }

    @Override
    public void onClick(View v) {
        // Each button maps to one action; the back arrow goes through the interstitial flow, not
        // straight to finish.
        switch (v.getId()) {
            case R.id.back_image:
                admob();
                break;
            case R.id.delete_image:
                showAlertDialog();
                break;
            case R.id.set_wallpaper:
                showCustomDialog();
                break;
            case R.id.share_fb:
                shareFacebook();
                break;
            case R.id.share_insta:
                shareInstagram();
                break;
            case R.id.share_whatsapp:
                shareOnWhatsapp();
                break;
            case R.id.share_more:
                // This authority string must match the provider declared in the manifest;
                // getUriForFile throws IllegalArgumentException for a file outside the provider's
                // configured paths.
                Uri uri = FileProvider.getUriForFile(ViewCreationImageActivity.this, "com.fendazo.effect.collagemaker.pipeditor.changerbackground.provider", new File(url));
                if (uri != null) {
                    final Intent intent = new Intent(Intent.ACTION_SEND);
                    intent.setType("image/jpeg");
                    intent.putExtra(Intent.EXTRA_STREAM, uri);
                    // The chooser lets the user pick any app that accepts ACTION_SEND for this
                    // type.
                    safedkStartActivity(this, Intent.createChooser(intent, "Share Image"));
                }
                break;
        }

    }

    /**
     * Builds a confirm dialog from delete_image_dialog; only its OK button touches the file at
     * url.
     */
    private void showAlertDialog() {
        ViewGroup viewGroup = findViewById(android.R.id.content);
        View dialogView = LayoutInflater.from(this).inflate(R.layout.delete_image_dialog, viewGroup, false);
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setView(dialogView);
        final AlertDialog alertDialog = builder.create();

        Button btnCancel = dialogView.findViewById(R.id.btnCancel);
        Button btnOK = dialogView.findViewById(R.id.btnOk);

        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertDialog.dismiss();
            }
        });

        btnOK.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
                File file = new File(url);
                // If delete fails, the list and pager are left as they are and only a toast is
                // shown.
                if (!file.delete()) {
                    Toast.makeText(ViewCreationImageActivity.this, "Image Not Deleted!", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Scanning the removed path lets the media store drop its entry; both callbacks
                // are empty, so nothing waits on the scan.
                MediaScannerConnection.scanFile(ViewCreationImageActivity.this, new String[]{file.getAbsolutePath()},
                        null, new MediaScannerConnection.MediaScannerConnectionClient() {
                            @Override
                            public void onMediaScannerConnected() {
                            }

                            @Override
                            public void onScanCompleted(String path, Uri uri) {
                            } });
                    Toast.makeText(ViewCreationImageActivity.this, "Image Deleted Successfully!", Toast.LENGTH_SHORT).show();
                // position is unchanged, so the image that followed the deleted one, which is
                // older, takes its index; deleting the last image clamps position to the new end.
                getImages();
                setImages();

            }
        });

        alertDialog.show();
    }

    /**
     * A launch intent exists only if the target package is installed; if it does, the image is
     * sent to that package alone, otherwise the store listing for it is opened.
     */
    private void shareOnWhatsapp() {
        Intent launchIntent = getPackageManager().getLaunchIntentForPackage("com.whatsapp");
        if (launchIntent != null) {
            Uri imagePath = FileProvider.getUriForFile(ViewCreationImageActivity.this, getPackageName() + ".provider", new File(url));
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setType("image/*");
            // setAction replaces the ACTION_VIEW given to the constructor, so the intent goes out
            // as ACTION_SEND.
            intent.setAction(Intent.ACTION_SEND);
            intent.putExtra(Intent.EXTRA_STREAM, imagePath);
            intent.setPackage("com.whatsapp");
            // Without this grant the receiving app could not open the content URI it is given.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            safedkStartActivity(this, intent);
        } else {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            // NEW_TASK opens the store listing in its own task, not on top of this activity's
            // stack.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setData(Uri.parse("market://details?id=com.whatsapp"));
            safedkStartActivity(this, intent);
        }
    }

    /**
     * Same flow as shareOnWhatsapp, with another target package and a web store address as the
     * fallback.
     */
    private void shareInstagram() {
        Intent launchIntent = getPackageManager().getLaunchIntentForPackage("com.instagram.android");
        if (launchIntent != null) {
            Uri imagePath = FileProvider.getUriForFile(ViewCreationImageActivity.this, getPackageName() + ".provider", new File(url));
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setType("image/*");
            intent.setAction(Intent.ACTION_SEND);
            intent.putExtra(Intent.EXTRA_STREAM, imagePath);
            intent.setPackage("com.instagram.android");
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            safedkStartActivity(this, intent);
        } else {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=com.instagram.android&hl=en"));
            safedkStartActivity(this, intent);
        }
    }

    /**
     * Same flow again, for a third target package.
     */
    private void shareFacebook() {
        Intent launchIntent = getPackageManager().getLaunchIntentForPackage("com.facebook.katana");
        if (launchIntent != null) {
            Uri imagePath = FileProvider.getUriForFile(ViewCreationImageActivity.this, getPackageName() + ".provider", new File(url));
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setType("image/*");
            intent.setAction(Intent.ACTION_SEND);
            intent.putExtra(Intent.EXTRA_STREAM, imagePath);
            intent.setPackage("com.facebook.katana");
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            safedkStartActivity(this, intent);
        } else {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=com.facebook.katana&hl=en"));
            safedkStartActivity(this, intent);
        }
    }

    /**
     * Hands the bitmap decoded for the current page to WallpaperManager; an IOException from
     * setBitmap is only printed.
     */
    private void saveWallpaper() {
        Log.d(TAG, "saveWallpaper: " + myBitmap);
        WallpaperManager wallpaperManager = WallpaperManager.getInstance(getApplicationContext());
        try {
            wallpaperManager.setBitmap(myBitmap);
        } catch (IOException e) {
            e.printStackTrace();
        }
        Toast.makeText(ViewCreationImageActivity.this, "Wallpaper Set Successfully!", Toast.LENGTH_SHORT).show();
    }

    /**
     * The dialog is shown before its buttons are looked up; this works because dialogView was
     * already inflated and is the same view the dialog holds.
     */
    private void showCustomDialog() {
        ViewGroup viewGroup = findViewById(android.R.id.content);
        View dialogView = LayoutInflater.from(this).inflate(R.layout.wallpaper_dialog, viewGroup, false);
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setView(dialogView);
        final AlertDialog alertDialog = builder.create();
        alertDialog.show();
        Button btnWallpaperDialog = dialogView.findViewById(R.id.btnWallpaper);
        Button btnCancelDialog = dialogView.findViewById(R.id.btnCancel);

        btnWallpaperDialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
                saveWallpaper();
            }
        });
        btnCancelDialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });
    }

    private void showGoogleAdWallpaper() {
    }

    /**
     * Coming back from another activity, such as a share target, reloads the folder so files
     * changed in between are shown.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        getImages();
        setImages();
    }

    @Override
    public void onBackPressed() {
        admobfinish();
    }
    /**
     * When requestNewInterstitial(this) returns true, a callback is attached to the application's
     * shared mInterstitialAd, and dismissing that ad finishes this activity; otherwise
     * AdTemplete.createInterstitialAdback handles it.
     */
    private void admobfinish() {
        if (PIPCameraApplication.getInstance().requestNewInterstitial(this)) {
            PIPCameraApplication.getInstance().mInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                @Override
                public void onAdDismissedFullScreenContent() {
                    Log.d("MMM", "The ad was dismissed.");
                    // The shared ad and its request are cleared before LoadAds so that the next
                    // load starts from empty fields.
                    PIPCameraApplication.getInstance().mInterstitialAd = null;
                    PIPCameraApplication.getInstance().ins_adRequest = null;
                    PIPCameraApplication.getInstance().LoadAds(); //reload interstial ad
                    finish();
                }

                @Override
                public void onAdFailedToShowFullScreenContent(AdError adError) {
                    Log.d("MMM", "The ad failed to show.");
                    AdTemplete.createInterstitialAdback(ViewCreationImageActivity.this);
                }

                @Override
                public void onAdShowedFullScreenContent() {
                    Log.d("MMM", "The ad was shown.");
                }
            });
          }
    else {
         AdTemplete.createInterstitialAdback(this);
    }

    }
    @Override
    public void onPause() {
        super.onPause();
    }
    /**
     * Same flow as admobfinish, except that dismissal calls onBackPressed, which runs admobfinish
     * again and does not finish directly.
     */
    private void admob() {
        if (PIPCameraApplication.getInstance().requestNewInterstitial(this)) {
            PIPCameraApplication.getInstance().mInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                @Override
                public void onAdDismissedFullScreenContent() {
                    Log.d("MMM", "The ad was dismissed.");
                    PIPCameraApplication.getInstance().mInterstitialAd = null;
                    PIPCameraApplication.getInstance().ins_adRequest = null;
                    PIPCameraApplication.getInstance().LoadAds(); //reload interstial ad
                    onBackPressed();
                }

                @Override
                public void onAdFailedToShowFullScreenContent(AdError adError) {
                    Log.d("MMM", "The ad failed to show.");
                    AdTemplete.createInterstitialAdback(ViewCreationImageActivity.this);
                }

                @Override
                public void onAdShowedFullScreenContent() {
                    Log.d("MMM", "The ad was shown.");
                }
            });
        }
        else {
            AdTemplete.createInterstitialAdback(this);
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // adView is created in onCreate, so it is normally set here; destroying it releases the
        // banner.
        if(adView!=null){
            adView.destroy();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The ad listing in getData is loaded again when it is empty, for example on the first
        // resume.
        if ( getData.adslistold.size() == 0) {
            Log.e("MMMMM", "LOAD DATA");
            getData.LoadData();
        }

        // An interstitial load starts on each resume while the application reports none loaded.
        if(!PIPCameraApplication.getInstance().isLoaded_admob())
        {
            PIPCameraApplication.getInstance().LoadAds();
        }
    }

    /**
     * Logs the call through the imported Logger, skips a null intent, and otherwise starts the
     * activity from the given instance.
     */
    public static void safedkStartActivity(ViewCreationImageActivity activity, Intent intent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Lcom/fendazo/effect/collagemaker/pipeditor/changerbackground/activity/ViewCreationImageActivity;->startActivity(Landroid/content/Intent;)V");
        if (intent == null) {
            return;
        }
        activity.startActivity(intent);
    }
}
