package com.fendazo.effect.collagemaker.pipeditor.changerbackground.model;

/**
 * One more-apps entry of the database ("data_mbcp"), mapped by field name.
 */
public class AdsModel {
    public String name;
    public String image;
    public String playurl;

    public AdsModel() {
    }

    public String getName() {
        return name;
    }

    public String getImage() {
        return image;
    }
}
