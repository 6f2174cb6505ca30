/*
 * Shows the images in Constant.viewImageList in a swipeable ViewPager, opening at
 * Constant.viewImagePosition. onCreate inflates the layout, binds the views, wires the pager and
 * presenter, then attaches click listeners. This order matters because each later step uses views
 * found earlier. Tapping done makes the current page the single selected image, records its path,
 * reports it to the presenter attached to Constant.activity, and closes the screen. Back only
 * closes it.
 */
package com.image.gallery.imagepicker.ui.imagepicker;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import com.image.gallery.imagepicker.R;
import com.image.gallery.imagepicker.adapter.FullScreenAdapter;
import com.image.gallery.imagepicker.model.Constant;
import com.image.gallery.imagepicker.model.Image;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;
import java.util.List;

public class FullImageViewActivity extends AppCompatActivity {
    private static final String SAMPLE_CROPPED_IMAGE_NAME = "SampleCropImage.jpg";
    private List<Image> viewImagesList;
    private ViewPager imageViewPager;
    private ImageView imgBack, imgDone;
    private boolean mShowLoader;
    private int mToolbarColor;
    private int mStatusBarColor;
    private int mToolbarWidgetColor;
    private String mToolbarTitle;
    private int mToolbarCancelDrawable;
    private int mToolbarCropDrawable;
    private Toolbar toolbar;
    private boolean isCropOpen = false;
    private ImagePickerPresenter presenter;
    private int position;

    private static final int REQUEST_SELECT_PICTURE_FOR_FRAGMENT = 2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_full_image_view);
        setLightStatusBar(getWindow().getDecorView(), FullImageViewActivity.this);
        initViews();
        initViewAction();
        initListner();
    }

    /**
     * Runs only on API 23 and above. It adds the dark-icon flag to the view's existing flags, then
     * makes the status bar white. Older versions are left unchanged.
     */
    public static void setLightStatusBar(View view, Activity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            view.setSystemUiVisibility(view.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            activity.getWindow().setStatusBarColor(Color.WHITE);
        }
    }

    private void initListner() {
        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        imgDone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The pager's current page indexes viewImagesList, because the adapter was built
                // from that same list.
                Log.d("456564644566", "onClick: " + Uri.fromFile(new File(viewImagesList.get(imageViewPager.getCurrentItem()).getPath())));
                Constant.selectedImagePathFree = viewImagesList.get(imageViewPager.getCurrentItem()).getPath();
                Image img = viewImagesList.get(imageViewPager.getCurrentItem());
                // The shared selection is replaced rather than appended to, so after this tap it
                // holds just the image being shown.
                Constant.selectedImage.clear();
                Constant.selectedImage.add(img);
                // Passes the one-item list to the presenter, whose view was attached from
                // Constant.activity.
                presenter.onDoneSelectImages(Constant.selectedImage);
                finish();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Closes only when a launched screen returns result code 11 for request 10 and includes
        // data. Any other result keeps the viewer open.
        if (requestCode == 10 && resultCode == 11) {
            if (data != null) {
                finish();
            }
        }
    }

    private void initViewAction() {
        // This aliases the shared list, so changes through either reference affect both.
        viewImagesList = Constant.viewImageList;
        position = Constant.viewImagePosition;

        // If Constant.activity is non-null but does not implement ImagePickerView, this cast
        // throws ClassCastException.
        presenter = new ImagePickerPresenter(new ImageFileLoader(this));
        presenter.attachView((ImagePickerView)Constant.activity);

        // With an empty list no adapter is set, so the pager stays blank.
        if (viewImagesList.size() > 0) {
            FullScreenAdapter adapter = new FullScreenAdapter(this, viewImagesList);
            imageViewPager.setAdapter(adapter);
            // This must come after setAdapter, because the pager has no pages to move to before it
            // has an adapter.
            imageViewPager.setCurrentItem(position);
        }
    }

    private void initViews() {
        imgBack = this.findViewById(R.id.imgBack);
        imgDone = this.findViewById(R.id.imgDone);
        imageViewPager = this.findViewById(R.id.imageViewPager);

    }

    /**
     * Copies a's bytes into b in one channel transfer of a's full size, creating or truncating b.
     * When a does not exist, it returns without touching b.
     */
    private void copyFile(File a, File b) throws IOException {
        FileChannel cin, cout;

        if (!a.exists()) return;
        cin = new FileInputStream(a).getChannel();
        cout = new FileOutputStream(b).getChannel();

        if (cout != null && cin != null) cout.transferFrom(cin, 0, cin.size());
        if (cin != null) cin.close();
        if (cout != null) cout.close();
    }

    @Override
    public void onBackPressed() {
        Log.d("ghfgdgh", "onBackPressed: ");
        super.onBackPressed();
    }
}
