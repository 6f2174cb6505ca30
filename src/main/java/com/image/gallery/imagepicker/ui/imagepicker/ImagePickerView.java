/*
 * Callbacks the presenter makes on the picker screen: loaded pictures and folders, then pictures
 * to return.
 */
package com.image.gallery.imagepicker.ui.imagepicker;

import com.image.gallery.imagepicker.model.Folder;
import com.image.gallery.imagepicker.model.Image;

import java.util.List;

public interface ImagePickerView {

    void showFetchCompleted(List<Image> images, List<Folder> folders);

    void finishPickImages(List<Image> images);
}
