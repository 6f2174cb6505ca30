/*
 * Binds a list of AdsModel entries to RecyclerView rows, one row per entry. onCreateViewHolder
 * inflates splash_ad_item, the ViewHolder keeps its image and name views, and onBindViewHolder
 * fills them from the entry at the row's position while Glide loads the image asynchronously. The
 * list is stored as passed in, so the row count follows the list's current size, and a caller that
 * changes the list must notify the adapter.
 */
package com.fendazo.effect.collagemaker.pipeditor.changerbackground.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.fendazo.effect.collagemaker.pipeditor.changerbackground.R;
import com.fendazo.effect.collagemaker.pipeditor.changerbackground.model.AdsModel;

import java.util.List;

/**
 * The more-apps grid of SplashHomeActivity: each app's image and name. A tap opens the app's
 * playurl.
 */
public class SplashAdImageAdapter extends RecyclerView.Adapter<SplashAdImageAdapter.ViewHolder> {

    private Context context;
    private List<AdsModel> adsList;

    public SplashAdImageAdapter(Context context, List<AdsModel> adsList) {
        this.context = context;
        this.adsList = adsList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row to the parent itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.splash_ad_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Final so the click listener can capture this row's entry; rebinding a recycled row sets
        // a new listener in place of the old one, so a tap opens the app that row currently shows.
        final AdsModel adsModel = adsList.get(position);
        holder.tv_ad_app_name.setText(adsModel.name);
        Glide.with(context).load(adsModel.image).into(holder.iv_ad_app);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(adsModel.playurl));
                // The adapter holds the application context, which starts activities only in a
                // new task.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return adsList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView iv_ad_app;
        TextView tv_ad_app_name;

        public ViewHolder(View itemView) {
            super(itemView);
            iv_ad_app = itemView.findViewById(R.id.iv_ad_app);
            tv_ad_app_name = itemView.findViewById(R.id.tv_ad_app_name);
        }
    }
}
