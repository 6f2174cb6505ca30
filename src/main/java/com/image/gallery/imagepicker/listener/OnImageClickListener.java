package com.image.gallery.imagepicker.listener;

public interface OnImageClickListener {
    /**
     * @param corrupted true when the picture's cell failed to load it (ImageLoader tagged it)
     */
    void onImageClick(int position, boolean corrupted);
}
