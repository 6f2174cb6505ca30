/*
 * Mutable bean for one item in a photo list. Besides the path, it holds a date label, a per-date
 * count and two flags that mark the item as a header or as an ad slot. The no-argument constructor
 * leaves strings null, the count 0 and both flags false until the setters run. The full
 * constructor sets every field at once.
 */
package com.fendazo.effect.collagemaker.pipeditor.changerbackground.model;

public class PhotoModelCreation {

    private String Path;
    private String Date;
    /**
     * Number tied to this item's date; the class itself never derives it from other fields.
     */
    private int date_count;
    private boolean isHeader;
    private boolean isShowAds;

    public PhotoModelCreation(){

    }

    public PhotoModelCreation(String Path, String Date,int date_count, boolean isHeader, boolean isShowAds) {
        this.Path = Path;
        this.Date = Date;
        this.date_count = date_count;
        this.isHeader = isHeader;
        this.isShowAds = isShowAds;
    }

    public int getDate_count() {
        return date_count;
    }

    public void setDate_count(int date_count) {
        this.date_count = date_count;
    }

    public String getPath() {
        return Path;
    }

    public void setPath(String Path) {
        this.Path = Path;
    }

    public String getDate() {
        return Date;
    }

    public void setDate(String Date) {
        this.Date = Date;
    }

    public boolean isHeader() {
        return isHeader;
    }

    public void setHeader(boolean header) {
        isHeader = header;
    }

    /**
     * Flag only; this class stores no ad data.
     */
    public boolean isShowAds() {
        return isShowAds;
    }

    public void setShowAds(boolean showAds) {
        isShowAds = showAds;
    }
}
