/*
 * Shows a finished image whose file path comes from Constants.path, and lets the user set it as
 * wallpaper or send it to other apps. onCreate first requires both storage permissions. Without
 * them it hands over to HomeActivity; with them, initviewAction decodes the file, wires the views,
 * may schedule a rate prompt and picks one of two layouts from the "from" extra. The scrapbook
 * layout is resized after layout to match Constants.selectedRatio. Leaving through home or back
 * first asks the application object for an interstitial, and navigation then waits for that ad's
 * callback.
 */
package com.fendazo.effect.collagemaker.pipeditor.changerbackground.activity;

import android.Manifest;
import android.app.AlertDialog;
import android.app.WallpaperManager;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import com.bumptech.glide.Glide;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.fendazo.effect.collagemaker.pipeditor.changerbackground.PIPCameraApplication;
import com.fendazo.effect.collagemaker.pipeditor.changerbackground.R;
import com.fendazo.effect.collagemaker.pipeditor.changerbackground.constants.Constants;
import com.fendazo.effect.collagemaker.pipeditor.changerbackground.fullscreendialog.FullscreenDialog;
import com.fendazo.effect.collagemaker.pipeditor.changerbackground.moreapp.getData;
import com.fendazo.effect.collagemaker.pipeditor.changerbackground.shared_pref.MySharedPref;

import java.io.File;
import java.io.IOException;

/**
 * Serves as the click listener for each of the seven buttons wired in onClickEve, and onClick
 * dispatches on the view id.
 */
public class ViewImageActivity extends AppCompatActivity implements View.OnClickListener {

    private static final String TAG = "FullMyPhoto";

    /**
     * File path of the shown image, copied from Constants.path in initviewAction. It is used for
     * display, for the sharing URIs and for the preview dialog.
     */
    String url;
    ImageView full_image,back_image, home_image,full_image_scrap;
    ImageButton share_fb, share_insta, share_whatsapp, share_more;
    ImageView set_wallpaper;
    /**
     * Decoded at full size from url. Only the wallpaper action uses it, while the on-screen views
     * are filled through Glide.
     */
    Bitmap myBitmap;
    MySharedPref mySharedPref;
    boolean heart=true;

    private AdView adView;
    private String shareMessage;
    /**
     * Set once showRateDialog has run; the delayed task checks it so this instance does not open
     * the prompt twice.
     */
    private boolean isDialogShown = false;
    /**
     * Alternative containers: initviewAction makes one visible and hides the other, depending on
     * the "from" extra.
     */
    LinearLayout scrapbook,pipcamera;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_view_image);
        // The banner is built in code and appended to the adll container, and adView is kept so
        // onDestroy can release it.
        LinearLayout ll = findViewById(R.id.adll);
        adView = new AdView(this);
        adView.setAdSize(AdSize.BANNER);
        adView.setAdUnitId(getData.admob_banner);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);

        ll.addView(adView);
        mySharedPref = new MySharedPref(ViewImageActivity.this);


        // Both read and write storage permissions must already be granted. Otherwise the activity
        // opens HomeActivity and finishes without touching the image, so initviewAction never runs
        // without them.
        if (ContextCompat.checkSelfPermission(ViewImageActivity.this, Manifest.permission.READ_EXTERNAL_STORAGE)== PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(ViewImageActivity.this,Manifest.permission.WRITE_EXTERNAL_STORAGE)== PackageManager.PERMISSION_GRANTED) {
            initviewAction();
        }
        else {
            Intent intent = new Intent(ViewImageActivity.this, HomeActivity.class);
            startActivity(intent);
            finish();
        }
    }

    private void initviewAction()
    {

        url = Constants.path;
        Log.d(TAG, "onCreate: " + url);

        // Decoding happens here on the main thread, and decodeFile returns null if the file is
        // missing or cannot be decoded.
        myBitmap = BitmapFactory.decodeFile(url);

        changeStatusBarColor();
        // findViewId must run before onClickEve and before the visibility code below, since both
        // dereference the fields it fills.
        findViewId();
        onClickEve();

        shareMessage = "\nLet me recommend you this application\n\n";
        shareMessage = shareMessage + "https://play.google.com/store/apps/details?id=com.fendazo.effect.collagemaker.pipeditor.changerbackground";


        // The prompt is due from a count of 3 while neither flag is stored. If the stored count
        // begins at 0, the first three openings raise it to 3 and the fourth schedules the dialog.
        int num = mySharedPref.getCount();
        if (num >= 3 && mySharedPref.getDoNotAsk() == null && mySharedPref.getVisitPlay() == null) {

            final Handler handler = new Handler();
            // The prompt waits 2000 ms, and by then the activity may be finishing; the check keeps
            // a dialog from being shown on an activity that is going away.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (!ViewImageActivity.this.isFinishing()) {
                        if (!isDialogShown) {
                            showRateDialog();
                        }

                    }
                }
            }, 2000);

        } else {
            // When the prompt is due, the count is left as it is, so each later opening asks again
            // until a flag is set; after that the count keeps rising here.
            mySharedPref.setCount(num + 1);
        }

        // Exactly "pipcamera" shows the pipcamera container and loads full_image; any other value
        // shows the scrapbook container and loads full_image_scrap. The extras bundle and the
        // "from" key must be present.
        if(getIntent().getExtras().getString("from").equals("pipcamera"))
        {
            pipcamera.setVisibility(View.VISIBLE);
            scrapbook.setVisibility(View.GONE);
            Glide.with(this).load(url).into(full_image);
        }
        else
        {
            pipcamera.setVisibility(View.GONE);
            scrapbook.setVisibility(View.VISIBLE);
            Glide.with(this).load(url).into(full_image_scrap);
            // Read before the layout pass and captured by the runnable below. It is expected as
            // integer tokens separated by spaces, such as "16 : 9", where the first token is the
            // width part and the last token is the height part.
            String ratio = Constants.selectedRatio;

            Log.d("789541351233", "initviewAction: "+ratio);

            // Posted to the view's queue so it runs after layout, when getWidth and getHeight give
            // real sizes instead of 0.
            scrapbook.post(new Runnable() {
                @Override
                public void run() {

                    String[] splitString = ratio.split(" ");
                    int canvas_width = scrapbook.getWidth();
                    int canvas_height = scrapbook.getHeight();
                    int width = Integer.parseInt(splitString[0]);
                    int height = Integer.parseInt(splitString[splitString.length-1]);

                    // Multiplied before the integer division. With "16 : 9" on a 1080-pixel-wide
                    // canvas, 1080 * 9 / 16 = 607, so the height becomes 607 and the width stays
                    // 1080.
                    if (width > height) {
                        // height smaller than width
                        height = canvas_width * height / width;
                        width = scrapbook.getWidth();
                    } else if (width < height) {
                        // The portrait case scales against the height: "9 : 16" on a
                        // 1600-pixel-high canvas gives 1600 * 9 / 16 = 900 wide and 1600 high.
                        width = canvas_height * width / height;
                        height = scrapbook.getHeight();
                    } else {
                        // Square ratios take the canvas width for both sides, so "1 : 1" on a
                        // 1080-wide canvas yields 1080 by 1080 whatever the canvas height is.
                        width = canvas_width;
                        height = canvas_width;
                    }

                    // The layout params are changed in place, so requestLayout is needed before
                    // the new size takes effect.
                    scrapbook.getLayoutParams().width = width;
                    scrapbook.getLayoutParams().height = height;
                    scrapbook.requestLayout();
                }
            });
        }


    }

    private void changeStatusBarColor() {

        Window window = this.getWindow();
        // The translucent flag is cleared first so that the solid colour set below shows instead
        // of a see-through bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // setStatusBarColor only takes effect while FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS is set,
            // so the flag is added before the colour.
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.parseColor("#FFB8B8"));
        }
    }

    private void onClickEve() {

        back_image.setOnClickListener(this);
        set_wallpaper.setOnClickListener(this);
        home_image.setOnClickListener(this);

        share_fb.setOnClickListener(this);
        share_insta.setOnClickListener(this);
        share_whatsapp.setOnClickListener(this);
        share_more.setOnClickListener(this);

    }

    private void findViewId() {

        full_image = findViewById(R.id.full_image);
        scrapbook = findViewById(R.id.scrapbook);
        pipcamera = findViewById(R.id.pipcamera);
        full_image_scrap = findViewById(R.id.full_image_scrap);
        back_image = findViewById(R.id.back_image);
        set_wallpaper = findViewById(R.id.set_wallpaper);
        home_image = findViewById(R.id.home_image);

        share_fb = findViewById(R.id.share_fb);
        share_insta = findViewById(R.id.share_insta);
        share_whatsapp = findViewById(R.id.share_whatsapp);
        share_more = findViewById(R.id.share_more);

    }

    @Override
    public void onClick(View v) {
        // Handles the ids of the views wired in onClickEve; any other id falls to the empty
        // default.
        switch (v.getId()) {
            case R.id.set_wallpaper:
                // The shown picture becomes the wallpaper at once, through the application
                // context as in ViewCreationImageActivity.saveWallpaper.
                try {
                    WallpaperManager.getInstance(getApplicationContext()).setBitmap(myBitmap);
                } catch (IOException e) {
                    e.printStackTrace();
                }
                Toast.makeText(ViewImageActivity.this, "Wallpaper Set Successfully!", Toast.LENGTH_SHORT).show();
                break;

            case R.id.share_fb:
                shareFacebook();
                break;

            case R.id.share_insta:
                shareInstagram();
                break;

            case R.id.share_more:
                // The file path becomes a content URI through the FileProvider authority. The
                // chooser then lets the user pick any app that accepts an image/jpeg send, with
                // the recommendation text attached.
                Uri imUri = FileProvider.getUriForFile(this, "com.fendazo.effect.collagemaker.pipeditor.changerbackground.provider", new File(url));
                if (imUri != null) {
                    Intent sendIntent = new Intent(Intent.ACTION_SEND);
                    sendIntent.setType("image/jpeg");
                    sendIntent.putExtra(Intent.EXTRA_TEXT, shareMessage);
                    sendIntent.putExtra(Intent.EXTRA_STREAM, imUri);
                    startActivity(Intent.createChooser(sendIntent, "Share Image"));
                }
                break;

            case R.id.share_whatsapp:
                shareOnWhatsapp();
                break;

            case R.id.back_image:
                admobback();
                break;

            case R.id.home_image:
                admob();
                break;

            default:
        }
    }

    /**
     * A null launch intent means the target package is not installed or has no launcher entry. In
     * that case its store page opens instead of the share.
     */
    private void shareOnWhatsapp() {

        PackageManager pm = this.getPackageManager();
        Intent whatsappIntent = pm.getLaunchIntentForPackage("com.whatsapp");
        if (whatsappIntent != null) {


            Uri imageUri = FileProvider.getUriForFile(this, getPackageName() + ".provider", new File(url));

            Intent share = new Intent(Intent.ACTION_VIEW);
            share.setType("image/*");
            // setAction replaces the ACTION_VIEW given to the constructor, so the intent goes out
            // as ACTION_SEND. setPackage limits delivery to that one app, and the read flag lets
            // it open the content URI.
            share.setAction(Intent.ACTION_SEND);
            share.putExtra(Intent.EXTRA_STREAM, imageUri);
            share.putExtra(Intent.EXTRA_TEXT, shareMessage);
            share.setPackage("com.whatsapp");
            share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            startActivity(share);

        } else {
            Intent i = new Intent(Intent.ACTION_VIEW);
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            i.setData(Uri.parse("market://details?id=com.whatsapp"));
            startActivity(i);
        }
    }

    /**
     * Follows the same pattern as shareOnWhatsapp with another package, but its fallback opens an
     * https store link instead of a market: URI.
     */
    private void shareInstagram() {

        PackageManager pm = this.getPackageManager();
        Intent instagramIntent = pm.getLaunchIntentForPackage("com.instagram.android");
        if (instagramIntent != null) {

            Uri imageUri = FileProvider.getUriForFile(this, getPackageName() + ".provider", new File(url));

            Intent share = new Intent(Intent.ACTION_VIEW);
            share.setType("image/*");
            share.setAction(Intent.ACTION_SEND);
            share.putExtra(Intent.EXTRA_STREAM, imageUri);
            share.putExtra(Intent.EXTRA_TEXT, shareMessage);
            share.setPackage("com.instagram.android");
            share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            startActivity(share);

        } else {
            Intent i = new Intent(Intent.ACTION_VIEW);
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            i.setData(Uri.parse("https://play.google.com/store/apps/details?id=com.instagram.android&hl=en"));
            startActivity(i);
        }

    }

    /**
     * Same flow as shareInstagram, differing only in the package name checked, the share target
     * and the store link opened when it is missing.
     */
    private void shareFacebook() {

        PackageManager pm = this.getPackageManager();
        Intent facebookIntent = pm.getLaunchIntentForPackage("com.facebook.katana");
        if (facebookIntent != null) {
            Uri imageUri = FileProvider.getUriForFile(this, getPackageName() + ".provider", new File(url));

            Intent share = new Intent(Intent.ACTION_VIEW);
            share.setType("image/*");
            share.setAction(Intent.ACTION_SEND);
            share.putExtra(Intent.EXTRA_STREAM, imageUri);
            share.putExtra(Intent.EXTRA_TEXT, shareMessage);
            share.setPackage("com.facebook.katana");
            share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            startActivity(share);

        } else {
            Intent i = new Intent(Intent.ACTION_VIEW);
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            i.setData(Uri.parse("https://play.google.com/store/apps/details?id=com.facebook.katana&hl=en"));
            startActivity(i);
        }
    }

    /**
     * Opens FullscreenDialog on the same file path; because it is cancelable, back dismisses it.
     */
    private void showPreview() {

        final FullscreenDialog picsDialogFragment = new FullscreenDialog(url);
        picsDialogFragment.setCancelable(true);
        picsDialogFragment.show(getSupportFragmentManager(), "Dialog");
    }

    private void rate_app() {
        // The visit flag is stored before either launch, so the prompt stops appearing even if the
        // store does not open.
        mySharedPref.setVisitPlay();
        try {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName())));
        } catch (ActivityNotFoundException e) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + getPackageName())));
        }
    }

    /**
     * The rate prompt: Rate Now and Don't Ask Again each set a flag that keeps it from asking
     * again; Later leaves the flags alone, so the next opening asks again.
     */
    private void showRateDialog() {
        AlertDialog.Builder rateDialog = new AlertDialog.Builder(this);
        rateDialog.setMessage("Enjoying the app? Would you rate it?");
        rateDialog.setCancelable(true);
        rateDialog.setPositiveButton("Rate Now", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                rate_app();
            }
        });
        rateDialog.setNeutralButton("Don't Ask Again", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                mySharedPref.setDoNotAsk();
            }
        });
        rateDialog.setNegativeButton("Later", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        rateDialog.create().show();
        isDialogShown = true;
    }

    @Override
    public void onBackPressed() {
        // Back just finishes, returning to whatever lies below this activity; admobback also ends
        // here once its ad is done.
        finish();
    }

    /**
     * Opens the full-screen preview; the View argument is not used.
     */
    public void onclickPreview(View vie)
    {
        showPreview();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the banner that onCreate created and attached.
        if (this.adView != null) {
            this.adView.destroy();
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // Each time the activity comes forward, LoadAds runs if isLoaded_admob reports false, and
        // getData.LoadData runs while getData.adslistold is empty.
        if (!PIPCameraApplication.getInstance().isLoaded_admob()) {
            PIPCameraApplication.getInstance().LoadAds();
        }
        if (getData.adslistold.size() == 0) {
            Log.e("MMMMM", "LOAD DATA");
            getData.LoadData();
        }
    }

    /**
     * Home path: when requestNewInterstitial(this) returns true, HomeActivity opens only from the
     * ad callback, after dismissal or a failed show; otherwise it opens at once. Either way this
     * activity finishes afterwards.
     */
    private void admob() {
        if (PIPCameraApplication.getInstance().requestNewInterstitial(this)) {
            PIPCameraApplication.getInstance().mInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                @Override
                public void onAdDismissedFullScreenContent() {
                    Log.d("MMM", "The ad was dismissed.");
                    // The used ad and its request are cleared and LoadAds is called, so that a
                    // fresh interstitial can be requested next time.
                    PIPCameraApplication.getInstance().mInterstitialAd = null;
                    PIPCameraApplication.getInstance().ins_adRequest = null;
                    PIPCameraApplication.getInstance().LoadAds();
                    startActivity(new Intent(ViewImageActivity.this, HomeActivity.class));
                    finish();
                }

                @Override
                public void onAdFailedToShowFullScreenContent(AdError adError) {
                    Log.d("MMM", "The ad failed to show.");
                    startActivity(new Intent(ViewImageActivity.this, HomeActivity.class));
                    finish();
                }

                @Override
                public void onAdShowedFullScreenContent() {
                    Log.d("MMM", "The ad was shown.");
                }
            });
        } else {
            startActivity(new Intent(ViewImageActivity.this, HomeActivity.class));
            finish();

        }
    }

    /**
     * Back path: it works like admob but ends in onBackPressed, which finishes without opening
     * HomeActivity.
     */
    private void admobback() {
        if (PIPCameraApplication.getInstance().requestNewInterstitial(this)) {
            PIPCameraApplication.getInstance().mInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                @Override
                public void onAdDismissedFullScreenContent() {
                    Log.d("MMM", "The ad was dismissed.");
                    // Resets the shared ad state exactly as admob does before leaving.
                    PIPCameraApplication.getInstance().mInterstitialAd = null;
                    PIPCameraApplication.getInstance().ins_adRequest = null;
                    PIPCameraApplication.getInstance().LoadAds();
                    onBackPressed();
                }

                @Override
                public void onAdFailedToShowFullScreenContent(AdError adError) {
                    Log.d("MMM", "The ad failed to show.");
                    onBackPressed();
                }

                @Override
                public void onAdShowedFullScreenContent() {
                    Log.d("MMM", "The ad was shown.");
                }
            });
        } else {
            onBackPressed();
        }
    }


}
