package com.fendazo.effect.collagemaker.pipeditor.changerbackground.constants;

import com.fendazo.effect.collagemaker.pipeditor.changerbackground.model.ImageItem;

import java.util.ArrayList;

public class Constant {
    /**
     * Images picked so far; PhotoAdepter allows at most 8.
     */
    public static ArrayList<ImageItem> mSelectedImageList = new ArrayList<>();
}
