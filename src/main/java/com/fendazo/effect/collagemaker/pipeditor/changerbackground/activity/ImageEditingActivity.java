/*
 * Runs the picture-in-picture editing screen: a blurred copy of the picture from Constants.uriPath
 * fills orgImage as the background, one of 20 frame fragments sits in frmbottle, and text stickers
 * lie on top in stickerView. onClick dispatches every tool. currentPIP, kept in step with the
 * frame tiles, tells effects and newly picked images which fragment's static image view to use,
 * and the effect flags and gallery flags choose between that view, orgImage or both. Open menus
 * are tracked by boolean flags plus mOpenMenuList, which onBackPressed and the close button unwind
 * one level at a time before offering the discard dialog. Saving first goes through an
 * interstitial ad step in admob, and every save then runs getMainFrameBitmap, which captures
 * frm_Main and trims its transparent edges, followed by saveImage, which writes a JPEG under
 * Download and opens ViewImageActivity.
 */
package com.fendazo.effect.collagemaker.pipeditor.changerbackground.activity;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.text.Layout;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdViewAdListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.ads.MaxInterstitialAd;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.FutureTarget;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.image.gallery.imagepicker.model.Image;
import com.image.gallery.imagepicker.ui.imagepicker.ImagePicker;
import com.fendazo.effect.collagemaker.pipeditor.changerbackground.PIPCameraApplication;
import com.fendazo.effect.collagemaker.pipeditor.changerbackground.R;
import com.fendazo.effect.collagemaker.pipeditor.changerbackground.adapter.ColorAdepter;
import com.fendazo.effect.collagemaker.pipeditor.changerbackground.adapter.FontAdepter;
import com.fendazo.effect.collagemaker.pipeditor.changerbackground.ads.AdTemplete;
import com.fendazo.effect.collagemaker.pipeditor.changerbackground.ads.Ad_Const;
import com.fendazo.effect.collagemaker.pipeditor.changerbackground.blurry.Blurry;
import com.fendazo.effect.collagemaker.pipeditor.changerbackground.constants.Constants;
import com.fendazo.effect.collagemaker.pipeditor.changerbackground.constants.Share;
import com.fendazo.effect.collagemaker.pipeditor.changerbackground.effects.Effects;
import com.fendazo.effect.collagemaker.pipeditor.changerbackground.fragment.Fragment1;
import com.fendazo.effect.collagemaker.pipeditor.changerbackground.fragment.Fragment10;
import com.fendazo.effect.collagemaker.pipeditor.changerbackground.fragment.Fragment11;
import com.fendazo.effect.collagemaker.pipeditor.changerbackground.fragment.Fragment12;
import com.fendazo.effect.collagemaker.pipeditor.changerbackground.fragment.Fragment13;
import com.fendazo.effect.collagemaker.pipeditor.changerbackground.fragment.Fragment14;
import com.fendazo.effect.collagemaker.pipeditor.changerbackground.fragment.Fragment15;
import com.fendazo.effect.collagemaker.pipeditor.changerbackground.fragment.Fragment16;
import com.fendazo.effect.collagemaker.pipeditor.changerbackground.fragment.Fragment17;
import com.fendazo.effect.collagemaker.pipeditor.changerbackground.fragment.Fragment18;
import com.fendazo.effect.collagemaker.pipeditor.changerbackground.fragment.Fragment19;
import com.fendazo.effect.collagemaker.pipeditor.changerbackground.fragment.Fragment2;
import com.fendazo.effect.collagemaker.pipeditor.changerbackground.fragment.Fragment20;
import com.fendazo.effect.collagemaker.pipeditor.changerbackground.fragment.Fragment3;
import com.fendazo.effect.collagemaker.pipeditor.changerbackground.fragment.Fragment4;
import com.fendazo.effect.collagemaker.pipeditor.changerbackground.fragment.Fragment5;
import com.fendazo.effect.collagemaker.pipeditor.changerbackground.fragment.Fragment6;
import com.fendazo.effect.collagemaker.pipeditor.changerbackground.fragment.Fragment7;
import com.fendazo.effect.collagemaker.pipeditor.changerbackground.fragment.Fragment8;
import com.fendazo.effect.collagemaker.pipeditor.changerbackground.fragment.Fragment9;
import com.fendazo.effect.collagemaker.pipeditor.changerbackground.fragment.TextEditorDialogFragment;
import com.fendazo.effect.collagemaker.pipeditor.changerbackground.moreapp.getData;
import com.fendazo.effect.collagemaker.pipeditor.changerbackground.observer.KeyboardHeightObserver;
import com.fendazo.effect.collagemaker.pipeditor.changerbackground.observer.KeyboardHeightProvider;
import com.fendazo.effect.collagemaker.pipeditor.changerbackground.utils.FontProvider;
import com.safedk.android.utils.Logger;
import com.xiaopo.flying.sticker.BitmapStickerIcon;
import com.xiaopo.flying.sticker.DeleteIconEvent;
import com.xiaopo.flying.sticker.Sticker;
import com.xiaopo.flying.sticker.StickerView;
import com.xiaopo.flying.sticker.TextSticker;
import com.xiaopo.flying.sticker.ZoomIconEvent;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.channels.FileChannel;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.concurrent.ExecutionException;

public class ImageEditingActivity extends AppCompatActivity implements View.OnClickListener, TextEditorDialogFragment.OnTextLayerCallback, KeyboardHeightObserver {
    public static String urlForShareImage;
    /**
     * Effect tiles. Their order in the list built in onClick's default case must match the case
     * numbers in applyEffect; reordering that list changes which effect each tile applies.
     */
    private ImageView ef1, ef2, ef3, ef4, ef5, ef6, ef7, ef8, ef9, ef10, ef11, ef12, ef13, ef14, ef15, ef16, ef17, ef18, ef19, ef20, ef21, ef22, ef_original;
    private AdView adView;
    /**
     * Main tool bar. overViewList, the text menu and the done button hide it, and onBackPressed
     * shows it again as each submenu closes.
     */
    public LinearLayout mainMenuBottom;
    /**
     * Its progress is used as the blur radius of orgImage, not as a brightness filter; see the
     * listener in bindView. The gallery dialog resets it to 1 before each pick.
     */
    public SeekBar seekBrightness;
    /**
     * Set by getMainFrameBitmap to the full, untrimmed capture of frm_Main taken for a save; the
     * trimmed copy is the one written to disk.
     */
    public static Bitmap finalEditedImage;
    /**
     * Save confirmation dialog. showCustomDialog builds a new one on each save click, and the ad
     * callbacks dismiss it just before saving.
     */
    AlertDialog alertDialog;
    private ColorAdepter colorAdepter;
    private ImageView orgImage;
    private ImageView done;
    /**
     * Effect target flags. After a target word is tapped, exactly one of backgroundEffect,
     * foregroundEffect and bothEffect is true. Until then all three are false, and effect tiles
     * change nothing because applyEffect then matches none of its branches.
     */
    private boolean backgroundEffect = false;
    /**
     * frm_Main is the container whose drawing getMainFrameBitmap captures for the saved image;
     * frmbottle holds the current frame fragment.
     */
    private FrameLayout frm_Main, frmbottle, fl_Sticker;
    private ImageView save;
    private LinearLayout ll_frist, ll_gallery, ll_detail;
    private ImageView back;


    /**
     * Request code of the system picker, which nothing starts any more: all three gallery choices
     * go through openGallery, which starts ImagePicker with request code 100.
     */
    private static int RESULT_LOAD_IMAGE = 1;
    private ArrayList<Integer> frmList = null;
    /**
     * Gallery target flags. both, btnbackground and btnpipe record which target the gallery dialog
     * chose, and onActivityResult reads them to decide where the picked image goes. Each dialog
     * choice sets exactly one of them.
     */
    boolean both = false;
    private boolean bothEffect = false;
    /**
     * llOverView's y position is the reference point for all the slide animations below.
     */
    private LinearLayout llOverView, llFilter, llText;
    boolean btnbackground = false;
    /**
     * Blur source: a decode of the background picture bounded to 400 by 400 pixels. The loader
     * thread in bindView, the Glide callback and the worker thread in onActivityResult write it,
     * and makeBlurryImage and the seek bar listener read it. It stays null until the first load
     * finishes.
     */
    private Bitmap bitmap;
    /**
     * Flips on each tap of done. Both branches of that case end with the lists hidden, done hidden
     * and save shown; the flag only decides whether ll_detail is also set to GONE.
     */
    private Boolean btnclick = false;
    private ImageView imgbottle, imgbottle1, imgbottle2, imgbottle3, imgbottle4, imgbottle5, imgbottle6, imgbottle7, imgbottle8, imgbottle9, imgbottle10, imgbottle11,
            imgbottle12, imgbottle13, imgbottle14, imgbottle15, imgbottle16, imgbottle17, imgbottle18, imgbottle19;
    private LinearLayout ll_bottlelist;
    private boolean btnpipe = false;
    /**
     * The activity itself, kept as a Context for toasts and for the gallery dialog built inside
     * callbacks.
     */
    final Context context = this;
    /**
     * Frame number from 1 to 20, set by the imgbottle tiles (imgbottleK gives K + 1).
     * currentPIPImageView and onActivityResult map it to the static image view of the matching
     * FragmentN, and any other value yields no view there. It starts at 1 because bindView
     * installs Fragment1.
     */
    private int currentPIP = 1;
    private boolean btnClickedSave = false;
    /**
     * Uri of the last picked image. onActivityResult first sets it to the picked file and then, if
     * the copy into .CropImages succeeds, to the copy; every Glide load in that method reads it.
     */
    public static Uri Imagepath;
    private LinearLayout ll_text_style;
    private LinearLayout ll_addtext;
    private LinearLayout ll_text_sub_main;
    private LinearLayout ll_text_color;
    private ImageView mImageClose;
    private StickerView stickerView;
    private TextSticker sticker;
    private RecyclerView recyclerText, recyclerColor;
    private FontProvider fontProvider;
    private FontAdepter fontAdepter;
    private TextEditorDialogFragment fragment;
    /**
     * Used only as a count of open menus. Each opening click adds one entry, each back step that
     * closes a menu removes the last one, and the close button is hidden once the list becomes
     * empty.
     */
    private ArrayList<Integer> mOpenMenuList;
    /**
     * Text colours, parsed once in bindView from the colors string array and shown in
     * recyclerColor by ColorAdepter.
     */
    private ArrayList<Integer> mColors;
    /**
     * Created when save is tapped, shown by the ad callbacks just before saveImage, and dismissed
     * by saveImage on both success and failure. It can't be cancelled by the user.
     */
    private ProgressDialog progressDialogSave;
    private boolean foregroundEffect = false;
    /**
     * Which panel ll_detail is showing: the filter list, the blur seek bar or the frame list.
     * Opening one clears the other two flags, so a second tap on the same tool closes the panel
     * instead of reopening it.
     */
    private boolean isBrightness = false;
    private boolean isFilerOpen = false;
    private boolean isFrm = false;
    private ConstraintLayout mainRoot;
    private RelativeLayout bottomMenu;
    /**
     * Row-major 4 by 5 ColorMatrix array that starts as the identity. Indices 4, 9 and 14 are the
     * added offsets of the red, green and blue rows, and setBlackAndWhite overwrites them. The
     * array is shared, so it keeps the last values written.
     */
    private float[] mainMatrix = {
            1, 0, 0, 0, 0,
            0, 1, 0, 0, 0,
            0, 0, 1, 0, 0,
            0, 0, 0, 1, 0};
    /**
     * True while the frame tile list is shown. onBackPressed checks it before any text menu.
     */
    private boolean isframeOpen = false;
    /**
     * True while the text tool bar is open. isTextColorOpen and isTextStyleOpen mark its two
     * sub-lists, and onBackPressed closes an open sub-list first, then the bar.
     */
    private boolean isTextMenuOpen = false;
    /**
     * Sticker that the colour list, the font list and textChanged act on. addTextSticker and a
     * touch or click on a sticker set it. While it is null, colour and font taps do nothing and
     * the keyboard shift is skipped.
     */
    private TextSticker mSelectedText;
    /**
     * Pixels the sticker view was moved up when the keyboard appeared; 0 means there is no shift
     * to undo.
     */
    private int originalBottomPoint = 0;
    private boolean isTextColorOpen = false;
    private boolean isTextStyleOpen = false;
    /**
     * Reports keyboard height changes to onKeyboardHeightChanged. The observer is attached in
     * onResume and removed in onPause.
     */
    private KeyboardHeightProvider keyboardHeightProvider;

    /**
     * Sets up the banner first, then requires both storage permissions. Without them it opens
     * HomeActivity and finishes without calling bindView, so the views and keyboardHeightProvider
     * stay null; the null checks in onPause, onResume and onDestroy cover that case.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pip_camera_main);
        LinearLayout adContainer = findViewById(R.id.adll);
        adView = new AdView(this);
        adView.setAdSize(AdSize.BANNER);
        adView.setAdUnitId(getData.admob_banner);

        // If the banner fails to load, AdTemplete fills the same adll container instead. A
        // successful load needs no callback here.
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                super.onAdFailedToLoad(loadAdError);
                AdTemplete.createBannerAd(findViewById(R.id.adll), ImageEditingActivity.this);
            }
        });

        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
        adContainer.addView(adView);

        // This check only reads the current grant state; it does not ask for either permission.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            bindView();
            createDir();
        } else {
            safedkStartActivity(ImageEditingActivity.this, new Intent(ImageEditingActivity.this, HomeActivity.class));
            finish();
        }
    }

    /**
     * Makes sure the Share.Edit_Folder_name directory exists before any save.
     */
    private void createDir() {
        Share.createDirIfNotExists(Share.Edit_Folder_name);
    }

    /**
     * Finds the views, wires clicks to onClick and builds the sticker, font and colour machinery.
     * The order counts: mOpenMenuList exists before any click can add to it, mFrameImages is built
     * before a frame tile can call setSelection, and showAlertDialog builds the discard dialog
     * that onBackPressed shows. The font and colour adapters are created after the sticker
     * listener is set. This works because the listener only uses them once a sticker is touched.
     */
    private void bindView() {
        mOpenMenuList = new ArrayList<>();
        mainRoot = findViewById(R.id.mainRoot);

        fontProvider = new FontProvider(getResources());
        keyboardHeightProvider = new KeyboardHeightProvider(this);
        // start is posted to the root view's queue, so it runs on the main thread after onCreate
        // has returned and the view is attached.
        findViewById(R.id.mainRoot).post(new Runnable() {
            public void run() {
                keyboardHeightProvider.start();
            }
        });
        recyclerText = findViewById(R.id.recyclerText);
        LinearLayoutManager horizontalLayoutManagaer1 = new LinearLayoutManager(this);
        horizontalLayoutManagaer1.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerText.setLayoutManager(horizontalLayoutManagaer1);
        recyclerColor = findViewById(R.id.recyclerColor);
        LinearLayoutManager horizontalLayoutManagaer2 = new LinearLayoutManager(this);
        horizontalLayoutManagaer2.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerColor.setLayoutManager(horizontalLayoutManagaer2);
        // Color.parseColor throws IllegalArgumentException for an entry it can't parse, which
        // would stop bindView partway through.
        mColors = new ArrayList<>();
        String[] stringArray = this.getResources().getStringArray(R.array.colors);
        for (int i = 0; i < stringArray.length; i++) {
            mColors.add(Color.parseColor(stringArray[i]));
        }
        bottomMenu = findViewById(R.id.bottom);
        stickerView = findViewById(R.id.sticker_view);
        back = findViewById(R.id.back);
        back.setOnClickListener(this);
        save = findViewById(R.id.save);
        save.setOnClickListener(this);
        mImageClose = findViewById(R.id.btnClose);
        mImageClose.setOnClickListener(this);
        ll_detail = findViewById(R.id.ll_detail);
        // INVISIBLE rather than GONE keeps ll_detail measured, so the closing animations in
        // FilterList and brightness get its real height from getHeight.
        ll_detail.setVisibility(View.INVISIBLE);
        llOverView = findViewById(R.id.ll_overview);
        llOverView.setOnClickListener(this);
        ll_gallery = findViewById(R.id.ll_gallery);
        ll_gallery.setOnClickListener(this);
        seekBrightness = findViewById(R.id.seek_brightness);
        // The progress is used as the Blurry radius on the stored bitmap. Values below 2 are
        // skipped: the gallery dialog sets the progress to 1, which fires this listener if the
        // value changes and is then ignored. At 2 or more, each change blurs bitmap into orgImage
        // again, so bitmap has to be loaded first.
        seekBrightness.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (progress >= 2) {
                    Blurry.with(ImageEditingActivity.this).radius(progress).from(bitmap).into(orgImage);
                    seekBrightness.setVisibility(View.VISIBLE);
                }


            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        frm_Main = findViewById(R.id.frm_Main);
        frm_Main.setOnClickListener(this);
        llFilter = findViewById(R.id.ll_filter);
        llFilter.setOnClickListener(this);
        llText = findViewById(R.id.ll_text);
        llText.setOnClickListener(this);
        orgImage = findViewById(R.id.org_Img);

        // Shows frame 1 at start. The F1 tag lets the imgbottle case in onClick find this fragment
        // and keep it instead of adding another.
        currentPIP = 1;
        Fragment1 fragment1 = new Fragment1();
        FragmentManager fragmentManager1 = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager1.beginTransaction();
        transaction.replace(R.id.frmbottle, fragment1, "F1");
        transaction.commit();
        // Shows the full picture right away. makeBlurryImage later replaces it with the blurred
        // 400-pixel copy.
        Glide.with(ImageEditingActivity.this).load(Constants.uriPath).into(orgImage);


        // FutureTarget.get blocks until Glide finishes, so it must run off the main thread.
        // Failures are only logged and leave bitmap unchanged; a loaded copy is handed to the
        // main thread, which blurs it.
        new Thread(new Runnable() {
            public void run() {
                // into(400, 400) returns a FutureTarget with those bounds, so the blur always
                // works on a small image whatever the size of the source.
                FutureTarget<Bitmap> futureTarget =
                        Glide.with(ImageEditingActivity.this)
                                .asBitmap()
                                .load(Constants.uriPath)
                                .into(400, 400); // Width and height
                try {
                    final Bitmap loaded = futureTarget.get();
                    runOnUiThread(new Runnable() {
                        public void run() {
                            bitmap = loaded;
                            // Shows a blocking progress dialog and blurs the background once the
                            // delay ends; a screen already gone has no window for the dialog.
                            if (!isDestroyed()) {
                                makeBlurryImage();
                            }
                        }
                    });
                } catch (InterruptedException e) {
                    e.printStackTrace();
                } catch (ExecutionException e) {
                    e.printStackTrace();
                }
            }
        }).start();
        fl_Sticker = findViewById(R.id.fl_Sticker);
        mainMenuBottom = findViewById(R.id.mainMenuBottom);
        frmbottle = findViewById(R.id.frmbottle);
        done = findViewById(R.id.done);
        done.setOnClickListener(this);

        imgbottle = findViewById(R.id.imgbottle);
        imgbottle.setOnClickListener(this);
        // The first tile starts with the 6-pixel selection padding, matching currentPIP 1;
        // setSelection moves the padding later.
        imgbottle.setPadding(6, 6, 6, 6);
        imgbottle1 = findViewById(R.id.imgbottle1);
        imgbottle1.setOnClickListener(this);
        imgbottle2 = findViewById(R.id.imgbottle2);
        imgbottle2.setOnClickListener(this);
        imgbottle3 = findViewById(R.id.imgbottle3);
        imgbottle3.setOnClickListener(this);
        imgbottle4 = findViewById(R.id.imgbottle4);
        imgbottle4.setOnClickListener(this);
        imgbottle5 = findViewById(R.id.imgbottle5);
        imgbottle5.setOnClickListener(this);
        imgbottle6 = findViewById(R.id.imgbottle6);
        imgbottle6.setOnClickListener(this);
        imgbottle7 = findViewById(R.id.imgbottle7);
        imgbottle7.setOnClickListener(this);
        imgbottle8 = findViewById(R.id.imgbottle8);
        imgbottle8.setOnClickListener(this);
        imgbottle9 = findViewById(R.id.imgbottle9);
        imgbottle9.setOnClickListener(this);
        imgbottle10 = findViewById(R.id.imgbottle10);
        imgbottle10.setOnClickListener(this);
        imgbottle11 = findViewById(R.id.imgbottle11);
        imgbottle11.setOnClickListener(this);
        imgbottle12 = findViewById(R.id.imgbottle12);
        imgbottle12.setOnClickListener(this);
        imgbottle13 = findViewById(R.id.imgbottle13);
        imgbottle13.setOnClickListener(this);
        imgbottle14 = findViewById(R.id.imgbottle14);
        imgbottle14.setOnClickListener(this);
        imgbottle15 = findViewById(R.id.imgbottle15);
        imgbottle15.setOnClickListener(this);
        imgbottle16 = findViewById(R.id.imgbottle16);
        imgbottle16.setOnClickListener(this);
        imgbottle17 = findViewById(R.id.imgbottle17);
        imgbottle17.setOnClickListener(this);
        imgbottle18 = findViewById(R.id.imgbottle18);
        imgbottle18.setOnClickListener(this);
        imgbottle19 = findViewById(R.id.imgbottle19);
        imgbottle19.setOnClickListener(this);
        ll_bottlelist = findViewById(R.id.ll_bottlelist);

        ll_text_style = findViewById(R.id.ll_text_style);
        ll_text_style.setOnClickListener(this);

        ll_addtext = findViewById(R.id.ll_addtext);
        ll_addtext.setOnClickListener(this);
        ll_text_sub_main = findViewById(R.id.ll_text_sub_main);

        ll_text_color = findViewById(R.id.ll_text_color);
        ll_text_color.setOnClickListener(this);

        ef_original = findViewById(R.id.ef_original);
        ef_original.setOnClickListener(this);
        ef1 = findViewById(R.id.ef1);
        ef1.setOnClickListener(this);
        ef2 = findViewById(R.id.ef2);
        ef2.setOnClickListener(this);
        ef3 = findViewById(R.id.ef3);
        ef3.setOnClickListener(this);
        ef4 = findViewById(R.id.ef4);
        ef4.setOnClickListener(this);
        ef5 = findViewById(R.id.ef5);
        ef5.setOnClickListener(this);
        ef6 = findViewById(R.id.ef6);
        ef6.setOnClickListener(this);
        ef7 = findViewById(R.id.ef7);
        ef7.setOnClickListener(this);
        ef8 = findViewById(R.id.ef8);
        ef8.setOnClickListener(this);
        ef9 = findViewById(R.id.ef9);
        ef9.setOnClickListener(this);
        ef10 = findViewById(R.id.ef10);
        ef10.setOnClickListener(this);
        ef11 = findViewById(R.id.ef11);
        ef11.setOnClickListener(this);
        ef12 = findViewById(R.id.ef12);
        ef12.setOnClickListener(this);
        ef13 = findViewById(R.id.ef13);
        ef13.setOnClickListener(this);
        ef14 = findViewById(R.id.ef14);
        ef14.setOnClickListener(this);
        ef15 = findViewById(R.id.ef15);
        ef15.setOnClickListener(this);
        ef16 = findViewById(R.id.ef16);
        ef16.setOnClickListener(this);
        ef17 = findViewById(R.id.ef17);
        ef17.setOnClickListener(this);
        ef18 = findViewById(R.id.ef18);
        ef18.setOnClickListener(this);
        ef19 = findViewById(R.id.ef19);
        ef19.setOnClickListener(this);
        ef20 = findViewById(R.id.ef20);
        ef20.setOnClickListener(this);
        ef21 = findViewById(R.id.ef21);
        ef21.setOnClickListener(this);
        ef22 = findViewById(R.id.ef22);
        ef22.setOnClickListener(this);
        // The three target words share one case in onClick, which sets the effect flags.
        findViewById(R.id.tv_effect_frame).setOnClickListener(this);
        findViewById(R.id.tv_effect_background).setOnClickListener(this);
        findViewById(R.id.tv_effect_both).setOnClickListener(this);

        // Order matters here. Index K is imgbottleK, which is the index onClick passes to
        // setSelection for that tile.
        mFrameImages = new ImageView[]{imgbottle,imgbottle1, imgbottle2, imgbottle3, imgbottle4, imgbottle5, imgbottle6, imgbottle7, imgbottle8, imgbottle9, imgbottle10, imgbottle11,
                imgbottle12, imgbottle13, imgbottle14, imgbottle15, imgbottle16, imgbottle17, imgbottle18, imgbottle19};

        // The sticker setup and listener come before the menus that use mSelectedText.
        // changeIconText installs the delete and zoom icons once here, and again on each sticker
        // add or touch.
        setStickerData();
        stickerChangeEvent();
        showAlertDialog();
        openFontMenu();
        openColorMenu();
        changeIconText();


    }

    /**
     * Builds fresh delete (top-left) and zoom (bottom-right) icons sized by the _12sdp dimension
     * and installs them on stickerView, replacing the previous pair. It runs on each add and
     * touch, so every sticker shows the same two icons.
     */
    public void changeIconText() {
        Drawable drawable1 = ContextCompat.getDrawable(this, R.drawable.sticker_ic_close_white_18dp);
        BitmapStickerIcon deleteIcon = new BitmapStickerIcon(drawable1, BitmapStickerIcon.LEFT_TOP, getResources().getDimension(R.dimen._12sdp));
        deleteIcon.setIconEvent(new DeleteIconEvent());

        Drawable drawable2 = ContextCompat.getDrawable(this, R.drawable.sticker_ic_scale_white_18dp);
        BitmapStickerIcon scaleIcon = new BitmapStickerIcon(drawable2, BitmapStickerIcon.RIGHT_BOTOM, getResources().getDimension(R.dimen._12sdp));
        scaleIcon.setIconEvent(new ZoomIconEvent());

        stickerView.setIcons(Arrays.asList(deleteIcon, scaleIcon));
        stickerView.invalidate();

    }

    /**
     * Builds the discard dialog once without showing it; onBackPressed shows it when no menu is
     * open. Discard goes to HomeActivity and finishes this screen, so the edit is lost. Cancel
     * only closes the dialog.
     */
    private void showAlertDialog() {
        ViewGroup viewGroup = findViewById(android.R.id.content);
        View v = LayoutInflater.from(this).inflate(R.layout.discard_dialog, viewGroup, false);
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setView(v);
        alertDialogdiscard = builder.create();
        Button discard, cancel;
        discard = v.findViewById(R.id.btnDiscard);
        cancel = v.findViewById(R.id.btnCancel);
        discard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                alertDialogdiscard.dismiss();
                safedkStartActivity(ImageEditingActivity.this, new Intent(ImageEditingActivity.this, HomeActivity.class));

                finish();
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialogdiscard.dismiss();
            }
        });

    }

    /**
     * Every sticker is cast to TextSticker, because addTextSticker is the only place this activity
     * adds stickers.
     */
    private void stickerChangeEvent() {
        stickerView.setOnStickerOperationListener(new StickerView.OnStickerOperationListener() {
            @Override
            public void onStickerTouchedDown(@NonNull Sticker sticker) {
                // On touch the sticker becomes the selection, and the font and colour lists mark
                // its stored font name and colour so they reflect what it uses.
                changeIconText();
                mSelectedText = (TextSticker) sticker;
                fontAdepter.setTypeface(mSelectedText.getTypefaceString());
                colorAdepter.setSelectedColor(mSelectedText.getmTextColor());
            }

            @Override
            public void onStickerClicked(@NonNull Sticker sticker) {
                TextSticker editingSticker = (TextSticker) sticker;
                mSelectedText = editingSticker;
                Log.d("45645456645456", "onStickerClicked: " + mSelectedText);
                // The default text is cleared before the editor opens, so the user starts from an
                // empty field. textChanged puts "Hello" back if the result is blank.
                if (mSelectedText.getText().equals("Hello")) {
                    editingSticker.setText("");
                }
                stickerView.replace(sticker);
                stickerView.invalidate();

                // The editor dialog reports each change through textChanged on this activity,
                // which applies it to mSelectedText.
                fragment = TextEditorDialogFragment.getInstance(editingSticker.getText());
                fragment.show(getSupportFragmentManager(),
                        TextEditorDialogFragment.class.getName());
            }

            @Override
            public void onStickerDeleted(@NonNull Sticker sticker) {

            }

            @Override
            public void onStickerDragFinished(@NonNull Sticker sticker) {

            }

            @Override
            public void onStickerZoomFinished(@NonNull Sticker sticker) {

            }

            @Override
            public void onStickerFlipped(@NonNull Sticker sticker) {
            }

            @Override
            public void onStickerDoubleTapped(@NonNull Sticker sticker) {
            }

            @Override
            public void onStickerEditClicked(@NonNull Sticker sticker) {

            }

            // A touch on the sticker view while the colour or style list is open closes that list
            // with one back step.
            public void onStickerViewTouch() {
                if (isTextColorOpen) {
                    onBackPressed();
                } else if (isTextStyleOpen) {
                    onBackPressed();
                }
            }

            // Newly added stickers get the current icon pair.
            @Override
            public void onStickerAdded(@NonNull Sticker sticker) {

                changeIconText();

            }
        });

    }

    /**
     * The background is transparent so that frm_Main's pictures show through. The view is unlocked
     * so that stickers respond to touch.
     */
    private void setStickerData() {
        stickerView.setBackgroundColor(Color.TRANSPARENT);
        stickerView.setLocked(false);
        stickerView.setConstrained(true);
    }

    private void setArraylistForFrm() {

    }

    private ImageView[] mFrameImages;

    /**
     * Blurs orgImage with radius 18 after a fixed 4-second wait. Both callers run it on the main
     * thread once the background load has set bitmap. The dialog cannot be cancelled, so the
     * screen is blocked for the whole delay. The Handler is tied to the calling thread's looper.
     */
    private void makeBlurryImage() {
        final ProgressDialog dialog = new ProgressDialog(ImageEditingActivity.this);
        dialog.setMessage("Please Wait...");

        dialog.setCancelable(false);
        dialog.show();

        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            public void run() {
                Blurry.with(ImageEditingActivity.this).radius(18).from(bitmap).into(orgImage);
                dialog.dismiss();
            }
        }, 4000);
    }


    /**
     * Writes thersholdValue - 255 into the red, green and blue offsets of mainMatrix and applies
     * the matrix as a colour filter. With 255 the offset is 0 and the matrix stays the identity.
     * With 200 every channel drops by 55. With 0 each channel loses 255, which turns the image
     * black. The alpha row is left alone.
     */
    private void setBlackAndWhite(ImageView imageView, int thersholdValue) {
        float i = thersholdValue - 255;
        mainMatrix[4] = i;
        mainMatrix[9] = i;
        mainMatrix[14] = i;
        imageView.setColorFilter(new ColorMatrixColorFilter(mainMatrix));
    }

    /**
     * Only makes ll_detail visible; the callers choose which list inside it shows.
     */
    public void openDetail() {
        Log.d("789456", "openDetail: ");
        ll_detail.setVisibility(View.VISIBLE);
    }

    /**
     * Sets the view visible, then slides it over 300 ms from llOverView's y plus 70 to
     * llOverView's y, both counted as offsets from the view's own layout position. fillAfter keeps
     * the drawn position after the animation ends. The layout position itself doesn't change, so
     * touches still land where the view was laid out.
     */
    public void openMenu(View object) {
        Log.d("789456", "openDetail: ");
        object.setVisibility(View.VISIBLE);

        TranslateAnimation animate = new TranslateAnimation(
                0,                 // fromXDelta
                0,                 // toXDelta
                llOverView.getY() + 70,  // fromYDelta
                llOverView.getY());                // toYDelta
        animate.setDuration(300);
        animate.setFillAfter(true);
        object.startAnimation(animate);
    }

    /**
     * Slides the view down by its own height over 300 ms. Whatever view is passed, the end
     * listener hides ll_text_sub_main.
     */
    public void closeMenu(View object) {

        TranslateAnimation animate = new TranslateAnimation(
                0,                 // fromXDelta
                0,                 // toXDelta
                llOverView.getY(),  // fromYDelta
                llOverView.getY() + object.getHeight());
        animate.setDuration(300);
        animate.setFillAfter(true);
        object.startAnimation(animate);

        animate.setAnimationListener(new Animation.AnimationListener() {
            public void onAnimationStart(Animation animation) {
            }

            public void onAnimationRepeat(Animation animation) {
            }

            public void onAnimationEnd(Animation animation) {

                ll_text_sub_main.setVisibility(View.GONE);
                Log.d("789156123123", "onAnimationEnd: " + object.getId() + " = " + ll_text_sub_main.getId());
            }
        });
    }

    /**
     * Toggles the filter panel. Opening shows the filter list in ll_detail, hides the frame list
     * and the seek bar, and clears the other two panel flags. Closing slides ll_detail down by its
     * height and sets it INVISIBLE when the 300 ms animation ends. It is made visible first so
     * that the animation is drawn.
     */
    public void FilterList() {
        if (!isFilerOpen) {
            isFilerOpen = true;
            isBrightness = false;
            isFrm = false;
            ll_bottlelist.setVisibility(View.GONE);
            seekBrightness.setVisibility(View.GONE);
            findViewById(R.id.ll_filterlist).setVisibility(View.VISIBLE);
            openDetail();
        } else {
            isFilerOpen = false;
            ll_detail.setVisibility(View.VISIBLE);
            TranslateAnimation animate = new TranslateAnimation(
                    0,                 // fromXDelta
                    0,                 // toXDelta
                    llOverView.getY(),  // fromYDelta
                    llOverView.getY() + ll_detail.getHeight());
            animate.setDuration(300);
            animate.setFillAfter(true);
            ll_detail.startAnimation(animate);

            animate.setAnimationListener(new Animation.AnimationListener() {
                public void onAnimationStart(Animation animation) {
                }

                public void onAnimationRepeat(Animation animation) {
                }

                public void onAnimationEnd(Animation animation) {
                    ll_detail.setVisibility(View.INVISIBLE);
                }
            });
        }
    }

    /**
     * Same toggle for the blur seek bar. Opening shows the seek bar inside ll_detail. Closing
     * slides ll_detail away and hides the seek bar only when the animation ends, so it stays drawn
     * while sliding.
     */
    public void brightness() {
        if (!isBrightness) {
            isBrightness = true;
            isFilerOpen = false;
            isFrm = false;
            seekBrightness.setVisibility(View.VISIBLE);
            openDetail();
        } else {
            isBrightness = false;
            ll_detail.setVisibility(View.VISIBLE);
            TranslateAnimation animate = new TranslateAnimation(
                    0,                 // fromXDelta
                    0,                 // toXDelta
                    llOverView.getY(),  // fromYDelta
                    llOverView.getY() + ll_detail.getHeight());
            animate.setDuration(300);
            animate.setFillAfter(true);
            ll_detail.startAnimation(animate);

            animate.setAnimationListener(new Animation.AnimationListener() {
                public void onAnimationStart(Animation animation) {
                }

                public void onAnimationRepeat(Animation animation) {
                }

                public void onAnimationEnd(Animation animation) {
                    ll_detail.setVisibility(View.INVISIBLE);
                    seekBrightness.setVisibility(View.GONE);
                }
            });
        }
    }

    /**
     * Toggles the frame tile list. The first three lines always run, so the close branch undoes
     * them. When onBackPressed calls it, onBackPressed sets isframeOpen false, this method sets it
     * true again, and with isFrm already true the else branch clears it, shows the main bar and
     * hides ll_detail.
     */
    public void overViewList() {
        mainMenuBottom.setVisibility(View.GONE);
        ll_bottlelist.setVisibility(View.VISIBLE);
        isframeOpen = true;

        if (!isFrm) {
            isFrm = true;
            isFilerOpen = false;
            isBrightness = false;
            seekBrightness.setVisibility(View.GONE);
            findViewById(R.id.ll_filterlist).setVisibility(View.GONE);
            openDetail();
        } else {
            isFrm = false;
            ll_detail.setVisibility(View.INVISIBLE);
            mainMenuBottom.setVisibility(View.VISIBLE);
            ll_bottlelist.setVisibility(View.GONE);
            seekBrightness.setVisibility(View.GONE);
            isframeOpen = false;
        }

    }

    /**
     * Builds and shows a new save dialog on each call. Save starts the ad step in admob, and the
     * dialog stays up until one of the ad callbacks dismisses it. Cancel closes it without saving.
     */
    private void showCustomDialog() {
        ViewGroup viewGroup = findViewById(android.R.id.content);
        View v = LayoutInflater.from(this).inflate(R.layout.custom_save_dialog, viewGroup, false);
        AlertDialog.Builder builder = new AlertDialog.Builder(this);

        builder.setView(v);

        alertDialog = builder.create();

        alertDialog.show();
        Button save, cancel;
        save = v.findViewById(R.id.btnSave);
        cancel = v.findViewById(R.id.btnCancel);
        save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                admob();
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });

    }

    /**
     * One handler for every view that bindView wires to this activity. The view id picks the
     * action, and any id not listed falls through to the effect tiles.
     */
    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.save:
                // The progress dialog is only built here. It is shown later, after the ad step,
                // right before the image is written.
                progressDialogSave = new ProgressDialog(ImageEditingActivity.this);
                progressDialogSave.setMessage("Please Wait...");
                progressDialogSave.setCancelable(false);
                showCustomDialog();
                break;

            // Every frame tile follows one pattern: tile K sets currentPIP to K + 1, pads tile K
            // through setSelection, and puts FragmentK+1 into frmbottle under tag F(K+1) unless a
            // fragment with that tag is found. Because replace removes the previous fragment, a
            // tag is found only for the frame already shown, so tapping the current tile keeps it
            // and its picture. A new fragment instance is created either way but committed only
            // when the tag is missing.
            case R.id.imgbottle:

                currentPIP = 1;

                setSelection(0);
                Fragment1 fragment1 = new Fragment1();
                FragmentManager fragmentManager1 = getSupportFragmentManager();
                FragmentTransaction transaction = fragmentManager1.beginTransaction();
                if (getSupportFragmentManager().findFragmentByTag("F1") != null) {
                    if (getSupportFragmentManager().findFragmentByTag("F1").getTag().equals("F1")) {

                    } else {
                        transaction.replace(R.id.frmbottle, fragment1, "F1");
                        transaction.commit();
                    }
                } else {
                    transaction.replace(R.id.frmbottle, fragment1, "F1");
                    transaction.commit();
                }

                break;
            case R.id.imgbottle1:
                currentPIP = 2;

                setSelection(1);
                Fragment2 fragment2 = new Fragment2();
                FragmentManager fragmentManager2 = getSupportFragmentManager();
                FragmentTransaction transaction2 = fragmentManager2.beginTransaction();
                if (getSupportFragmentManager().findFragmentByTag("F2") != null) {
                    if (getSupportFragmentManager().findFragmentByTag("F2").getTag().equals("F2")) {

                    } else {
                        transaction2.replace(R.id.frmbottle, fragment2, "F2");
                        transaction2.commit();
                    }
                } else {
                    transaction2.replace(R.id.frmbottle, fragment2, "F2");
                    transaction2.commit();
                }


                break;
            case R.id.imgbottle2:
                currentPIP = 3;

                setSelection(2);
                Fragment3 fragment3 = new Fragment3();
                FragmentManager fragmentManager3 = getSupportFragmentManager();
                FragmentTransaction transaction3 = fragmentManager3.beginTransaction();
                if (getSupportFragmentManager().findFragmentByTag("F3") != null) {
                    if (getSupportFragmentManager().findFragmentByTag("F3").getTag().equals("F3")) {

                    } else {
                        transaction3.replace(R.id.frmbottle, fragment3, "F3");
                        transaction3.commit();
                    }
                } else {
                    transaction3.replace(R.id.frmbottle, fragment3, "F3");
                    transaction3.commit();
                }

                break;
            case R.id.imgbottle3:
                currentPIP = 4;
                setSelection(3);
                Fragment4 fragment4 = new Fragment4();
                FragmentManager fragmentManager4 = getSupportFragmentManager();
                FragmentTransaction transaction4 = fragmentManager4.beginTransaction();
                if (getSupportFragmentManager().findFragmentByTag("F4") != null) {
                    if (getSupportFragmentManager().findFragmentByTag("F4").getTag().equals("F4")) {

                    } else {
                        transaction4.replace(R.id.frmbottle, fragment4, "F4");
                        transaction4.commit();
                    }
                } else {
                    transaction4.replace(R.id.frmbottle, fragment4, "F4");
                    transaction4.commit();
                }
                break;
            case R.id.imgbottle4:
                currentPIP = 5;
                setSelection(4);
                Fragment5 fragment5 = new Fragment5();
                FragmentManager fragmentManager5 = getSupportFragmentManager();
                FragmentTransaction transaction5 = fragmentManager5.beginTransaction();
                if (getSupportFragmentManager().findFragmentByTag("F5") != null) {
                    if (getSupportFragmentManager().findFragmentByTag("F5").getTag().equals("F5")) {

                    } else {
                        transaction5.replace(R.id.frmbottle, fragment5, "F5");
                        transaction5.commit();
                    }
                } else {
                    transaction5.replace(R.id.frmbottle, fragment5, "F5");
                    transaction5.commit();
                }

                break;
            case R.id.imgbottle5:
                currentPIP = 6;
                setSelection(5);
                Fragment6 fragment6 = new Fragment6();
                FragmentManager fragmentManager6 = getSupportFragmentManager();
                FragmentTransaction transaction6 = fragmentManager6.beginTransaction();
                if (getSupportFragmentManager().findFragmentByTag("F6") != null) {
                    if (getSupportFragmentManager().findFragmentByTag("F6").getTag().equals("F6")) {

                    } else {
                        transaction6.replace(R.id.frmbottle, fragment6, "F6");
                        transaction6.commit();
                    }
                } else {
                    transaction6.replace(R.id.frmbottle, fragment6, "F6");
                    transaction6.commit();
                }
                break;
            case R.id.imgbottle6:
                currentPIP = 7;
                setSelection(6);
                Fragment7 fragment7 = new Fragment7();
                FragmentManager fragmentManager7 = getSupportFragmentManager();
                FragmentTransaction transaction7 = fragmentManager7.beginTransaction();
                if (getSupportFragmentManager().findFragmentByTag("F7") != null) {
                    if (getSupportFragmentManager().findFragmentByTag("F7").getTag().equals("F7")) {

                    } else {
                        transaction7.replace(R.id.frmbottle, fragment7, "F7");
                        transaction7.commit();
                    }
                } else {
                    transaction7.replace(R.id.frmbottle, fragment7, "F7");
                    transaction7.commit();
                }
                break;
            case R.id.imgbottle7:
                currentPIP = 8;
                setSelection(7);
                Fragment8 fragment8 = new Fragment8();
                FragmentManager fragmentManager8 = getSupportFragmentManager();
                FragmentTransaction transaction8 = fragmentManager8.beginTransaction();
                if (getSupportFragmentManager().findFragmentByTag("F8") != null) {
                    if (getSupportFragmentManager().findFragmentByTag("F8").getTag().equals("F8")) {

                    } else {
                        transaction8.replace(R.id.frmbottle, fragment8, "F8");
                        transaction8.commit();
                    }
                } else {
                    transaction8.replace(R.id.frmbottle, fragment8, "F8");
                    transaction8.commit();

                }
                break;
            case R.id.imgbottle8:
                currentPIP = 9;
                setSelection(8);
                Fragment9 fragment9 = new Fragment9();
                FragmentManager fragmentManager9 = getSupportFragmentManager();
                FragmentTransaction transaction9 = fragmentManager9.beginTransaction();
                if (getSupportFragmentManager().findFragmentByTag("F9") != null) {
                    if (getSupportFragmentManager().findFragmentByTag("F9").getTag().equals("F9")) {

                    } else {
                        transaction9.replace(R.id.frmbottle, fragment9, "F9");
                        transaction9.commit();
                    }
                } else {
                    transaction9.replace(R.id.frmbottle, fragment9, "F9");
                    transaction9.commit();

                }
                break;
            case R.id.imgbottle9:
                currentPIP = 10;
                setSelection(9);
                Fragment10 fragment10 = new Fragment10();
                FragmentManager fragmentManager10 = getSupportFragmentManager();
                FragmentTransaction transaction10 = fragmentManager10.beginTransaction();
                if (getSupportFragmentManager().findFragmentByTag("F10") != null) {
                    if (getSupportFragmentManager().findFragmentByTag("F10").getTag().equals("F10")) {

                    } else {
                        transaction10.replace(R.id.frmbottle, fragment10, "F10");
                        transaction10.commit();
                    }
                } else {
                    transaction10.replace(R.id.frmbottle, fragment10, "F10");
                    transaction10.commit();
                }

                break;
            case R.id.imgbottle10:
                currentPIP = 11;
                setSelection(10);
                Fragment11 fragment11 = new Fragment11();
                FragmentManager fragmentManager11 = getSupportFragmentManager();
                FragmentTransaction transaction11 = fragmentManager11.beginTransaction();
                if (getSupportFragmentManager().findFragmentByTag("F11") != null) {
                    if (getSupportFragmentManager().findFragmentByTag("F11").getTag().equals("F11")) {

                    } else {
                        transaction11.replace(R.id.frmbottle, fragment11, "F11");
                        transaction11.commit();
                    }
                } else {
                    transaction11.replace(R.id.frmbottle, fragment11, "F11");
                    transaction11.commit();

                }
                break;
            case R.id.imgbottle11:
                currentPIP = 12;
                setSelection(11);
                Fragment12 fragment12 = new Fragment12();
                FragmentManager fragmentManager12 = getSupportFragmentManager();
                FragmentTransaction transaction12 = fragmentManager12.beginTransaction();
                if (getSupportFragmentManager().findFragmentByTag("F12") != null) {
                    if (getSupportFragmentManager().findFragmentByTag("F12").getTag().equals("F12")) {

                    } else {
                        transaction12.replace(R.id.frmbottle, fragment12, "F12");
                        transaction12.commit();
                    }
                } else {
                    transaction12.replace(R.id.frmbottle, fragment12, "F12");
                    transaction12.commit();

                }
                break;
            case R.id.imgbottle12:
                currentPIP = 13;
                setSelection(12);
                Fragment13 fragment13 = new Fragment13();
                FragmentManager fragmentManager13 = getSupportFragmentManager();
                FragmentTransaction transaction13 = fragmentManager13.beginTransaction();
                if (getSupportFragmentManager().findFragmentByTag("F13") != null) {
                    if (getSupportFragmentManager().findFragmentByTag("F13").getTag().equals("F13")) {

                    } else {
                        transaction13.replace(R.id.frmbottle, fragment13, "F13");
                        transaction13.commit();
                    }
                } else {
                    transaction13.replace(R.id.frmbottle, fragment13, "F13");
                    transaction13.commit();

                }
                break;
            case R.id.imgbottle13:
                currentPIP = 14;
                setSelection(13);
                Fragment14 fragment14 = new Fragment14();
                FragmentManager fragmentManager14 = getSupportFragmentManager();
                FragmentTransaction transaction14 = fragmentManager14.beginTransaction();
                if (getSupportFragmentManager().findFragmentByTag("F14") != null) {
                    if (getSupportFragmentManager().findFragmentByTag("F14").getTag().equals("F14")) {

                    } else {
                        transaction14.replace(R.id.frmbottle, fragment14, "F14");
                        transaction14.commit();
                    }
                } else {
                    transaction14.replace(R.id.frmbottle, fragment14, "F14");
                    transaction14.commit();

                }
                break;
            case R.id.imgbottle14:
                currentPIP = 15;
                setSelection(14);
                Fragment15 fragment15 = new Fragment15();
                FragmentManager fragmentManager15 = getSupportFragmentManager();
                FragmentTransaction transaction15 = fragmentManager15.beginTransaction();
                if (getSupportFragmentManager().findFragmentByTag("F15") != null) {
                    if (getSupportFragmentManager().findFragmentByTag("F15").getTag().equals("F15")) {

                    } else {
                        transaction15.replace(R.id.frmbottle, fragment15, "F15");
                        transaction15.commit();
                    }
                } else {
                    transaction15.replace(R.id.frmbottle, fragment15, "F15");
                    transaction15.commit();

                }
                break;
            case R.id.imgbottle15:
                currentPIP = 16;
                setSelection(15);
                Fragment16 fragment16 = new Fragment16();
                FragmentManager fragmentManager16 = getSupportFragmentManager();
                FragmentTransaction transaction16 = fragmentManager16.beginTransaction();
                if (getSupportFragmentManager().findFragmentByTag("F16") != null) {
                    if (getSupportFragmentManager().findFragmentByTag("F16").getTag().equals("F16")) {

                    } else {
                        transaction16.replace(R.id.frmbottle, fragment16, "F16");
                        transaction16.commit();
                    }
                } else {
                    transaction16.replace(R.id.frmbottle, fragment16, "F16");
                    transaction16.commit();

                }
                break;
            case R.id.imgbottle16:
                currentPIP = 17;
                setSelection(16);
                Fragment17 fragment17 = new Fragment17();
                FragmentManager fragmentManager17 = getSupportFragmentManager();
                FragmentTransaction transaction17 = fragmentManager17.beginTransaction();
                if (getSupportFragmentManager().findFragmentByTag("F17") != null) {
                    if (getSupportFragmentManager().findFragmentByTag("F17").getTag().equals("F17")) {

                    } else {
                        transaction17.replace(R.id.frmbottle, fragment17, "F17");
                        transaction17.commit();
                    }
                } else {
                    transaction17.replace(R.id.frmbottle, fragment17, "F17");
                    transaction17.commit();

                }
                break;
            case R.id.imgbottle17:
                currentPIP = 18;
                setSelection(17);
                Fragment18 fragment18 = new Fragment18();
                FragmentManager fragmentManager18 = getSupportFragmentManager();
                FragmentTransaction transaction18 = fragmentManager18.beginTransaction();
                if (getSupportFragmentManager().findFragmentByTag("F18") != null) {
                    if (getSupportFragmentManager().findFragmentByTag("F18").getTag().equals("F18")) {

                    } else {
                        transaction18.replace(R.id.frmbottle, fragment18, "F18");
                        transaction18.commit();
                    }
                } else {
                    transaction18.replace(R.id.frmbottle, fragment18, "F18");
                    transaction18.commit();

                }
                break;
            case R.id.imgbottle18:
                currentPIP = 19;
                setSelection(18);
                Fragment19 fragment19 = new Fragment19();
                FragmentManager fragmentManager19 = getSupportFragmentManager();
                FragmentTransaction transaction19 = fragmentManager19.beginTransaction();
                if (getSupportFragmentManager().findFragmentByTag("F19") != null) {
                    if (getSupportFragmentManager().findFragmentByTag("F19").getTag().equals("F19")) {

                    } else {
                        transaction19.replace(R.id.frmbottle, fragment19, "F19");
                        transaction19.commit();
                    }
                } else {
                    transaction19.replace(R.id.frmbottle, fragment19, "F19");
                    transaction19.commit();
                }
                break;
            case R.id.imgbottle19:
                currentPIP = 20;
                setSelection(19);
                Fragment20 fragment20 = new Fragment20();
                FragmentManager fragmentManager20 = getSupportFragmentManager();
                FragmentTransaction transaction20 = fragmentManager20.beginTransaction();
                if (getSupportFragmentManager().findFragmentByTag("F20") != null) {
                    if (getSupportFragmentManager().findFragmentByTag("F20").getTag().equals("F20")) {

                    } else {
                        transaction20.replace(R.id.frmbottle, fragment20, "F20");
                        transaction20.commit();
                    }
                } else {
                    transaction20.replace(R.id.frmbottle, fragment20, "F20");
                    transaction20.commit();
                }
                break;
            case R.id.ll_filter:

                FilterList();
                break;
            // A target choice sets exactly one of the three effect flags and marks its word.
            case R.id.tv_effect_frame:
            case R.id.tv_effect_background:
            case R.id.tv_effect_both:
                foregroundEffect = v.getId() == R.id.tv_effect_frame;
                backgroundEffect = v.getId() == R.id.tv_effect_background;
                bothEffect = v.getId() == R.id.tv_effect_both;
                findViewById(R.id.tv_effect_frame).setSelected(foregroundEffect);
                findViewById(R.id.tv_effect_background).setSelected(backgroundEffect);
                findViewById(R.id.tv_effect_both).setSelected(bothEffect);
                break;
            case R.id.back:

                onBackPressed();


                break;
            // Adds an open-menu entry and shows the close button before toggling the frame list.
            case R.id.ll_overview:

                mOpenMenuList.add(1);
                mImageClose.setVisibility(View.VISIBLE);
                overViewList();
                break;
            // Opens the text bar in place of the main bar; back or close undoes this through
            // onBackPressed.
            case R.id.ll_text:
                mOpenMenuList.add(1);
                mainMenuBottom.setVisibility(View.GONE);
                ll_text_sub_main.setVisibility(View.VISIBLE);
                isTextMenuOpen = true;
                mImageClose.setVisibility(View.VISIBLE);
                break;
            case R.id.btnClose:
                onBackPressed();
                break;
            case R.id.ll_text_color:
                // Colour and style need at least one sticker and a sticker view attached to a
                // window (getHandler is null until it is attached). Otherwise a toast asks for
                // text first. Only the successful branch adds an open-menu entry, matching the
                // back step that will later remove it.
                if (stickerView.getStickerCount() > 0 && stickerView.getHandler() != null) {
                    onclickTextColor();
                    mOpenMenuList.add(1);
                } else {
                    Toast.makeText(context, "Add/Select Text First", Toast.LENGTH_SHORT).show();
                }


                break;
            case R.id.ll_text_style:

                if (stickerView.getStickerCount() > 0 && stickerView.getHandler() != null) {
                    onclickTextStyle();
                    mOpenMenuList.add(1);
                } else {
                    Toast.makeText(context, "Add/Select Text First", Toast.LENGTH_SHORT).show();
                }


                break;
            // Adds a text sticker at once. This opens no menu, so nothing is added to
            // mOpenMenuList.
            case R.id.ll_addtext:

                onclickAddtext();


                break;

            // Lets the user choose where the next picked image goes: the frame, the background, or
            // both.
            case R.id.ll_gallery:

                gallerydialog();

                break;


            // Done hides the editing lists and swaps itself for the save button. Neither branch
            // brings the main bar back.
            case R.id.done:
                btnClickedSave = true;


                if (btnclick) {
                    btnclick = false;
                    ll_detail.setVisibility(View.GONE);
                    mainMenuBottom.setVisibility(View.GONE);
                    ll_bottlelist.setVisibility(View.GONE);
                    save.setVisibility(View.VISIBLE);
                    done.setVisibility(View.GONE);

                } else {
                    btnclick = true;
                    ll_bottlelist.setVisibility(View.GONE);
                    mainMenuBottom.setVisibility(View.GONE);
                    seekBrightness.setVisibility(View.GONE);
                    done.setVisibility(View.GONE);
                    save.setVisibility(View.VISIBLE);

                }

                break;

            default:
                // The effect tiles: ef_original is effect 0 and efN is effect N. Any other view
                // gives -1, which applyEffect ignores.
                applyEffect(Arrays.asList(ef_original, ef1, ef2, ef3, ef4, ef5, ef6, ef7, ef8, ef9, ef10, ef11, ef12, ef13, ef14, ef15, ef16, ef17, ef18, ef19, ef20, ef21, ef22).indexOf(v), bothEffect, backgroundEffect, foregroundEffect);
                break;
        }
    }

    /**
     * Gives the tile at position 6 pixels of padding on every side and clears the padding of the
     * rest, by comparing each entry with that tile. For position 3, only imgbottle3 is padded. A
     * position outside 0 to 19 throws ArrayIndexOutOfBoundsException.
     */
    private void setSelection(int position) {
        for (int i = 0; i < mFrameImages.length; i++) {
            if (mFrameImages[i] == mFrameImages[position]) {
                mFrameImages[i].setPadding(6, 6, 6, 6);
            } else {
                mFrameImages[i].setPadding(0, 0, 0, 0);
            }
        }
    }

    /**
     * Replaces the text bar with the font list; a back step restores the bar.
     */
    private void onclickTextStyle() {
        ll_text_sub_main.setVisibility(View.GONE);
        recyclerText.setVisibility(View.VISIBLE);
        isTextStyleOpen = true;
    }

    private void onclickAddtext() {
        addTextSticker();
    }


    /**
     * Replaces the text bar with the colour list; a back step restores the bar.
     */
    private void onclickTextColor() {
        ll_text_sub_main.setVisibility(View.GONE);
        recyclerColor.setVisibility(View.VISIBLE);
        isTextColorOpen = true;
    }

    /**
     * Built once in bindView. A colour tap recolours mSelectedText and redraws, and with nothing
     * selected the tap does nothing. addTextSticker and sticker touches call setSelectedColor so
     * that the list marks the sticker's colour.
     */
    private void openColorMenu() {
        colorAdepter = new ColorAdepter(mColors, ImageEditingActivity.this, new ColorAdepter.OnItemClickListener() {
            @Override
            public void OnItemClicked(int color) {
                if (mSelectedText != null) {
                    mSelectedText.setTextColor(color);
                    stickerView.invalidate();
                }
            }
        });
        recyclerColor.setAdapter(colorAdepter);

    }

    /**
     * Font list built from fontProvider's names, with "Hello" passed as the sample text. A tap at
     * position p sets the typeface for the p-th name and stores that name on the sticker.
     * stickerChangeEvent reads the name back to mark the list when the sticker is touched.
     */
    private void openFontMenu() {
        fontAdepter = new FontAdepter(fontProvider.getFontNames(), ImageEditingActivity.this, new FontAdepter.OnItemClickListener() {
            @Override
            public void OnItemClicked(int position) {
                if (mSelectedText != null) {
                    mSelectedText.setTypeface(fontProvider.getTypeface(fontProvider.getFontNames().get(position)));
                    mSelectedText.setTypefaceString(fontProvider.getFontNames().get(position));
                    stickerView.invalidate();
                }
            }
        }, "Hello");
        recyclerText.setAdapter(fontAdepter);

    }

    /**
     * Creates a sticker with "Hello" in black, centred, in the first font name, and syncs both
     * lists to those defaults. resizeText runs before addSticker so that the sticker is sized to
     * its text when added; the sticker then becomes mSelectedText. The font list must hold at
     * least one name, since get(0) is called twice.
     */
    private void addTextSticker() {
        TextSticker sticker = new TextSticker(this);
        this.sticker = sticker;
        sticker.setDrawable(ContextCompat.getDrawable(getApplicationContext(), R.drawable.sticker_transparent_background));
        this.sticker.setText("Hello");
        this.sticker.setTextColor(Color.BLACK);
        this.sticker.setTextAlign(Layout.Alignment.ALIGN_CENTER);
        this.sticker.setTypeface(fontProvider.getTypeface(fontProvider.getFontNames().get(0)));
        this.sticker.setTypefaceString(fontProvider.getFontNames().get(0));
        if (this.fontAdepter != null) {
            this.fontAdepter.setTypeface(fontProvider.getFontNames().get(0));
        }
        if (this.colorAdepter != null) {
            this.colorAdepter.setSelectedColor(Color.BLACK);
        }
        sticker.resizeText();
        mSelectedText = this.sticker;


        stickerView.addSticker(mSelectedText);
        stickerView.invalidate();
    }

    /**
     * Returns the static image view exposed by the Fragment class for currentPIP, so it is
     * whatever that class last stored. It returns null for any currentPIP outside 1 to 20.
     * applyEffect passes the result straight to Effects.
     */
    public ImageView currentPIPImageView() {
        if (currentPIP == 1) {
            return Fragment1.image1;
        } else if (currentPIP == 2) {
            return Fragment2.image11;
        } else if (currentPIP == 3) {
            return Fragment3.frgimg3;
        } else if (currentPIP == 4) {
            return Fragment4.frgimg4;
        } else if (currentPIP == 5) {
            return Fragment5.frgimg5;
        } else if (currentPIP == 6) {
            return Fragment6.frgimg6;
        } else if (currentPIP == 7) {
            return Fragment7.frgimg7;
        } else if (currentPIP == 8) {
            return Fragment8.frgimg8;
        } else if (currentPIP == 9) {
            return Fragment9.frgimg9;
        } else if (currentPIP == 10) {
            return Fragment10.frgimg10;
        } else if (currentPIP == 11) {
            return Fragment11.frgimg11;
        } else if (currentPIP == 12) {
            return Fragment12.frgimg12;
        } else if (currentPIP == 13) {
            return Fragment13.frgimg13;
        } else if (currentPIP == 14) {
            return Fragment14.frgimg14;
        } else if (currentPIP == 15) {
            return Fragment15.frgimg15;
        } else if (currentPIP == 16) {
            return Fragment16.frgimg16;
        } else if (currentPIP == 17) {
            return Fragment17.frgimg17;
        } else if (currentPIP == 18) {
            return Fragment18.frgimg18;
        } else if (currentPIP == 19) {
            return Fragment19.frgimg19;
        } else if (currentPIP == 20) {
            return Fragment20.frgimg20;
        }
        return null;
    }

    /**
     * org receives backgroundEffect and fra receives foregroundEffect from onClick. both is
     * checked first and applies the effect to the frame view and to orgImage; otherwise org
     * applies it to orgImage alone and fra to the current frame view alone. Example: with the
     * background word selected, ef5 gives effect 5 and org true, so only
     * Effects.applyEffect5(orgImage) runs. -1, or any other number outside 0 to 22, matches no
     * case.
     */
    private void applyEffect(int effect, boolean both, boolean org, boolean fra) {

        switch (effect) {
            case 0:
                if (both) {
                    Effects.applyEffectNone(currentPIPImageView());
                    Effects.applyEffectNone(orgImage);
                } else if (org) {
                    Effects.applyEffectNone(orgImage);
                } else if (fra) {
                    Effects.applyEffectNone(currentPIPImageView());
                }
                break;

            case 1:
                if (both) {
                    Effects.applyEffect1(currentPIPImageView());
                    Effects.applyEffect1(orgImage);
                } else if (org) {
                    Effects.applyEffect1(orgImage);
                } else if (fra) {
                    Effects.applyEffect1(currentPIPImageView());
                }
                break;

            case 2:
                if (both) {
                    Effects.applyEffect2(currentPIPImageView());
                    Effects.applyEffect2(orgImage);
                } else if (org) {
                    Effects.applyEffect2(orgImage);
                } else if (fra) {
                    Effects.applyEffect2(currentPIPImageView());
                }
                break;

            case 3:
                if (both) {
                    Effects.applyEffect3(currentPIPImageView());
                    Effects.applyEffect3(orgImage);
                } else if (org) {
                    Effects.applyEffect3(orgImage);
                } else if (fra) {
                    Effects.applyEffect3(currentPIPImageView());
                }
                break;

            case 4:
                if (both) {
                    Effects.applyEffect4(currentPIPImageView());
                    Effects.applyEffect4(orgImage);
                } else if (org) {
                    Effects.applyEffect4(orgImage);
                } else if (fra) {
                    Effects.applyEffect4(currentPIPImageView());
                }
                break;

            case 5:
                if (both) {
                    Effects.applyEffect5(currentPIPImageView());
                    Effects.applyEffect5(orgImage);
                } else if (org) {
                    Effects.applyEffect5(orgImage);
                } else if (fra) {
                    Effects.applyEffect5(currentPIPImageView());
                }
                break;

            case 6:
                if (both) {
                    Effects.applyEffect6(currentPIPImageView());
                    Effects.applyEffect6(orgImage);
                } else if (org) {
                    Effects.applyEffect6(orgImage);
                } else if (fra) {
                    Effects.applyEffect6(currentPIPImageView());
                }
                break;

            case 7:
                if (both) {
                    Effects.applyEffect7(currentPIPImageView());
                    Effects.applyEffect7(orgImage);
                } else if (org) {
                    Effects.applyEffect7(orgImage);
                } else if (fra) {
                    Effects.applyEffect7(currentPIPImageView());
                }
                break;

            case 8:
                if (both) {
                    Effects.applyEffect8(currentPIPImageView());
                    Effects.applyEffect8(orgImage);
                } else if (org) {
                    Effects.applyEffect8(orgImage);
                } else if (fra) {
                    Effects.applyEffect8(currentPIPImageView());
                }
                break;

            case 9:
                if (both) {
                    Effects.applyEffect9(currentPIPImageView());
                    Effects.applyEffect9(orgImage);
                } else if (org) {
                    Effects.applyEffect9(orgImage);
                } else if (fra) {
                    Effects.applyEffect9(currentPIPImageView());
                }
                break;

            case 10:
                if (both) {
                    Effects.applyEffect10(currentPIPImageView());
                    Effects.applyEffect10(orgImage);
                } else if (org) {
                    Effects.applyEffect10(orgImage);
                } else if (fra) {
                    Effects.applyEffect10(currentPIPImageView());
                }
                break;

            case 11:
                if (both) {
                    Effects.applyEffect11(currentPIPImageView());
                    Effects.applyEffect11(orgImage);
                } else if (org) {
                    Effects.applyEffect11(orgImage);
                } else if (fra) {
                    Effects.applyEffect11(currentPIPImageView());
                }
                break;

            case 12:
                if (both) {
                    Effects.applyEffect12(currentPIPImageView());
                    Effects.applyEffect12(orgImage);
                } else if (org) {
                    Effects.applyEffect12(orgImage);
                } else if (fra) {
                    Effects.applyEffect12(currentPIPImageView());
                }
                break;

            case 13:
                if (both) {
                    Effects.applyEffect13(currentPIPImageView());
                    Effects.applyEffect13(orgImage);
                } else if (org) {
                    Effects.applyEffect13(orgImage);
                } else if (fra) {
                    Effects.applyEffect13(currentPIPImageView());
                }
                break;

            case 14:
                if (both) {
                    Effects.applyEffect14(currentPIPImageView());
                    Effects.applyEffect14(orgImage);
                } else if (org) {
                    Effects.applyEffect14(orgImage);
                } else if (fra) {
                    Effects.applyEffect14(currentPIPImageView());
                }
                break;

            case 15:
                if (both) {
                    Effects.applyEffect15(currentPIPImageView());
                    Effects.applyEffect15(orgImage);
                } else if (org) {
                    Effects.applyEffect15(orgImage);
                } else if (fra) {
                    Effects.applyEffect15(currentPIPImageView());
                }
                break;

            case 16:
                if (both) {
                    Effects.applyEffect16(currentPIPImageView());
                    Effects.applyEffect16(orgImage);
                } else if (org) {
                    Effects.applyEffect16(orgImage);
                } else if (fra) {
                    Effects.applyEffect16(currentPIPImageView());
                }
                break;

            case 17:
                if (both) {
                    Effects.applyEffect17(currentPIPImageView());
                    Effects.applyEffect17(orgImage);
                } else if (org) {
                    Effects.applyEffect17(orgImage);
                } else if (fra) {
                    Effects.applyEffect17(currentPIPImageView());
                }
                break;

            case 18:
                if (both) {
                    Effects.applyEffect18(currentPIPImageView());
                    Effects.applyEffect18(orgImage);
                } else if (org) {
                    Effects.applyEffect18(orgImage);
                } else if (fra) {
                    Effects.applyEffect18(currentPIPImageView());
                }
                break;

            case 19:
                if (both) {
                    Effects.applyEffect19(currentPIPImageView());
                    Effects.applyEffect19(orgImage);
                } else if (org) {
                    Effects.applyEffect19(orgImage);
                } else if (fra) {
                    Effects.applyEffect19(currentPIPImageView());
                }
                break;

            case 20:
                if (both) {
                    Effects.applyEffect20(currentPIPImageView());
                    Effects.applyEffect20(orgImage);
                } else if (org) {
                    Effects.applyEffect20(orgImage);
                } else if (fra) {
                    Effects.applyEffect20(currentPIPImageView());
                }
                break;

            case 21:
                if (both) {
                    Effects.applyEffect21(currentPIPImageView());
                    Effects.applyEffect21(orgImage);
                } else if (org) {
                    Effects.applyEffect21(orgImage);
                } else if (fra) {
                    Effects.applyEffect21(currentPIPImageView());
                }
                break;

            case 22:
                if (both) {
                    Effects.applyEffect22(currentPIPImageView());
                    Effects.applyEffect22(orgImage);
                } else if (org) {
                    Effects.applyEffect22(orgImage);
                } else if (fra) {
                    Effects.applyEffect22(currentPIPImageView());
                }
                break;
        }

    }

    /**
     * Offers three sources. All three open ImagePicker (request code 100) through openGallery.
     * Each choice sets exactly one of btnpipe, btnbackground and both.
     */
    private void gallerydialog() {
        final Dialog dialog = new Dialog(context);
        dialog.setContentView(R.layout.gallery_dialog);
        LinearLayout backgound = dialog.findViewById(R.id.llbackground);

        TextView tv1 = dialog.findViewById(R.id.text2);
        // llforeground is the frame choice and llbackground the background choice.
        View foreground = dialog.findViewById(R.id.llforeground);
        foreground.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                btnpipe = true;
                // Resetting the seek bar to 1 puts it below the blur threshold of 2, so its
                // listener ignores the change.
                seekBrightness.setProgress(1);
                btnbackground = false;
                both = false;


                openGallery();

                dialog.dismiss();

            }
        });

        backgound.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                seekBrightness.setProgress(1);
                btnbackground = true;
                btnpipe = false;
                both = false;


                openGallery();

                dialog.dismiss();

            }
        });
        // text2 is the "both" choice. Only this choice checks READ_EXTERNAL_STORAGE at run time on
        // API 23 and up. Without the permission it requests it with request code 2 and does not
        // open the picker. The dialog closes either way.
        tv1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                seekBrightness.setProgress(1);

                both = true;
                btnbackground = false;
                btnpipe = false;

                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                    openGallery();
                } else {

                    if (checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE)
                            == PackageManager.PERMISSION_GRANTED) {
                        openGallery();
                    } else if (checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE)
                            != PackageManager.PERMISSION_GRANTED) {
                        requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE},
                                2);
                    }
                }

                dialog.dismiss();
            }
        });

        dialog.show();
    }

    /**
     * Opens the picker for a single image, in folder mode, with the done button always shown and
     * the screen kept on. The result comes back to onActivityResult under request code 100.
     */
    public void openGallery() {
        ImagePicker.with(ImageEditingActivity.this)
                .setFolderMode(true)
                .setFolderTitle("Gallery")
                .setMultipleMode(false)
                .setImageCount(1)
                .setMaxSize(10)
                .setBackgroundColor("#ffffff")
                .setAlwaysShowDoneButton(true)
                .setRequestCode(100)
                .setKeepScreenOn(true)
                .start();
    }

    /**
     * Captures frm_Main and everything drawn inside it through its drawing cache, copies the
     * capture so the cache can be turned off, and stores the copy in finalEditedImage. It then
     * trims fully transparent edges, so the returned bitmap is the tightest box around every
     * non-transparent pixel.
     */
    private Bitmap getMainFrameBitmap() {
        frm_Main.setDrawingCacheEnabled(true);
        Bitmap temp_bitmap = Bitmap.createBitmap(frm_Main.getDrawingCache());
        // Bitmap.setConfig exists only from API 19, hence the version check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            temp_bitmap.setConfig(Bitmap.Config.ARGB_8888);
        }
        frm_Main.setDrawingCacheEnabled(false);
        finalEditedImage = temp_bitmap;
        int height = temp_bitmap.getHeight();
        int width = temp_bitmap.getWidth();

        // Distances of the non-transparent content from each edge of the frame
        int left = width, right = width, top = height, bottom = height;
        // Each bound starts at the full size, so any non-transparent pixel lowers it. If no pixel
        // qualifies, the bounds stay there and the crop width width - width - width is negative,
        // which makes createBitmap throw IllegalArgumentException.
        int i;
        int j;
        // Scans every pixel with getPixel, so the cost grows with width × height and runs on the
        // calling thread. Take a 100-pixel-wide frame whose opaque columns run from 10 to 89. Then
        // left is 10, right is 100 - 1 - 89 = 10, and the crop is 100 - 10 - 10 = 80 pixels wide
        // starting at column 10. Rows work the same way with top and bottom.
        for (i = 0; i < width; i++) {
            for (j = 0; j < height; j++) {
                if (temp_bitmap.getPixel(i, j) != Color.TRANSPARENT) {
                    if (i < left) {
                        left = i;
                    }
                    if ((width - 1 - i) < right) {
                        right = width - 1 - i;
                    }
                    if (j < top) {
                        top = j;
                    }
                    if ((height - 1 - j) < bottom) {
                        bottom = height - 1 - j;
                    }
                }
            }
        }
        Log.d("Trimed bitmap", "left:" + left + " right:" + right + " top:" + top + " bottom:" + bottom);
        // Cuts the trimmed box out of the capture. For a 100 by 60 capture with the column example
        // above and top and bottom of 5 each, the result is 80 by 50 pixels starting at (10, 5).
        return Bitmap.createBitmap(temp_bitmap, left, top, width - left - right, height - top - bottom);
    }


    /**
     * Writes finalBitmap as a full-quality JPEG to
     * Download/<Share.Edit_Folder_name>/yyyyMMdd_HHmmss.jpeg, tells the media scanner, records the
     * path and opens the result screen. Names have one-second resolution, so two saves within the
     * same second use the same name and the second overwrites the first. The file is written on
     * the calling thread.
     */
    private void saveImage(Bitmap finalBitmap) {
        Log.v("TAG", "saveImageInCache is called");
        String file_path = Environment.getExternalStoragePublicDirectory("Download").getAbsolutePath() + "/" + Share.Edit_Folder_name;
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd_HHmmss");
        Date now = new Date();

        File root = Environment.getExternalStoragePublicDirectory("Download");
        File dir = new File(file_path);
        // The return value of mkdirs is ignored. If the folder can't be made, the FileOutputStream
        // below throws and the catch shows "Image Not Saved."
        dir.mkdirs();
        String generalPath = dateFormat.format(now) + ".jpeg";
        File fout = new File(dir, generalPath);

        String mImageUrl = "file://" + root.getAbsolutePath() + "/" + Share.Edit_Folder_name + "/" + generalPath;

        urlForShareImage = root.getAbsolutePath() + "/" + Share.Edit_Folder_name + "/" + generalPath;

        Log.d("cache uri=", mImageUrl);

        OutputStream output;
        try {
            output = new FileOutputStream(fout);
            // Compress into JPEG format at full quality
            finalBitmap.compress(Bitmap.CompressFormat.JPEG, 100, output);
            output.flush();
            output.close();
            // On API 19 and up the file is announced twice, once here and once through
            // refreshAndroidGallery with the same path. A failure inside refreshAndroidGallery is
            // only logged and does not change the save result.
            sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(fout)));
            try {
                refreshAndroidGallery(Uri.parse(mImageUrl));


            } catch (Exception e) {
                e.printStackTrace();
            }

            // The path update, the dismissal of the progress dialog, the toast and the move to the
            // next screen happen only after the file is written and closed. Any exception skips
            // them: the dialog closes with a failure toast instead.
            String savePath = root + "/" + Share.Edit_Folder_name + "/" + generalPath;
            Constants.path = savePath;
            progressDialogSave.dismiss();
            Toast.makeText(context, "Image Saved Successfully.", Toast.LENGTH_SHORT).show();

            showAdsSave(); // to show the result after Save

        } catch (Exception e) {
            e.printStackTrace();
            progressDialogSave.dismiss();
            Toast.makeText(context, "Image Not Saved.", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * From API 19 on, sends a scan request for the given file. Below that it broadcasts
     * ACTION_MEDIA_MOUNTED for the whole Download directory and ignores file.
     */
    public void refreshAndroidGallery(Uri file) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            intent.setData(file);
            ImageEditingActivity.this.sendBroadcast(intent);
        } else {
            ImageEditingActivity.this.sendBroadcast(new Intent(Intent.ACTION_MEDIA_MOUNTED, Uri.parse("file://" + Environment.getExternalStoragePublicDirectory("Download"))));
        }
    }

    /**
     * Opens ViewImageActivity with the extra "from" set to "pipcamera". This activity is not
     * finished, so going back from the viewer returns to the editor.
     */
    private void showAdsSave() {
        Intent intent = new Intent(ImageEditingActivity.this, ViewImageActivity.class);
        intent.putExtra("from", "pipcamera");

        safedkStartActivity(ImageEditingActivity.this, intent);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only ImagePicker results, with code 100, are handled here; all three gallery choices
        // start it.
        if (requestCode == 100 && resultCode == RESULT_OK && data != null) {
            // Single-image mode, so only the first entry is used.
            ArrayList<Image> images = data.getParcelableArrayListExtra(ImagePicker.EXTRA_IMAGES);
            Imagepath = (Uri.fromFile(new File(images.get(0).getPath())));
            // The pick is copied into Download/.CropImages as Image_<millis>.jpg so later loads
            // read the copy. If copyFile throws, the error is only logged and Imagepath keeps
            // pointing at the picked file.
            String folderName = ".CropImages";
            File filePath = Environment.getExternalStoragePublicDirectory("Download");
            File subFodlder = new File(filePath, folderName);
            String fileName = "Image_" + Calendar.getInstance().getTimeInMillis() + ".jpg";
            File destinationFile = new File(subFodlder, fileName);

            if (!subFodlder.exists()) {
                subFodlder.mkdirs();
            }
            try {
                copyFile(new File(images.get(0).getPath()), destinationFile);
                Log.d("8978789456456456", "onActivityResult: "+Imagepath);
                Imagepath = (Uri.fromFile(destinationFile));
                Log.d("8978789456456456", "onActivityResult: "+Imagepath+"  "+destinationFile.getAbsolutePath());
            } catch (IOException e) {
                e.printStackTrace();
            }

            // The dialog flags choose the target: btnbackground replaces the blurred background,
            // btnpipe the current frame's picture, and both does the two. If none of them is set,
            // nothing is loaded.
            if (btnbackground) {


                // The full image is shown first, then replaced once the 400-pixel copy has been
                // blurred.
                Glide.with(ImageEditingActivity.this).load(Imagepath).into(orgImage);


                new Thread(new Runnable() {
                    public void run() {
                        // override(400) bounds the decode to 400 by 400. onResourceReady stores
                        // the result as the blur source and starts makeBlurryImage with its
                        // 4-second wait.
                        Glide.with(ImageEditingActivity.this).asBitmap().load(Imagepath).override(400).into(new CustomTarget<Bitmap>() {
                            @Override
                            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                                bitmap = resource;
                                makeBlurryImage();
                            }

                            @Override
                            public void onLoadCleared(@Nullable Drawable placeholder) {

                            }
                        });

                    }
                }).start();


            } else if (btnpipe) {
                // Constants.uriPath becomes the picked image, the same field bindView loads at
                // start. The image goes into the static view of the frame that currentPIP selects,
                // and a value outside 1 to 20 loads nothing.
                Constants.uriPath = Imagepath;
                if (currentPIP == 1) {
                    Glide.with(ImageEditingActivity.this)
                            .load(Imagepath)
                            .into(Fragment1.image1);
                } else if (currentPIP == 2) {
                    Glide.with(ImageEditingActivity.this)
                            .load(Imagepath)
                            .into(Fragment2.image11);
                } else if (currentPIP == 3) {
                    Glide.with(ImageEditingActivity.this)
                            .load(Imagepath)
                            .into(Fragment3.frgimg3);
                } else if (currentPIP == 4) {
                    Glide.with(ImageEditingActivity.this)
                            .load(Imagepath)
                            .into(Fragment4.frgimg4);
                } else if (currentPIP == 5) {
                    Glide.with(ImageEditingActivity.this)
                            .load(Imagepath)
                            .into(Fragment5.frgimg5);
                } else if (currentPIP == 6) {
                    Glide.with(ImageEditingActivity.this)
                            .load(Imagepath)
                            .into(Fragment6.frgimg6);
                } else if (currentPIP == 7) {
                    Glide.with(ImageEditingActivity.this)
                            .load(Imagepath)
                            .into(Fragment7.frgimg7);
                } else if (currentPIP == 8) {
                    Glide.with(ImageEditingActivity.this)
                            .load(Imagepath)
                            .into(Fragment8.frgimg8);
                } else if (currentPIP == 9) {
                    Glide.with(ImageEditingActivity.this)
                            .load(Imagepath)
                            .into(Fragment9.frgimg9);
                } else if (currentPIP == 10) {
                    Glide.with(ImageEditingActivity.this)
                            .load(Imagepath)
                            .into(Fragment10.frgimg10);
                } else if (currentPIP == 11) {
                    Glide.with(ImageEditingActivity.this)
                            .load(Imagepath)
                            .into(Fragment11.frgimg11);
                } else if (currentPIP == 12) {
                    Glide.with(ImageEditingActivity.this)
                            .load(Imagepath)
                            .into(Fragment12.frgimg12);
                } else if (currentPIP == 13) {
                    Glide.with(ImageEditingActivity.this)
                            .load(Imagepath)
                            .into(Fragment13.frgimg13);
                } else if (currentPIP == 14) {
                    Glide.with(ImageEditingActivity.this)
                            .load(Imagepath)
                            .into(Fragment14.frgimg14);
                } else if (currentPIP == 15) {
                    Glide.with(ImageEditingActivity.this)
                            .load(Imagepath)
                            .into(Fragment15.frgimg15);
                } else if (currentPIP == 16) {
                    Glide.with(ImageEditingActivity.this)
                            .load(Imagepath)
                            .into(Fragment16.frgimg16);
                } else if (currentPIP == 17) {
                    Glide.with(ImageEditingActivity.this)
                            .load(Imagepath)
                            .into(Fragment17.frgimg17);
                } else if (currentPIP == 18) {
                    Glide.with(ImageEditingActivity.this)
                            .load(Imagepath)
                            .into(Fragment18.frgimg18);
                } else if (currentPIP == 19) {
                    Glide.with(ImageEditingActivity.this)
                            .load(Imagepath)
                            .into(Fragment19.frgimg19);
                } else if (currentPIP == 20) {
                    Glide.with(ImageEditingActivity.this)
                            .load(Imagepath)
                            .into(Fragment20.frgimg20);
                }


            } else if (both) {
                // The background and the frame both get the picture. Unlike the background-only
                // path, bitmap is refreshed on a worker thread without calling makeBlurryImage, so
                // orgImage shows the picture unblurred until the seek bar is moved to 2 or more.
                Constants.uriPath = Imagepath;
                Glide.with(ImageEditingActivity.this).load(Imagepath).into(orgImage);
                new Thread(new Runnable() {
                    public void run() {
                        FutureTarget<Bitmap> futureTarget =
                                Glide.with(ImageEditingActivity.this)
                                        .asBitmap()
                                        .load(Imagepath)
                                        .into(400, 400); // Width and height
                        try {
                            bitmap = futureTarget.get();
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        } catch (ExecutionException e) {
                            e.printStackTrace();
                        }
                    }
                }).start();

                if (currentPIP == 1) {
                    Glide.with(ImageEditingActivity.this)
                            .load(Imagepath)
                            .into(Fragment1.image1);
                } else if (currentPIP == 2) {
                    Glide.with(ImageEditingActivity.this)
                            .load(Imagepath)
                            .into(Fragment2.image11);
                } else if (currentPIP == 3) {
                    Glide.with(ImageEditingActivity.this)
                            .load(Imagepath)
                            .into(Fragment3.frgimg3);
                } else if (currentPIP == 4) {
                    Glide.with(ImageEditingActivity.this)
                            .load(Imagepath)
                            .into(Fragment4.frgimg4);
                } else if (currentPIP == 5) {
                    Glide.with(ImageEditingActivity.this)
                            .load(Imagepath)
                            .into(Fragment5.frgimg5);
                } else if (currentPIP == 6) {
                    Glide.with(ImageEditingActivity.this)
                            .load(Imagepath)
                            .into(Fragment6.frgimg6);
                } else if (currentPIP == 7) {
                    Glide.with(ImageEditingActivity.this)
                            .load(Imagepath)
                            .into(Fragment7.frgimg7);
                } else if (currentPIP == 8) {
                    Glide.with(ImageEditingActivity.this)
                            .load(Imagepath)
                            .into(Fragment8.frgimg8);
                } else if (currentPIP == 9) {
                    Glide.with(ImageEditingActivity.this)
                            .load(Imagepath)
                            .into(Fragment9.frgimg9);
                } else if (currentPIP == 10) {
                    Glide.with(ImageEditingActivity.this)
                            .load(Imagepath)
                            .into(Fragment10.frgimg10);
                } else if (currentPIP == 11) {
                    Glide.with(ImageEditingActivity.this)
                            .load(Imagepath)
                            .into(Fragment11.frgimg11);
                } else if (currentPIP == 12) {
                    Glide.with(ImageEditingActivity.this)
                            .load(Imagepath)
                            .into(Fragment12.frgimg12);
                } else if (currentPIP == 13) {
                    Glide.with(ImageEditingActivity.this)
                            .load(Imagepath)
                            .into(Fragment13.frgimg13);
                } else if (currentPIP == 14) {
                    Glide.with(ImageEditingActivity.this)
                            .load(Imagepath)
                            .into(Fragment14.frgimg14);
                } else if (currentPIP == 15) {
                    Glide.with(ImageEditingActivity.this)
                            .load(Imagepath)
                            .into(Fragment15.frgimg15);
                } else if (currentPIP == 16) {
                    Glide.with(ImageEditingActivity.this)
                            .load(Imagepath)
                            .into(Fragment16.frgimg16);
                } else if (currentPIP == 17) {
                    Glide.with(ImageEditingActivity.this)
                            .load(Imagepath)
                            .into(Fragment17.frgimg17);
                } else if (currentPIP == 18) {
                    Glide.with(ImageEditingActivity.this)
                            .load(Imagepath)
                            .into(Fragment18.frgimg18);
                } else if (currentPIP == 19) {
                    Glide.with(ImageEditingActivity.this)
                            .load(Imagepath)
                            .into(Fragment19.frgimg19);
                } else if (currentPIP == 20) {
                    Glide.with(ImageEditingActivity.this)
                            .load(Imagepath)
                            .into(Fragment20.frgimg20);
                }


            }
        }
    }

    /**
     * Copies the whole file through channels. A missing source returns without copying and without
     * throwing. Both channels are closed whether or not the copy throws.
     */
    private void copyFile(File sourceFile, File destFile) throws IOException {
        if (!sourceFile.exists()) {
            return;
        }
        FileChannel source = new FileInputStream(sourceFile).getChannel();
        FileChannel destination = null;
        try {
            destination = new FileOutputStream(destFile).getChannel();
            if (destination != null && source != null) {
                // One transferFrom call asks for source.size() bytes, written from position 0 of
                // the destination.
                destination.transferFrom(source, 0, source.size());
            }
        } finally {
            if (source != null) {
                source.close();
            }
            if (destination != null) {
                destination.close();
            }
        }
    }


    /**
     * Closes one level per press, in this order: the frame list, then the text colour or style
     * list, then the text bar; with nothing open it shows the discard dialog. Each closing step
     * removes the last mOpenMenuList entry and hides the close button once the list is empty. The
     * close button and a touch on the sticker view also come here.
     */
    @Override
    public void onBackPressed() {
        if (isframeOpen) {
            isframeOpen = false;
            mainMenuBottom.setVisibility(View.VISIBLE);
            ll_bottlelist.setVisibility(View.GONE);
            // overViewList sees isFrm true and runs its closing branch.
            overViewList();
            mOpenMenuList.remove(mOpenMenuList.size() - 1);
            if (mOpenMenuList.size() == 0) {
                mImageClose.setVisibility(View.GONE);
            }
        } else if (isTextMenuOpen) {
            if (isTextColorOpen) {
                ll_text_sub_main.setVisibility(View.VISIBLE);
                recyclerColor.setVisibility(View.GONE);
                isTextColorOpen = false;
                mOpenMenuList.remove(mOpenMenuList.size() - 1);
                if (mOpenMenuList.size() == 0) {
                    mImageClose.setVisibility(View.GONE);
                }
            } else if (isTextStyleOpen) {
                ll_text_sub_main.setVisibility(View.VISIBLE);
                recyclerText.setVisibility(View.GONE);

                isTextStyleOpen = false;
                mOpenMenuList.remove(mOpenMenuList.size() - 1);
                if (mOpenMenuList.size() == 0) {
                    mImageClose.setVisibility(View.GONE);
                }
            } else {
                mainMenuBottom.setVisibility(View.VISIBLE);
                ll_text_sub_main.setVisibility(View.GONE);
                isTextMenuOpen = false;
                mOpenMenuList.remove(mOpenMenuList.size() - 1);
                if (mOpenMenuList.size() == 0) {
                    mImageClose.setVisibility(View.GONE);
                }
            }

        } else {

            // Nothing is open, so back asks before leaving instead of finishing at once.
            alertDialogdiscard.show();
        }
    }

    /**
     * Applies the editor text to mSelectedText after trimming, and blank text becomes "Hello"
     * again; for example, "  Hi  " becomes "Hi". resizeText runs before replace so that the
     * sticker's size matches the new text.
     */
    @Override
    public void textChanged(@NonNull String text) {
        String newText = text.trim();

        if (newText.equals("")) {
            newText = "Hello";
        }
        mSelectedText.setText(newText);
        mSelectedText.resizeText();
        stickerView.replace(mSelectedText);
        stickerView.invalidate();

    }

    /**
     * Gives the keyboard spacer view the keyboard height (0 when the keyboard is hidden), then
     * passes the spacer's top to onKeyboardVisibilityChanged.
     */
    @Override
    public void onKeyboardHeightChanged(int height, int orientation) {

        View keyboard = findViewById(R.id.keyboard);
        Log.d("56464464456456456", "onKeyboardHeightChanged: " + keyboard.getHeight());
        ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) keyboard.getLayoutParams();
        params.height = height;
        keyboard.setLayoutParams(params);
        // Lays the root out at once, so keyboard.getTop() below already reflects the new height.
        mainRoot.measure(View.MeasureSpec.makeMeasureSpec(mainRoot.getWidth(), View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(mainRoot.getHeight(), View.MeasureSpec.EXACTLY));
        mainRoot.layout(mainRoot.getLeft(), mainRoot.getTop(), mainRoot.getRight(), mainRoot.getBottom());
        // A nonzero height means the keyboard is showing.
        if (height != 0) {
            onKeyboardVisibilityChanged(true, keyboard.getTop());
        } else {
            onKeyboardVisibilityChanged(false, keyboard.getTop());
        }

    }

    /**
     * Moves the whole sticker view so that the selected sticker stays above the keyboard, and
     * moves it back by the same amount when the keyboard hides.
     */
    private void onKeyboardVisibilityChanged(boolean visible, int keyBoardTop) {
        Log.d("56464464456456456", "onKeyboardVisibilityChanged: " + mSelectedText + "  " + visible);
        if (mSelectedText == null) {
            return;
        }
        if (visible) {
            // Keyboard top expressed in the coordinates of the main frame
            int keyboardTopInFrame = keyBoardTop - (mainRoot.getBottom() - (bottomMenu.getHeight() / 4) - frm_Main.getBottom());
            Log.d("56464464456456456", "onKeyboardVisibilityChanged: " + keyboardTopInFrame + " = " + mSelectedText.getMappedBound().bottom);
            // Example: keyBoardTop 1200, mainRoot bottom 1800, bottomMenu height 200 and frm_Main
            // bottom 1500 give 1200 - (1800 - 50 - 1500) = 950. A sticker bottom of 1000 is past
            // that, so originalBottomPoint = 1000 - (950 - 40) = 90 and the view moves up 90,
            // leaving a 40-pixel gap above the keyboard.
            if (mSelectedText.getMappedBound().bottom > keyboardTopInFrame) {
                originalBottomPoint = (int) mSelectedText.getMappedBound().bottom - (keyboardTopInFrame - 40);
                stickerView.moveUp(0, -originalBottomPoint);
            }
        } else {
            // Only undoes a shift that was made; a hide with no earlier shift changes nothing.
            if (originalBottomPoint != 0) {
                stickerView.moveUp(0, originalBottomPoint);
                originalBottomPoint = 0;
            }
        }
    }

    /**
     * Detaches the observer so that keyboard changes aren't delivered while the screen is paused;
     * onResume attaches it again.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (keyboardHeightProvider != null) {
            keyboardHeightProvider.setKeyboardHeightObserver(null);
        }
    }

    /**
     * Besides reattaching the observer, it reloads the ad list when getData.adslistold is empty
     * and starts an application-level interstitial load when none is loaded.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (keyboardHeightProvider != null) {
            keyboardHeightProvider.setKeyboardHeightObserver(ImageEditingActivity.this);
        }
        if (getData.adslistold.size() == 0) {
            Log.e("MMMMM", "LOAD DATA");
            getData.LoadData();
        }
        if (!PIPCameraApplication.getInstance().isLoaded_admob()) {
            PIPCameraApplication.getInstance().LoadAds();
        }

    }

    /**
     * Closes the keyboard provider and destroys the banner. The provider check covers the early
     * exit in onCreate, where bindView never ran.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (keyboardHeightProvider != null) {
            keyboardHeightProvider.close();
        }
        if (adView != null) {
            adView.destroy();
        }

    }

    /**
     * Discard dialog built by showAlertDialog and shown by onBackPressed.
     */
    private AlertDialog alertDialogdiscard;
    /**
     * Untitled, non-cancellable waiting dialog with a transparent window, shown while the fallback
     * interstitial loads.
     */
    private Dialog dialog;
    private int retryAttempt;
    /**
     * Fallback interstitial, created anew by each createInterstitialAdback call.
     */
    private MaxInterstitialAd interstitialAd;

    /**
     * Fallback ad path. It shows the waiting dialog, then creates and loads a MaxInterstitialAd
     * for Ad_Const.interstitial_ad_id. On load it shows the ad if it is ready and closes the
     * waiting dialog. When the ad is hidden, fails to load or fails to display, the waiting and
     * save dialogs close, the save progress dialog shows, and the trimmed capture is saved.
     */
    private void createInterstitialAdback(Activity context) {
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);

        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(R.layout.progress_dialog);
        dialog.show();

        // Create an ad instance.
        interstitialAd = new MaxInterstitialAd(Ad_Const.interstitial_ad_id, context);

        // Set listener
        interstitialAd.setListener(new MaxAdViewAdListener() {
            @Override
            public void onAdLoaded(@NonNull MaxAd ad) {
                retryAttempt = 0;
                if (interstitialAd.isReady()) {
                    interstitialAd.showAd();
                }
                dialog.dismiss();
            }

            @Override
            public void onAdHidden(@NonNull MaxAd ad) {
                dialog.dismiss();
                // Called when the ad is hidden after being displayed to the user.
                alertDialog.dismiss();
                progressDialogSave.show();
                saveImage(getMainFrameBitmap());
            }

            @Override
            public void onAdClicked(@NonNull MaxAd ad) {

            }

            @Override
            public void onAdCollapsed(@NonNull MaxAd ad) {

            }

            @Override
            public void onAdLoadFailed(@NonNull String adUnitId, @NonNull MaxError error) {
                dialog.dismiss();
                alertDialog.dismiss();
                progressDialogSave.show();
                saveImage(getMainFrameBitmap());
            }

            @Override
            public void onAdDisplayFailed(@NonNull MaxAd ad, @NonNull MaxError error) {
                dialog.dismiss();
                // Called when the ad failed to show full-screen content.

                alertDialog.dismiss();

                progressDialogSave.show();
                saveImage(getMainFrameBitmap());
            }

            @Override
            public void onAdDisplayed(@NonNull MaxAd ad) {

            }

            @Override
            public void onAdExpanded(@NonNull MaxAd ad) {

            }
        });

        // Load ad.
        interstitialAd.loadAd();
    }

    /**
     * Called from the save dialog. If requestNewInterstitial on the application returns false, the
     * fallback path runs. If it returns true, a callback is set on the application's interstitial:
     * dismissing that ad clears the application's ad and request, starts a new load and then
     * saves, while a failure to show hands over to the fallback path, which saves in its own
     * callbacks.
     */
    private void admob() {
        if (!PIPCameraApplication.getInstance().requestNewInterstitial(ImageEditingActivity.this)) {
            createInterstitialAdback(ImageEditingActivity.this);
        } else {
            PIPCameraApplication.getInstance().mInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                @Override
                public void onAdDismissedFullScreenContent() {
                    // Called when fullscreen content is dismissed.
                    Log.d("MMM", "The ad was dismissed.");
                    PIPCameraApplication.getInstance().mInterstitialAd = null;
                    PIPCameraApplication.getInstance().ins_adRequest = null;
                    PIPCameraApplication.getInstance().LoadAds();
                    alertDialog.dismiss();
                    progressDialogSave.show();
                    saveImage(getMainFrameBitmap());
                }

                @Override
                public void onAdFailedToShowFullScreenContent(AdError adError) {
                    // Called when fullscreen content failed to show.
                    Log.d("MMM", "The ad failed to show.");
                    createInterstitialAdback(ImageEditingActivity.this);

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
     * Starts intent for a result after logging a fixed call marker through Logger. A null intent
     * is ignored and nothing starts.
     */
    public static void safedkStartActivityForResult(ImageEditingActivity activity, Intent intent, int requestCode) {
        Logger.d("SafeDK-Special|SafeDK: Call> Lcom/fendazo/effect/collagemaker/pipeditor/changerbackground/activity/ImageEditingActivity;->startActivityForResult(Landroid/content/Intent;I)V");
        if (intent == null) {
            return;
        }
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Same as above for startActivity. This class uses it to move to HomeActivity and
     * ViewImageActivity.
     */
    public static void safedkStartActivity(ImageEditingActivity activity, Intent intent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Lcom/fendazo/effect/collagemaker/pipeditor/changerbackground/activity/ImageEditingActivity;->startActivity(Landroid/content/Intent;)V");
        if (intent == null) {
            return;
        }
        activity.startActivity(intent);
    }
}
