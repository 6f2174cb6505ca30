package com.image.gallery.imagepicker.ui.imagepicker;

import android.app.Activity;
import android.content.Intent;

/**
 * Builder that opens ImagePickerActivity for a result; the picked images come back as the
 * "ImagePickerImages" extra (an ArrayList of Image).
 */
public class ImagePicker {

    static final String EXTRA_FOLDER_MODE = "folderMode";
    static final String EXTRA_FOLDER_TITLE = "folderTitle";
    static final String EXTRA_MULTIPLE_MODE = "multipleMode";
    static final String EXTRA_IMAGE_COUNT = "imageCount";
    static final String EXTRA_MAX_SIZE = "maxSize";
    static final String EXTRA_BACKGROUND_COLOR = "backgroundColor";
    static final String EXTRA_ALWAYS_SHOW_DONE = "alwaysShowDoneButton";
    static final String EXTRA_KEEP_SCREEN_ON = "keepScreenOn";
    public static final String EXTRA_IMAGES = "ImagePickerImages";

    private Activity activity;
    private boolean folderMode = false;
    private String folderTitle = "Folder";
    private boolean multipleMode = false;
    private int imageCount = 1;
    private int maxSize = 0;
    private String backgroundColor = "#ffffff";
    private boolean alwaysShowDoneButton = false;
    private int requestCode = 100;
    private boolean keepScreenOn = false;

    private ImagePicker(Activity activity) {
        this.activity = activity;
    }

    public static ImagePicker with(Activity activity) {
        return new ImagePicker(activity);
    }

    /** Folders first, then a folder's pictures; otherwise all pictures at once. */
    public ImagePicker setFolderMode(boolean folderMode) {
        this.folderMode = folderMode;
        return this;
    }

    public ImagePicker setFolderTitle(String folderTitle) {
        this.folderTitle = folderTitle;
        return this;
    }

    /** Multiple mode: taps mark up to imageCount pictures and Done returns them; single mode: a tap opens the full view. */
    public ImagePicker setMultipleMode(boolean multipleMode) {
        this.multipleMode = multipleMode;
        return this;
    }

    public ImagePicker setImageCount(int imageCount) {
        this.imageCount = imageCount;
        return this;
    }

    /** Largest file size, in MB, of a listed picture. */
    public ImagePicker setMaxSize(int maxSize) {
        this.maxSize = maxSize;
        return this;
    }

    /** A colour Color.parseColor accepts. */
    public ImagePicker setBackgroundColor(String backgroundColor) {
        this.backgroundColor = backgroundColor;
        return this;
    }

    /** Shows the picker's Done button even while nothing is marked. */
    public ImagePicker setAlwaysShowDoneButton(boolean alwaysShowDoneButton) {
        this.alwaysShowDoneButton = alwaysShowDoneButton;
        return this;
    }

    public ImagePicker setRequestCode(int requestCode) {
        this.requestCode = requestCode;
        return this;
    }

    public ImagePicker setKeepScreenOn(boolean keepScreenOn) {
        this.keepScreenOn = keepScreenOn;
        return this;
    }

    public void start() {
        Intent intent = new Intent(activity, ImagePickerActivity.class);
        intent.putExtra(EXTRA_FOLDER_MODE, folderMode);
        intent.putExtra(EXTRA_FOLDER_TITLE, folderTitle);
        intent.putExtra(EXTRA_MULTIPLE_MODE, multipleMode);
        intent.putExtra(EXTRA_IMAGE_COUNT, imageCount);
        intent.putExtra(EXTRA_MAX_SIZE, maxSize);
        intent.putExtra(EXTRA_BACKGROUND_COLOR, backgroundColor);
        intent.putExtra(EXTRA_ALWAYS_SHOW_DONE, alwaysShowDoneButton);
        intent.putExtra(EXTRA_KEEP_SCREEN_ON, keepScreenOn);
        activity.startActivityForResult(intent, requestCode);
    }
}
