/*
 * Shows media folders in a RecyclerView, one row per folder with a thumbnail taken from its first
 * item, the folder name, and a count labelled as photos or videos. setData hands each new list to
 * an AsyncListDiffer, which diffs it against the current list off the main thread and then
 * dispatches row changes to this adapter. getItem and getItemCount both read the differ's current
 * list. Tapping a row passes that row's Folder to the listener given in the constructor.
 */
package com.image.gallery.imagepicker.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.AsyncListDiffer;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.image.gallery.imagepicker.R;
import com.image.gallery.imagepicker.listener.OnFolderClickListener;
import com.image.gallery.imagepicker.model.Folder;
import com.image.gallery.imagepicker.ui.common.BaseRecyclerViewAdapter;
import com.image.gallery.imagepicker.ui.imagepicker.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * 图片文件夹适配器
 */
public class FolderPickerAdapter extends BaseRecyclerViewAdapter<FolderPickerAdapter.FolderViewHolder> {

    private List<Folder> folders;//所有的文件夹
    private OnFolderClickListener itemClickListener;//文件夹点击事件
    private boolean isVideo = false;


    private Context context;

    /**
     * Rows are matched by folder name, so a renamed folder is treated as one removed row plus one
     * added row; TextUtils.equals also treats two null names as equal.
     */
    private DiffUtil.ItemCallback<Folder> diffCallback = new DiffUtil.ItemCallback<Folder>() {
        @Override
        public boolean areItemsTheSame(@NonNull Folder oldItem, @NonNull Folder newItem) {
            return TextUtils.equals(oldItem.getFolderName(), newItem.getFolderName());
        }

        @Override
        public boolean areContentsTheSame(@NonNull Folder oldItem, @NonNull Folder newItem) {
            // A folder is unchanged only with the same name and the same images, so a row is
            // rebound when its count, thumbnail or the folder a tap hands on changed.
            return oldItem.getFolderName().equals(
                    newItem.getFolderName()) && oldItem.getImages().equals(newItem.getImages());
        }
    };

    /**
     * The differ owns the list being displayed and calls this adapter's notify methods once each
     * diff completes.
     */
    private AsyncListDiffer<Folder> mDiffer = new AsyncListDiffer(this, diffCallback);


    public FolderPickerAdapter(Context context, boolean isVideo, ImageLoader imageLoader, OnFolderClickListener listener) {
        super(context, imageLoader);
        this.folders = new ArrayList<>();
        this.itemClickListener = listener;
        this.isVideo = isVideo;
        this.context = context;
    }

    @Override
    public FolderPickerAdapter.FolderViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = getInflater().inflate(R.layout.imagepicker_item_folder, parent, false);
        return new FolderViewHolder(view);
    }

    @Override
    public void onBindViewHolder(FolderViewHolder holder, int position) {

        //绑定数据
        final Folder folder = getItem(position);

        ImageLoader imageLoader = getImageLoader();
        // Each folder must hold at least one image, because the thumbnail path is read from index
        // 0.
        imageLoader.loadImage(folder.getImages().get(0).getPath()
                , holder.image
                , new ImageLoader.OnReady() {
                    @Override
                    public void onReady() {

                    }
                });
        holder.name.setText(folder.getFolderName());

        int imageSize = folder.getImages().size();

        // The label follows the isVideo flag fixed at construction, not the folder's contents, so
        // a folder of 3 items shows "3 Videos" or "3 Photos" in every case.
        if (isVideo) {
            holder.ivVideoIcon.setVisibility(View.VISIBLE);
            holder.count.setText(imageSize + " Videos");
        } else {
            holder.ivVideoIcon.setVisibility(View.GONE);
            holder.count.setText(imageSize + " Photos");
        }

        // The listener is set again on every bind, so a recycled row hands on the folder it
        // currently shows rather than the one from an earlier bind.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                itemClickListener.onFolderClick(folder);
            }
        });
    }

    /**
     * A null list is ignored and the current rows stay. submitList diffs asynchronously, so
     * getItemCount may report the old size until the diff finishes.
     */
    public void setData(List<Folder> folders) {
        if (folders != null) {
            this.folders.clear();
            this.folders.addAll(folders);
            mDiffer.submitList(folders);
        }
    }

    /**
     * Position must lie within getItemCount, since it indexes the differ's current list directly.
     */
    public Folder getItem(int position) {
        return mDiffer.getCurrentList().get(position);
    }


    @Override
    public int getItemCount() {
        return mDiffer.getCurrentList().size();
    }

    /**
     * Looks up the four child views once per inflated row so that binding does not repeat
     * findViewById.
     */
    static class FolderViewHolder extends RecyclerView.ViewHolder {

        private ImageView image;
        private TextView name;
        private ImageView ivVideoIcon;
        private TextView count;

        public FolderViewHolder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.image_folder_thumbnail);
            name = itemView.findViewById(R.id.text_folder_name);
            ivVideoIcon = itemView.findViewById(R.id.ivVideoIcon);
            count = itemView.findViewById(R.id.text_photo_count);
        }
    }
}
