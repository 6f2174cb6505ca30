/*
 * Serializable record for one gallery entry, which is either an image row or a date header. The
 * constructors fill different subsets of the public fields, so any field a constructor skips keeps
 * its Java default: null, false or 0.
 */
package com.fendazo.effect.collagemaker.pipeditor.changerbackground.model;

import java.io.Serializable;

public class ImageItem implements Serializable {

    /**
     * Set only by the five-argument constructor or by direct assignment; otherwise 0.
     */
    public int count;
    public String date;
    public String fulldate;
    public String imagePath;
    public boolean isSelected = false;
    public boolean isShowHeader;
    public boolean isSticker = false;
    public String thumbnailPath;

    public ImageItem() {
    }

    public ImageItem(String imagePath, String date, String fulldate) {
        this.imagePath = imagePath;
        this.date = date;
        this.fulldate = fulldate;
    }

    /**
     * Header row: imagePath and fulldate stay null, so code reading a header must not expect a
     * path.
     */
    public ImageItem(boolean isShowHeader, String date) {
        this.isShowHeader = isShowHeader;
        this.date = date;
    }

    /**
     * Image row that can also carry the header flag and a count in one object.
     */
    public ImageItem(String imagePath, String date, String fulldate,boolean isShowHeader,int count) {
        this.imagePath = imagePath;
        this.date = date;
        this.fulldate=fulldate;
        this.isShowHeader=isShowHeader;
        this.count=count;
    }

}
