/*
 * Groups pictures under a display name; the list starts empty and getImages() returns the list
 * itself, so callers fill it through it.
 */
package com.image.gallery.imagepicker.model;

import java.util.ArrayList;
import java.util.List;

/**
 * A directory holding pictures, named after the directory.
 */
public class Folder {

    private String folderName;
    private List<Image> images = new ArrayList<>();

    public Folder(String folderName) {
        this.folderName = folderName;
    }

    public String getFolderName() {
        return folderName;
    }

    public List<Image> getImages() {
        return images;
    }
}
