/*
 * Connects the picker screen to ImageFileLoader. attachView sets the screen that receives
 * callbacks. loadImages starts the file walk and forwards its result to showFetchCompleted.
 * onDoneSelectImages forwards marked pictures to finishPickImages. Both forwardings check the view
 * first, so after detachView nothing reaches the screen.
 */
package com.image.gallery.imagepicker.ui.imagepicker;

import com.image.gallery.imagepicker.model.Folder;
import com.image.gallery.imagepicker.model.Image;

import java.util.List;

public class ImagePickerPresenter {

    private ImageFileLoader imageFileLoader;
    private ImagePickerView view;

    public ImagePickerPresenter(ImageFileLoader imageFileLoader) {
        this.imageFileLoader = imageFileLoader;
    }

    public void attachView(ImagePickerView view) {
        this.view = view;
    }

    public void detachView() {
        this.view = null;
    }

    /**
     * A result that arrives after the view is detached is dropped.
     */
    public void loadImages(int maxSize) {
        imageFileLoader.loadDeviceImages(maxSize, new ImageFileLoader.OnImagesLoadedListener() {
            @Override
            public void onImagesLoaded(List<Image> images, List<Folder> folders) {
                if (view != null) {
                    view.showFetchCompleted(images, folders);
                }
            }
        });
    }

    /**
     * The given list is passed on unchanged; copying happens in finishPickImages.
     */
    public void onDoneSelectImages(List<Image> selectedImages) {
        if (view != null) {
            view.finishPickImages(selectedImages);
        }
    }
}
