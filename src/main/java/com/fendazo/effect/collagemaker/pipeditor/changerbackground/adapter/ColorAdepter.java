/*
 * Shows a palette of colors as rounded swatches and outlines in red the one equal to
 * mSelectedColor. A tap reports the color to OnItemClickListener, makes it the selection and
 * rebinds every row, so the old outline goes away. setSelectedColor lets the owning screen set the
 * selection the same way. Selection goes by color value, so duplicate entries are outlined
 * together.
 */
package com.fendazo.effect.collagemaker.pipeditor.changerbackground.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import androidx.recyclerview.widget.RecyclerView;

import com.fendazo.effect.collagemaker.pipeditor.changerbackground.R;

import java.util.ArrayList;

public class ColorAdepter extends RecyclerView.Adapter<ColorAdepter.MyViewHolder> {
    private ArrayList<Integer> mColors;
    private Context mContext;
    private OnItemClickListener mListener;
    private int lastCheckedPosition = -1;
    /**
     * Starts as Color.BLACK, so a palette that contains black shows it selected before any tap.
     */
    private int mSelectedColor = Color.BLACK;

    public interface OnItemClickListener {
        void OnItemClicked(int color);
    }

    public ColorAdepter(ArrayList<Integer> mColors, Context mContext, OnItemClickListener mListener) {
        this.mColors = mColors;
        this.mContext = mContext;
        this.mListener = mListener;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyViewHolder(LayoutInflater.from(mContext).inflate(R.layout.row_color, null));
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        // The Integer from the list is unboxed for the comparison, so equal color values match.
        if (mSelectedColor == mColors.get(position)) {
            // Clearing the image resource leaves only the background drawable visible.
            holder.imgColor.setImageResource(0);
            GradientDrawable gradientDrawable = new GradientDrawable();
            gradientDrawable.setShape(GradientDrawable.RECTANGLE);
            gradientDrawable.setColor(mColors.get(position));
            gradientDrawable.setCornerRadius(6);
            // A 4 px red stroke marks the selected swatch; the other branch draws the same 6
            // px-radius rectangle without it.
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
                mListener.OnItemClicked(mColors.get(position));
                mSelectedColor = mColors.get(position);
                // Every row is rebound, because the positions of the old and new outlined swatches
                // are not tracked.
                notifyDataSetChanged();
            }
        });
    }

    public void setSelectedColor(int color) {
        // Call this when the selection changes elsewhere; all rows are rebound to move the
        // outline.
        mSelectedColor = color;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return mColors.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        public ImageButton imgColor;

        public MyViewHolder(View itemView) {
            super(itemView);
            imgColor = itemView.findViewById(R.id.imgColor);
        }
    }
}
