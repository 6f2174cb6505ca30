/*
 * Pairs an album name with its list of photos; getPhotos hands back the stored list itself, so
 * changes made through it change the album.
 */
package com.fendazo.effect.collagemaker.pipeditor.changerbackground.model;

import java.util.ArrayList;

public class AlbumModel {
    private String albumName;
    private ArrayList<PhotoModel> photos;

    public AlbumModel(String albumName, ArrayList<PhotoModel> photos) {
        this.albumName = albumName;
        this.photos = photos;
    }

    public String getAlbumName() {
        return albumName;
    }

    public ArrayList<PhotoModel> getPhotos() {
        return photos;
    }
}
