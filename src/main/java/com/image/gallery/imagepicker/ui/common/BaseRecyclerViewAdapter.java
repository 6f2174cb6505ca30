/*
 * Base for the picker's grid adapters: it builds one LayoutInflater from the given context and
 * keeps the ImageLoader it is given, handing both to subclasses through getters so every adapter
 * created with the same loader shares it.
 */
package com.image.gallery.imagepicker.ui.common;

import android.content.Context;
import android.view.LayoutInflater;

import androidx.recyclerview.widget.RecyclerView;

import com.image.gallery.imagepicker.ui.imagepicker.ImageLoader;

public abstract class BaseRecyclerViewAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {

    private final LayoutInflater inflater;
    private final ImageLoader imageLoader;

    public BaseRecyclerViewAdapter(Context context, ImageLoader imageLoader) {
        this.inflater = LayoutInflater.from(context);
        this.imageLoader = imageLoader;
    }

    public LayoutInflater getInflater() {
        return inflater;
    }

    public ImageLoader getImageLoader() {
        return imageLoader;
    }
}
