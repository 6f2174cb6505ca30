/*
 * Shows a list of ratio labels as tappable text items, with one highlighted choice.
 * mSelectedPosition holds the highlighted index and starts at 0, so the first label is highlighted
 * before any tap. A tap reports the label string to OnRatioSelect, stores the new index and
 * rebinds every row, which moves the highlight.
 */
package com.fendazo.effect.collagemaker.pipeditor.changerbackground.adapter;

import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fendazo.effect.collagemaker.pipeditor.changerbackground.R;

import java.util.ArrayList;

public class RatioAdepter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context mContext;
    private ArrayList<String> mList;
    private OnRatioSelect mListener;
    private int mSelectedPosition = 0;

    public RatioAdepter(Context context, ArrayList<String> list, OnRatioSelect listener){

        this.mContext = context;
        this.mList = list;
        this.mListener = listener;

    }
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RatioViewHolder(LayoutInflater.from(mContext).inflate(R.layout.layout_ratio_item,parent,false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // onCreateViewHolder only creates RatioViewHolder, so this check holds for every holder
        // from this adapter.
        if (holder instanceof RatioViewHolder){
            Log.d("789123", "onBindViewHolder: "+position+" = "+mSelectedPosition);
            // Only the unselected branch sets the text color to black; the selected branch keeps
            // whatever color the view already has.
            if (position==mSelectedPosition){
                ((RatioViewHolder) holder).txtRatio.setBackground(mContext.getResources().getDrawable(R.drawable.bg_selected_ratio));
            }else {
                ((RatioViewHolder) holder).txtRatio.setBackground(mContext.getResources().getDrawable(R.drawable.bg_selected_image));
                ((RatioViewHolder) holder).txtRatio.setTextColor(Color.BLACK);
            }

            ((RatioViewHolder) holder).txtRatio.setText(mList.get(position));
            ((RatioViewHolder) holder).txtRatio.setOnClickListener(v -> {
                // With no listener, a tap changes nothing, including the highlight.
                if (mListener != null){
                    mListener.onRatioSelected(mList.get(position));
                    mSelectedPosition = position;
                    // A full rebind is used so the row that was highlighted before also gets its
                    // unselected background back.
                    this.notifyDataSetChanged();
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    private class RatioViewHolder extends RecyclerView.ViewHolder{

        private TextView txtRatio;

        public RatioViewHolder(View itemView) {
            super(itemView);
            txtRatio = itemView.findViewById(R.id.txtRatio);

        }
    }

    public interface OnRatioSelect{
        void onRatioSelected(String ratioText);
    }
}
