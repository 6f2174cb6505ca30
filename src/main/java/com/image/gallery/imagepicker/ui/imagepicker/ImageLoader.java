/*
 * Loads images into ImageViews with Glide using one shared set of request options, and reports
 * completion through OnReady. Each load tags the view "ok" or "corrupted" and adjusts its padding,
 * so callers can tell afterwards whether the image decoded. The callback fires on success and on
 * failure alike.
 */
package com.image.gallery.imagepicker.ui.imagepicker;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.image.gallery.imagepicker.R;

public class ImageLoader {
    private RequestOptions options;

    public ImageLoader() {
        // The placeholder shows while loading and corrupt_file shows on error. centerCrop fills
        // the view, and RESOURCE caches only the decoded, transformed result on disk.
        options = new RequestOptions()
                .placeholder(R.drawable.imagepicker_image_placeholder)
                .error(R.drawable.corrupt_file)
                .centerCrop()
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE);
    }

    public void loadImage(String path, final ImageView view, final OnReady ready) {
        Glide.with(view.getContext())
                .load(path)
                .apply(options)
                .transition(DrawableTransitionOptions.withCrossFade())
                .listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        // On failure the error drawable is inset 50px on every side over a white
                        // background. The view is tagged so later code can detect the broken file.
                        view.setTag("corrupted");
                        view.setPadding(50,50,50,50);
                        view.setBackgroundColor(Color.WHITE);
                        ready.onReady();
                        // Returning false lets Glide go on to show the error drawable itself.
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        // Resetting padding to zero matters when the same view is loaded again,
                        // since a view that last showed an error would otherwise keep its 50px
                        // inset.
                        view.setTag("ok");
                        view.setPadding(0,0,0,0);
                        ready.onReady();
                        // Returning false again lets Glide place the drawable with its cross-fade.
                        return false;
                    }
                })
                .into(view);
    }

    /**
     * Called once per load, on success or failure, from Glide's listener.
     */
    public interface OnReady{
        void onReady();
    }
}
