package com.fendazo.effect.collagemaker.pipeditor.changerbackground.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.fendazo.effect.collagemaker.pipeditor.changerbackground.R;
import com.fendazo.effect.collagemaker.pipeditor.changerbackground.constants.Constants;

/**
 * Frame 1 of the editor: the picture being edited (Constants.uriPath) inside the frame's shape.
 * ImageEditingActivity reads image1 to load a newly picked picture into the frame.
 */
public class Fragment1 extends Fragment {
    public static ImageView image1;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_frame1, container, false);
        image1 = view.findViewById(R.id.image1);
        Glide.with(this).load(Constants.uriPath).into(image1);
        return view;
    }
}
