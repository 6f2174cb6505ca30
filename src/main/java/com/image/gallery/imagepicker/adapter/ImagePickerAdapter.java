/*
 * A grid adapter: setData swaps in a list of images and redraws everything, onBindViewHolder loads
 * each thumbnail through the shared ImageLoader and shows the mark when the image is in
 * selectedImages, and a tap reports to the listener the position and whether the cell's image view
 * is tagged "corrupted".
 */
package com.image.gallery.imagepicker.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.image.gallery.imagepicker.R;
import com.image.gallery.imagepicker.listener.OnImageClickListener;
import com.image.gallery.imagepicker.model.Image;
import com.image.gallery.imagepicker.ui.common.BaseRecyclerViewAdapter;
import com.image.gallery.imagepicker.ui.imagepicker.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * The grid of one folder's pictures (or of all pictures); cells of selected pictures show a mark.
 */
public class ImagePickerAdapter extends BaseRecyclerViewAdapter<ImagePickerAdapter.ImageViewHolder> {

    private List<Image> images = new ArrayList<>();
    /**
     * Shared with the caller; marks reflect changes to it only after cells are rebound, and
     * contains relies on Image's equals.
     */
    private List<Image> selectedImages;
    private OnImageClickListener itemClickListener;

    public ImagePickerAdapter(Context context, ImageLoader imageLoader, List<Image> selectedImages, OnImageClickListener listener) {
        super(context, imageLoader);
        this.selectedImages = selectedImages;
        this.itemClickListener = listener;
    }

    @Override
    public ImageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = getInflater().inflate(R.layout.imagepicker_item_image, parent, false);
        return new ImageViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ImageViewHolder holder, int position) {
        Image image = images.get(position);
        // Clears any tag left from the image this recycled cell showed before, so a stale
        // "corrupted" value is not reported for the new image.
        holder.image.setTag(null);
        getImageLoader().loadImage(image.getPath(), holder.image, new ImageLoader.OnReady() {
            @Override
            public void onReady() {

            }
        });
        holder.selectedMark.setVisibility(selectedImages.contains(image) ? View.VISIBLE : View.GONE);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at tap time, so it follows moves since binding; the flag is
                // true only when the tag equals "corrupted" at that moment.
                itemClickListener.onImageClick(holder.getAdapterPosition(), "corrupted".equals(holder.image.getTag()));
            }
        });
    }

    @Override
    public int getItemCount() {
        return images.size();
    }

    public void setData(List<Image> images) {
        // The list is stored, not copied, and notifyDataSetChanged rebinds every cell.
        this.images = images;
        notifyDataSetChanged();
    }

    static class ImageViewHolder extends RecyclerView.ViewHolder {

        private ImageView image;
        private View selectedMark;

        public ImageViewHolder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.image_thumbnail);
            selectedMark = itemView.findViewById(R.id.view_selected);
        }
    }
}
