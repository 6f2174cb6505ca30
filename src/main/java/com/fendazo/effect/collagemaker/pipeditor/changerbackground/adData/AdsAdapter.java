/*
 * Binds a list of AdDetailModel entries into rows that each show a thumbnail, a name and a
 * progress bar. onCreateViewHolder inflates rv_ads_layout, and MyViewHolder looks its views up
 * once. onBindViewHolder then starts a Glide load of the entry's thumbnail, fills in the name and
 * wires the icon's click to the OnItemClickListener given at construction. The constructor's list
 * is kept as the adapter's data, so changes to it show only after the caller notifies the adapter.
 */
package com.fendazo.effect.collagemaker.pipeditor.changerbackground.adData;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.fendazo.effect.collagemaker.pipeditor.changerbackground.R;

import java.util.ArrayList;

public class AdsAdapter extends RecyclerView.Adapter<AdsAdapter.MyViewHolder> {
    private static final String TAG = "ShapeAdapter";
    /**
     * The constructor overwrites this empty list, and getItemCount reads its size, so the list
     * passed in must not be null.
     */
    private ArrayList<AdDetailModel> list = new ArrayList<>();
    private Context context;
    private OnItemClickListener mOnItemClickListener;

    public interface OnItemClickListener {
        public void onItemClick(View view, int position);
    }
    public AdsAdapter(Context context, ArrayList<AdDetailModel> list , OnItemClickListener mOnItemClickListener) {
        this.context = context;
        this.list = list;
        this.mOnItemClickListener =mOnItemClickListener;
    }


    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.rv_ads_layout, parent, false);
        return new AdsAdapter.MyViewHolder(itemView);
    }
    @Override
    public void onBindViewHolder(final AdsAdapter.MyViewHolder holder, final int position) {
        // Rows are filled only while the list has entries; otherwise the holder stays as inflated.
        if(list.size()>0){
            Log.d(TAG, "onBindViewHolder: "+list.get(position).getFull_thumb_image()+" "+holder.imgAppIcon);
            // Glide first shows a version of the same image scaled to 0.1 of its size, then the
            // full load resized to 150 by 150 pixels, in imgAppIcon.
            Glide.with(context)
                    .load(list.get(position).getThumb_image())
                    .thumbnail(0.1f)
                    .override(150, 150)
                    .listener(new RequestListener<Drawable>() {
                        // Both callbacks only hide the progress bar; returning false lets Glide
                        // still put the image or its error drawable into the view.
                        @Override
                        public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                            holder.progressBar.setVisibility(View.GONE);
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                            holder.progressBar.setVisibility(View.GONE);
                            return false;
                        } })
                    .into(holder.imgAppIcon);
            holder.appName.setText(list.get(position).getName());
            Log.d(TAG, "onBindViewHolder: "+ holder.imgAppIcon.getDrawable());
            // The click reports the position captured at bind time, not a live adapter position,
            // so after inserts or removals with no rebind it can point at a different entry.
            holder.imgAppIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mOnItemClickListener.onItemClick(view, position);
                }
            });
        }


    }


    @Override
    public int getItemCount() {
        return list.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        ImageView imgAppIcon;
        ProgressBar progressBar;
        TextView appName;
        RelativeLayout mainButton;
        /**
         * Views are looked up once per holder, so binding does not search the layout on every
         * scroll.
         */
        public MyViewHolder(View view) {
            super(view);
            imgAppIcon=view.findViewById(R.id.imgAppIcon);
            mainButton=view.findViewById(R.id.mainButton);
            progressBar = view.findViewById(R.id.progressBar);
            appName=view.findViewById(R.id.appName);
        }
    }
}
