/*
 * Fills a RecyclerView list of saved photos mixed with date header rows, choosing each row's
 * layout from flags on its model entry. getItemViewType classifies a position. onCreateViewHolder
 * inflates the header layout for SHOW_DATE and the photo layout for every other type.
 * onBindViewHolder then reads the same entry's flags again to fill either the date text or a
 * Glide-loaded thumbnail. A tap on a thumbnail goes to the OnClickImage callback with the row's
 * position.
 */
package com.fendazo.effect.collagemaker.pipeditor.changerbackground.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.fendazo.effect.collagemaker.pipeditor.changerbackground.R;
import com.fendazo.effect.collagemaker.pipeditor.changerbackground.model.PhotoModelCreation;

import java.util.ArrayList;

public class MyPhotosAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final String TAG = "MyPhotosAdapter";
    /**
     * The constructor replaces this empty list with the caller's list reference, so later changes
     * to that list show here after a notify call.
     */
    private ArrayList<PhotoModelCreation> al_my_photos = new ArrayList<>();

    Context context;
    OnClickImage onClickImage;


    /**
     * View type codes returned by getItemViewType; only SHOW_DATE gets its own layout, while
     * SHOW_ADS rows inflate the photo layout.
     */
    public static final int SHOW_DATE = 1;
    public static final int SHOW_IMAGE = 2;
    public static final int SHOW_ADS = 3;

    public MyPhotosAdapter(Context mContext, ArrayList<PhotoModelCreation> allMyCreationPhotos, OnClickImage onClickImage) {
        this.context = mContext;
        this.al_my_photos = allMyCreationPhotos;
        this.onClickImage = onClickImage;

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        if (viewType == SHOW_DATE) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.my_photo_header_row, parent, false);
            // Both branches build the same ViewHolder class; the tag records which layout a holder
            // was inflated from.
            view.setTag("date");
            return new ViewHolder(view);
        } else {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.myphotos_adapter, parent, false);
            view.setTag("image");
            return new ViewHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder parent, int position) {
        Log.d(TAG, "onBindViewHolder: Photos" + al_my_photos.get(position).getPath() + "  " + position);
        // Header entries only get their date text; entries flagged isShowAds match neither branch
        // and are left unbound.
        if (al_my_photos.get(position).isHeader()) {
            ((ViewHolder) parent).txtDate.setText(al_my_photos.get(position).getDate());
        } else if (!al_my_photos.get(position).isShowAds()) {
            ViewHolder holder = (ViewHolder) parent;
            Log.d(TAG, "onBindViewHolder: " + holder.myphotos_image);
            // Thumbnails are decoded at 400x400 and center-cropped; both callbacks hide the
            // spinner and return false, so Glide still delivers the image or error to the
            // ImageView itself.
            Glide.with(context).load(al_my_photos.get(position).getPath()).override(400, 400).centerCrop().listener(new RequestListener<Drawable>() {
                @Override
                public boolean onLoadFailed(GlideException e, Object o, Target<Drawable> target, boolean b) {
                    holder.progressImage.setVisibility(View.GONE);
                    return false;
                }

                @Override
                public boolean onResourceReady(Drawable drawable, Object o, Target<Drawable> target, DataSource dataSource, boolean b) {
                    holder.progressImage.setVisibility(View.GONE);
                    return false;
                }
            }).into(holder.myphotos_image);

            holder.myphotos_image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Sends the position this row was bound with, which indexes al_my_photos as it
                    // stood at the last bind.
                    onClickImage.onClick(position);
                }
            });
        }
    }

    @Override
    public int getItemViewType(int position) {
        // A date header needs isHeader and a non-empty date, and an ad row needs isShowAds and an
        // empty date; any other mix, such as isShowAds with a non-empty date, becomes SHOW_IMAGE.
        // getDate must not return null for entries flagged header or ads, since equals is called
        // on it.
        if (al_my_photos.get(position).isHeader() && !al_my_photos.get(position).getDate().equals("")) {
            return SHOW_DATE;
        } else if (al_my_photos.get(position).isShowAds() && al_my_photos.get(position).getDate().equals("")) {
            return SHOW_ADS;
        } else {
            return SHOW_IMAGE;
        }
    }

    @Override
    public int getItemCount() {
        return this.al_my_photos.size();
    }

    /**
     * Holds the views for both row layouts; findViewById leaves a field null when its id is not in
     * the inflated layout.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView myphotos_image;
        TextView txtDate;
        ProgressBar progressImage;

        FrameLayout frameLayout;

        public ViewHolder(View itemView) {
            super(itemView);

            myphotos_image = itemView.findViewById(R.id.myphotos_image);
            txtDate = itemView.findViewById(R.id.txtDate);
            frameLayout = itemView.findViewById(R.id.fl_adplaceholder);
            progressImage = itemView.findViewById(R.id.progressImage);
        }
    }

    /**
     * Receives the adapter position of a tapped thumbnail.
     */
    public interface OnClickImage {
        void onClick(int position);
    }
}
