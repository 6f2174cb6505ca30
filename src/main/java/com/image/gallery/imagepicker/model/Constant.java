/*
 * Static, mutable fields let screens hand images, paths and bitmaps to each other without passing
 * them through intents.
 */
package com.image.gallery.imagepicker.model;

import android.app.Activity;
import android.graphics.Bitmap;

import java.util.ArrayList;
import java.util.List;

public class Constant {
    public static List<Image> selectedImage = new ArrayList<>();
    public static Activity activity;
    public static String imagePath = null,cropedImage;
    /**
     * The full-screen viewer pages through this list and opens at viewImagePosition.
     */
    public static List<Image> viewImageList = new ArrayList<>();
    public static int viewImagePosition = 0;
    public static Bitmap finalBitmap;
    public static String selectedImagePathFree;
    public static Bitmap cropedBitmapFree;
}
