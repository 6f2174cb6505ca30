/*
 * Callback that receives the folder tapped in a folder grid.
 */
package com.image.gallery.imagepicker.listener;

import com.image.gallery.imagepicker.model.Folder;

public interface OnFolderClickListener {
    void onFolderClick(Folder folder);
}
