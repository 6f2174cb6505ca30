/*
 * Works as a thumbnail picker grid with tap counts, and also tracks images that fail to decode.
 * Glide loads each path as a Bitmap, and its listener marks the PhotoModel corrupted or not and
 * sets the ImageView content itself. A tap either passes a healthy item to OnPhotoSelectedListener
 * and raises its count, or opens an alert dialog. Selection is capped by the size of the static
 * Constants.mSelectedImageList, which this adapter reads but never changes.
 */
package com.fendazo.effect.collagemaker.pipeditor.changerbackground.adapter;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.fendazo.effect.collagemaker.pipeditor.changerbackground.R;
import com.fendazo.effect.collagemaker.pipeditor.changerbackground.constants.Constants;
import com.fendazo.effect.collagemaker.pipeditor.changerbackground.model.PhotoModel;

import java.util.ArrayList;

public class PhotoScrapAdepter extends RecyclerView.Adapter<PhotoScrapAdepter.MyViewHolder> {

    private static final String TAG = "PhotoAdepter";
    private Context mCtx;
    private ArrayList<PhotoModel> mList;
    /**
     * Null until setmListener is called; while it is null, every tap opens the corrupted-image
     * dialog, because that else branch covers both cases.
     */
    private OnPhotoSelectedListener mListener;

    public PhotoScrapAdepter(Context context, ArrayList<PhotoModel> list) {
        this.mCtx = context;
        this.mList = list;
    }

    public void setmListener(OnPhotoSelectedListener listener) {
        this.mListener = listener;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mCtx).inflate(R.layout.layout_photo_item, parent, false);

        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder myViewHolder, int position) {
        final PhotoModel model = mList.get(position);
        Glide.with(mCtx).asBitmap().load(model.getImagePath())
                .addListener(new RequestListener<Bitmap>() {
            @Override
            public boolean onLoadFailed(GlideException e, Object o, Target<Bitmap> target, boolean b) {
                // The result is stored on the model, so the click handler sees the outcome of the
                // latest load for this item.
                model.setCorrupted(true);
                Log.d(TAG, "onLoadFailed: " + e.getMessage());
                // The fallback bitmap is decoded from resources on each failure; the 50px padding
                // shrinks the icon inside the cell.
                Bitmap placeholder = BitmapFactory.decodeResource(mCtx.getResources(), R.drawable.corrupt_file);
                myViewHolder.imgPhoto.setImageBitmap(placeholder);
                myViewHolder.imgPhoto.setPadding(50, 50, 50, 50);
                // Returning true tells Glide the failure is handled, so the fallback bitmap set
                // above stays in place.
                return true;
            }

            @Override
            public boolean onResourceReady(Bitmap bitmap, Object o, Target<Bitmap> target, DataSource dataSource, boolean b) {
                model.setCorrupted(false);
                Log.d(TAG, "onResourceReady: ");
                // Clears the padding and background that a failed load may have left on this
                // recycled view before the bitmap is shown.
                myViewHolder.imgPhoto.setBackgroundColor(Color.TRANSPARENT);
                myViewHolder.imgPhoto.setPadding(0, 0, 0, 0);
                myViewHolder.imgPhoto.setImageBitmap(bitmap);
                // Returning true stops Glide from setting the resource itself, so the
                // setImageBitmap call above is what displays the image.
                return true;
            }
        }).placeholder(R.drawable.place_holder_photo).into(myViewHolder.imgPhoto);
        // Make the thumbnail square once its width is known
        myViewHolder.imgPhoto.post(() -> {
            // Once layout has given the cell its width, the height is set to match; for example, a
            // 300px-wide cell becomes 300px tall.
            myViewHolder.imgPhoto.getLayoutParams().height = myViewHolder.imgPhoto.getWidth();
            myViewHolder.imgPhoto.requestLayout();
        });

        // The badge is hidden first so a recycled holder never keeps another item's count.
        myViewHolder.txtCount.setVisibility(View.GONE);
        if (mList.get(position).getCount() > 0) {

            myViewHolder.txtCount.setVisibility(View.VISIBLE);
            myViewHolder.txtCount.setText(String.valueOf(mList.get(position).getCount()));
        }

        myViewHolder.imgPhoto.setOnClickListener(view -> {
            // isCorrupted reflects the last finished load, so a tap made before this bind's load
            // completes uses the model's earlier value.
            if (mListener != null && !model.isCorrupted()) {

                // A pick is allowed while the shared list has fewer than 8 entries: at 7 it goes
                // through, and at 8 the toast appears and the count does not change.
                if (Constants.mSelectedImageList.size() < 8) {
                    mListener.onPhotoSelect(mList.get(position));

                    // Each accepted tap raises the count by one; for example, going from 0 to 1
                    // shows a badge of 1.
                    mList.get(position).setCount(mList.get(position).getCount() + 1);
                    if (mList.get(position).getCount() > 0) {

                        myViewHolder.txtCount.setVisibility(View.VISIBLE);
                        myViewHolder.txtCount.setText(String.valueOf(mList.get(position).getCount()));
                    } else {
                        myViewHolder.txtCount.setVisibility(View.GONE);
                    }
                } else {
                    Toast.makeText(mCtx, "select maximum 8 images!", Toast.LENGTH_SHORT).show();
                }
            } else {
                // Reached when the image is corrupted or no listener is set; the only button just
                // dismisses the dialog.
                new AlertDialog.Builder(mCtx)
                        .setMessage("This image is corrupted. Please select another image.")
                        .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        }).show();
            }
        });

    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        private ImageView imgPhoto;
        private TextView txtCount;


        public MyViewHolder(View itemView) {
            super(itemView);
            txtCount = itemView.findViewById(R.id.txtCountImage);
            imgPhoto = itemView.findViewById(R.id.imgPhoto);

        }
    }

    public interface OnPhotoSelectedListener {
        void onPhotoSelect(PhotoModel item);
    }
}
