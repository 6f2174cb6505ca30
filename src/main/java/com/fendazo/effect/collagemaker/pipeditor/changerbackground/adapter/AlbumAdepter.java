/*
 * Shows each AlbumModel as a square cover image with its name and photo count. Binding sets the
 * name and squares the cover after layout. For albums with photos, it also loads the first photo's
 * path with Glide and passes the album to the OnAlbumClickListener on a tap. The Glide listener
 * fills the ImageView itself and shows a fallback drawable when loading fails.
 */
package com.fendazo.effect.collagemaker.pipeditor.changerbackground.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.fendazo.effect.collagemaker.pipeditor.changerbackground.R;
import com.fendazo.effect.collagemaker.pipeditor.changerbackground.model.AlbumModel;

import java.util.ArrayList;

public class AlbumAdepter extends RecyclerView.Adapter<AlbumAdepter.MyViewHolder> {
    private static final String TAG = "AlbumAdepter";
    private Context mCtx;
    private ArrayList<AlbumModel> mList;
    private OnAlbumClickListener mListener;

    public interface OnAlbumClickListener {
        void onAlbumClick(AlbumModel albumModel);
    }

    public AlbumAdepter(Context mCtx, ArrayList<AlbumModel> mList, OnAlbumClickListener mListener) {
        this.mCtx = mCtx;
        this.mList = mList;
        this.mListener = mListener;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mCtx).inflate(R.layout.layout_album_item, null);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        holder.txtAlbumName.setText(mList.get(position).getAlbumName());
        // Posting waits until the view has been laid out, so getWidth returns the measured width.
        // The height is then set equal to it, so a cover 320 px wide becomes 320 px tall.
        holder.imgAlbum.post(() -> {
            holder.imgAlbum.getLayoutParams().height = holder.imgAlbum.getWidth();
            holder.imgAlbum.requestLayout();
        });
        // Only albums with at least one photo get a cover, a click handler and a count text; an
        // empty one clears what a recycled row showed before.
        if (mList.get(position).getPhotos().size() > 0) {
            // Both callbacks return true, which tells Glide the listener has handled the result,
            // so Glide sets nothing in the view and these callbacks do it. The request is sized
            // with override(400), a 400 by 400 pixel target.
            Glide.with(mCtx).asBitmap().addListener(new RequestListener<Bitmap>() {
                @Override
                public boolean onLoadFailed(GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
                    // On failure the corrupt_file drawable is shown, inset by 50 px on each side.
                    holder.imgAlbum.setImageDrawable(mCtx.getResources().getDrawable(R.drawable.corrupt_file));
                    holder.imgAlbum.setPadding(50, 50, 50, 50);
                    return true;
                }

                @Override
                public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                    holder.imgAlbum.setImageBitmap(resource);
                    // Padding goes back to zero because a recycled row may still have the 50 px
                    // inset from a failed load.
                    holder.imgAlbum.setPadding(0, 0, 0, 0);
                    return true;
                }

            }).load(mList.get(position).getPhotos().get(0).getImagePath()).override(400).into(holder.imgAlbum);

            holder.imgAlbum.setOnClickListener(view -> {
                // Reads the album at the bind-time position when the cover is tapped.
                mListener.onAlbumClick(mList.get(position));
            });
            // For an album with 12 photos this shows "12 Photos".
            holder.txtCount.setText(String.valueOf(mList.get(position).getPhotos().size()) + " Photos");
        } else {
            // Clearing cancels any load still running for this view, so a cover requested for the
            // row's previous album cannot arrive after the row has been emptied.
            Glide.with(mCtx).clear(holder.imgAlbum);
            holder.imgAlbum.setImageDrawable(null);
            holder.imgAlbum.setOnClickListener(null);
            holder.txtCount.setText("");
        }
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        private ImageView imgAlbum;
        private TextView txtAlbumName;
        private TextView txtCount;

        public MyViewHolder(View itemView) {
            super(itemView);
            imgAlbum = itemView.findViewById(R.id.imAlbumImg);
            txtAlbumName = itemView.findViewById(R.id.txtAlbumName);
            txtCount = itemView.findViewById(R.id.txtCount);
        }
    }
}
