/*
 * Holds one gallery image path, set once in the constructor and read back through the getter.
 */
package com.fendazo.effect.collagemaker.pipeditor.changerbackground.model;

public class GalleryImagePathModel {

    private String Path;

    public GalleryImagePathModel(String path) {
        this.Path = path;
    }

    public String getPath() {
        return Path;
    }

}
