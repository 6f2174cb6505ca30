package com.fendazo.effect.collagemaker.pipeditor.changerbackground.constants;

import android.net.Uri;

import com.fendazo.effect.collagemaker.pipeditor.changerbackground.model.PhotoModel;

import java.util.ArrayList;

public class Constants {
    /**
     * File path of the image saved last.
     */
    public static String path;
    /**
     * The picture being edited.
     */
    public static Uri uriPath;
    /**
     * Ratio as "w : h".
     */
    public static String selectedRatio;
    /**
     * Photos picked so far; the pickers allow at most 8.
     */
    public static ArrayList<PhotoModel> mSelectedImageList = new ArrayList<>();
}
