/*
 * Shows a ViewPager with one full-page image for each entry in the list it receives, loading each
 * path with Glide into a touch-zoomable image view. The view built for each page is added to the
 * container and also returned as that page's key object. isViewFromObject therefore compares by
 * identity, and destroyItem removes that same view.
 */
package com.fendazo.effect.collagemaker.pipeditor.changerbackground.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;
import com.fendazo.effect.collagemaker.pipeditor.changerbackground.R;
import com.fendazo.effect.collagemaker.pipeditor.changerbackground.view.ExpandableImageViewTouch;
import com.fendazo.effect.collagemaker.pipeditor.changerbackground.model.GalleryImagePathModel;

import java.util.ArrayList;

public class GalleryPagerAdapter extends PagerAdapter {
    private Context context;
    private ArrayList<GalleryImagePathModel> al_my_photos;


    /**
     * Stores the caller's list reference rather than a copy, and getCount reads its size on every
     * call.
     */
    public GalleryPagerAdapter(Context context, ArrayList<GalleryImagePathModel> al_my_photos) {
        this.context = context;
        this.al_my_photos = al_my_photos;

    }

    @Override
    public int getCount() {
        return this.al_my_photos.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The layout is inflated with a null parent, so the XML root's layout params are not
        // applied; the container lays the page out when it is added.
        View itemView = inflater.inflate(R.layout.
                gallery_image_rv, null);
        // The layout's adapterImage must be an ExpandableImageViewTouch.
        ExpandableImageViewTouch imageView = itemView
                .findViewById(R.id.adapterImage);
        Glide.with(context).load(al_my_photos.get(position).getPath()).into(imageView);

        container.addView(itemView, 0);

        // The returned view is the key the pager later passes to isViewFromObject and destroyItem.
        return itemView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
