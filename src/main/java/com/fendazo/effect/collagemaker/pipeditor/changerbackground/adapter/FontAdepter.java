/*
 * Lists font names and draws each one as sample text in its own typeface, with the selected font's
 * sample in white and the rest in black. The sample starts as "Hello", and setText replaces it.
 * The selection starts at the first name and moves on a tap or through setTypeface. Each change
 * calls notifyDataSetChanged, so every row redraws with the new text or highlight.
 */
package com.fendazo.effect.collagemaker.pipeditor.changerbackground.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fendazo.effect.collagemaker.pipeditor.changerbackground.R;
import com.fendazo.effect.collagemaker.pipeditor.changerbackground.utils.FontProvider;

import java.util.List;

public class FontAdepter extends RecyclerView.Adapter<FontAdepter.MyViewHolder> {
    private List<String> mFontNames;
    private Context mContext;
    private OnItemClickListener mListener;
    private String mText;
    private String mFontName;
    private FontProvider fontProvider;

    public interface OnItemClickListener {
        void OnItemClicked(int position);
    }

    public FontAdepter(List<String> mFontNames, Context mContext, OnItemClickListener mListener, String text) {
        this.mFontNames = mFontNames;
        this.mContext = mContext;
        this.mListener = mListener;
        mText = "Hello";
        // The list must not be empty, or get(0) throws.
        mFontName = mFontNames.get(0);
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyViewHolder(LayoutInflater.from(mContext).inflate(R.layout.layout_font_item, null));
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        // A FontProvider is built on each bind and asked for the typeface that matches the name at
        // this position.
        FontProvider fontProvider = new FontProvider(mContext.getResources());
        // mFontName must not be null, since equals is called on it; a name that is not in the list
        // leaves every row black.
        if (mFontName.equals(mFontNames.get(position))) {
            holder.txtFont.setTextColor(Color.WHITE);
        } else {
            holder.txtFont.setTextColor(Color.BLACK);
        }
        holder.txtFont.setTypeface(fontProvider.getTypeface(mFontNames.get(position)));
        holder.txtFont.setText(mText);

        holder.txtFont.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener receives the position, not the name; the highlight then moves to
                // the name at that position.
                mListener.OnItemClicked(position);
                mFontName = mFontNames.get(position);
                notifyDataSetChanged();

            }
        });
    }

    public void setText(String text) {
        mText = text;
        notifyDataSetChanged();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        private TextView txtFont;

        public MyViewHolder(View itemView) {
            super(itemView);
            txtFont = itemView.findViewById(R.id.txtFont);

        }
    }

    @Override
    public int getItemCount() {
        return mFontNames.size();
    }

    public void setTypeface(String fontName) {
        mFontName = fontName;
        notifyDataSetChanged();
    }
}
