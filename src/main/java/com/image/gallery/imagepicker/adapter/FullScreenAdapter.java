/*
 * A ViewPager adapter whose pages are built on demand: instantiateItem inflates a page, starts a
 * Glide load of that image's path and adds the page to the container, destroyItem removes it, and
 * isViewFromObject matches them because the page view itself is the key object.
 */
package com.image.gallery.imagepicker.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;
import com.image.gallery.imagepicker.R;
import com.image.gallery.imagepicker.model.Image;

import java.util.List;

/**
 * One page per image of FullImageViewActivity, the whole picture fitted to the page.
 */
public class FullScreenAdapter extends PagerAdapter {

    private Context context;
    private List<Image> images;

    public FullScreenAdapter(Context context, List<Image> images) {
        this.context = context;
        this.images = images;
    }

    @Override
    public int getCount() {
        return images.size();
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        // Inflated with attachToRoot false and added below by hand, since the pager expects
        // instantiateItem to do the adding.
        View page = LayoutInflater.from(context).inflate(R.layout.imagepicker_item_full_image, container, false);
        ImageView imageView = page.findViewById(R.id.full_image);
        Glide.with(context)
                .load(images.get(position).getPath())
                .placeholder(R.drawable.imagepicker_image_placeholder)
                .error(R.drawable.corrupt_file)
                .fitCenter()
                .into(imageView);
        container.addView(page);
        return page;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // The object is the page returned by instantiateItem, so the cast always holds.
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }
}
