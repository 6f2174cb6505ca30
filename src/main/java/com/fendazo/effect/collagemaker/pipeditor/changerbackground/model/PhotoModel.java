package com.fendazo.effect.collagemaker.pipeditor.changerbackground.model;

/**
 * A picker photo: its path, how many times it was picked, and whether it failed to load.
 */
public class PhotoModel {
    private String imagePath;
    private int count;
    private boolean isCorrupted;

    public PhotoModel(String imagePath) {
        this.imagePath = imagePath;
    }

    public String getImagePath() {
        return imagePath;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public boolean isCorrupted() {
        return isCorrupted;
    }

    public void setCorrupted(boolean corrupted) {
        isCorrupted = corrupted;
    }
}
