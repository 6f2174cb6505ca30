/*
 * Shows a row of color swatches that can begin with a gallery button. When isShowGallery is true,
 * position 0 (FirstPosition) is drawn as the gallery icon instead of a swatch; when it is false,
 * every swatch is shrunk to the _25sdp dimension. The swatch equal to lastSelectedColor gets a red
 * outline. Taps report both the color and the position to OnItemClickListener, so the listener can
 * tell the gallery tap at position 0 from a color tap.
 */
package com.fendazo.effect.collagemaker.pipeditor.changerbackground.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.fendazo.effect.collagemaker.pipeditor.changerbackground.R;

import java.util.ArrayList;

public class ColorScrapAdepter extends RecyclerView.Adapter<ColorScrapAdepter.MyViewHolder> {
    private static final String TAG = "ColorAdepter";
    private ArrayList<Integer> mColors;
    private Context mContext;
    private OnItemClickListener mListener;
    private int FirstPosition = 0;
    private boolean isShowGallery;
    private int lastSelectedColor;
    private MyViewHolder LastSelectedView;

    public interface OnItemClickListener {
        void OnItemClicked(int color, int position);
    }

    public ColorScrapAdepter(ArrayList<Integer> mColors, Context mContext, OnItemClickListener mListener, boolean isShowGallery) {
        this.mColors = mColors;
        this.mContext = mContext;
        this.mListener = mListener;
        this.isShowGallery = isShowGallery;
        // The list needs at least two colors, or get(1) throws. The first selection is the entry
        // right after position 0, which is the slot that becomes the gallery button when
        // isShowGallery is true.
        lastSelectedColor = mColors.get(1);
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public ImageButton imgColor;

        public MyViewHolder(View itemView) {
            super(itemView);
            imgColor = itemView.findViewById(R.id.imgColor);
        }
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing the parent without attaching keeps the layout params from row_scrab_color, which
        // the non-gallery branch then resizes.
        return new MyViewHolder(LayoutInflater.from(mContext).inflate(R.layout.row_scrab_color, parent, false));
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        // Only position 0 with the gallery enabled takes this branch; without the gallery,
        // position 0 is an ordinary swatch.
        if (FirstPosition == position && isShowGallery) {
            Log.d(TAG, "onBindViewHolder: " + position);
            holder.imgColor.setImageResource(R.drawable.ic_gallery_select);
            holder.imgColor.setScaleType(ImageView.ScaleType.CENTER_CROP);
            holder.imgColor.setPadding(4, 4, 4, 4);
            // The transparent background replaces any swatch drawable left on a recycled holder.
            holder.imgColor.setBackgroundColor(Color.TRANSPARENT);
            holder.imgColor.setOnClickListener(view -> {
                // The gallery tap neither changes lastSelectedColor nor rebinds, so the current
                // outline stays.
                mListener.OnItemClicked(mColors.get(position), position);
            });
        } else {
            if (!isShowGallery) {
                // getDimension returns pixels as a float, and the cast drops the fraction, so 31.5
                // becomes 31.
                holder.imgColor.getLayoutParams().height = (int) mContext.getResources().getDimension(R.dimen._25sdp);
                holder.imgColor.getLayoutParams().width = (int) mContext.getResources().getDimension(R.dimen._25sdp);
                holder.imgColor.requestLayout();
            }
            // Matched by value through unboxing, so every entry equal to the selected color is
            // outlined.
            if (lastSelectedColor == mColors.get(position)) {
                holder.imgColor.setImageResource(0);
                GradientDrawable gradientDrawable = new GradientDrawable();
                gradientDrawable.setShape(GradientDrawable.RECTANGLE);
                gradientDrawable.setColor(mColors.get(position));
                gradientDrawable.setCornerRadius(6);
                gradientDrawable.setStroke(4, Color.RED);
                holder.imgColor.setBackground(gradientDrawable);
            } else {
                holder.imgColor.setImageResource(0);
                GradientDrawable gradientDrawable = new GradientDrawable();
                gradientDrawable.setShape(GradientDrawable.RECTANGLE);
                gradientDrawable.setColor(mColors.get(position));
                gradientDrawable.setCornerRadius(6);
                holder.imgColor.setBackground(gradientDrawable);
            }
            holder.imgColor.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mListener.OnItemClicked(mColors.get(position), position);
                    LastSelectedView = holder;
                    lastSelectedColor = mColors.get(position);
                    // Rebinds every row so the previous outline is dropped and the new one is
                    // drawn.
                    notifyDataSetChanged();


                }
            });
        }
    }

    public void setSelectedItem(int color) {

        // Sets the selection from outside; a color not in the list leaves no swatch outlined.
        lastSelectedColor = color;
        notifyDataSetChanged();


    }

    @Override
    public int getItemCount() {
        return mColors.size();
    }
}
