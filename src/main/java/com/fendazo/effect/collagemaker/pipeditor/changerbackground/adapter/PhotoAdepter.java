/*
 * Shows a grid of gallery thumbnails that the user taps to pick images, with a badge showing how
 * many times each image has been picked. Each tap passes the item to OnPhotoSelectedListener and
 * increments the item's count. Taps are only accepted while the static Constant.mSelectedImageList
 * holds fewer than 8 entries. This adapter only reads that list, so the listener side decides
 * whether it grows.
 */
package com.fendazo.effect.collagemaker.pipeditor.changerbackground.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.fendazo.effect.collagemaker.pipeditor.changerbackground.R;
import com.fendazo.effect.collagemaker.pipeditor.changerbackground.constants.Constant;
import com.fendazo.effect.collagemaker.pipeditor.changerbackground.model.ImageItem;

import java.util.ArrayList;

public class PhotoAdepter extends RecyclerView.Adapter<PhotoAdepter.MyViewHolder>{

    private static final String TAG = "PhotoAdepter";
    private Context mCtx;
    private ArrayList<ImageItem> mList;
    /**
     * Stays null until setmListener is called; taps do nothing while it is null.
     */
    private OnPhotoSelectedListener mListener;

    public PhotoAdepter(Context context, ArrayList<ImageItem> list){
        this.mCtx = context;
        this.mList = list;
    }
    public  void setmListener(OnPhotoSelectedListener listener){
        this.mListener = listener;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mCtx).inflate(R.layout.layout_photo_item,parent,false);

        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        final ImageItem item = mList.get(position);
        Glide.with(mCtx).load(item.imagePath).placeholder(R.drawable.place_holder_photo).into(holder.imgPhoto);

        // Make the thumbnail square once its width is known
        holder.imgPhoto.post(() -> {
                // post delays this until the view has been laid out, so getWidth returns the real
                // width instead of 0.
                holder.imgPhoto.getLayoutParams().height = holder.imgPhoto.getWidth();
                holder.imgPhoto.requestLayout();
        });

       // The badge is hidden first because a recycled holder may still show the previous item's
       // count.
       holder.txtCount.setVisibility(View.GONE);
        if (mList.get(position).count >0){

            holder.txtCount.setVisibility(View.VISIBLE);
            holder.txtCount.setText(String.valueOf(mList.get(position).count));
        }

        holder.imgPhoto.setOnClickListener(view -> {
            if (mListener != null){

                // The cap is checked on the shared list: at 7 entries a tap still selects, and at
                // 8 the toast shows and the count stays unchanged.
                if (Constant.mSelectedImageList.size()<8) {
                    mListener.onPhotoSelect(mList.get(position));

                    // The count lives on the ImageItem, so it survives rebinds; for example, two
                    // accepted taps make the badge read 2.
                    mList.get(position).count++;
                    if (mList.get(position).count >0){

                        holder.txtCount.setVisibility(View.VISIBLE);
                        holder.txtCount.setText(String.valueOf(mList.get(position).count));
                    }
                    else {
                        holder.txtCount.setVisibility(View.GONE);
                    }
                }
                else {
                    Toast.makeText(mCtx,"select maximum 8 images!",Toast.LENGTH_SHORT).show();
                }
            }
        });

    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder{

        private ImageView imgPhoto;
        private TextView txtCount;
        public MyViewHolder(View itemView) {
            super(itemView);
            txtCount = itemView.findViewById(R.id.txtCountImage);
            imgPhoto = itemView.findViewById(R.id.imgPhoto);

        }
    }

    public interface OnPhotoSelectedListener{
        void onPhotoSelect(ImageItem item);
    }
}
