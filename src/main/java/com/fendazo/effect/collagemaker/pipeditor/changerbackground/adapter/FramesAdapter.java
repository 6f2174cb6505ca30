/*
 * Shows frame images from an array of drawable resource ids and marks the checked one with the
 * imgSelected overlay. lastCheckedPosition is static, so every FramesAdapter instance shares it,
 * and a new adapter starts with whichever position was checked last. Its default of 0 marks the
 * first frame. A tap reports the position, stores it and rebinds all rows; changePosition resets
 * the mark to the first frame.
 */
package com.fendazo.effect.collagemaker.pipeditor.changerbackground.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.fendazo.effect.collagemaker.pipeditor.changerbackground.R;

public class FramesAdapter extends RecyclerView.Adapter<FramesAdapter.MyViewHolder> {
    private Integer[] mBackgroundList;
    private Context mContext;
    private OnItemClickListener mListener;
    public static int lastCheckedPosition;

    public interface OnItemClickListener {
        void OnItemClicked(int position);
    }

    public FramesAdapter(Integer[] mBackgroundList, Context mContext, OnItemClickListener mListener) {
        this.mBackgroundList = mBackgroundList;
        this.mContext = mContext;
        this.mListener = mListener;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyViewHolder(LayoutInflater.from(mContext).inflate(R.layout.rv_bg_images, parent, false));
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        // Each array entry must be a valid drawable resource id.
        holder.imgBack.setImageResource(mBackgroundList[position]);
        if (lastCheckedPosition == position) {
            holder.imgSelected.setVisibility(View.VISIBLE);
        } else
            holder.imgSelected.setVisibility(View.GONE);
        holder.imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mListener.OnItemClicked(position);
                lastCheckedPosition = position;
                notifyDataSetChanged();

            }
        });
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        private ImageView imgBack, imgSelected;

        public MyViewHolder(View itemView) {
            super(itemView);
            imgBack = itemView.findViewById(R.id.imgBack);
            imgSelected = itemView.findViewById(R.id.imgSelected);

        }
    }

    @Override
    public int getItemCount() {
        return mBackgroundList.length;
    }

    public void changePosition() {
        // This only sets the field, so rows already on screen keep the old mark until the adapter
        // is notified or rebinds them.
        lastCheckedPosition = 0;
    }
}
