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
 * Frame 16 of the editor: the picture being edited (Constants.uriPath) inside the frame's shape.
 * ImageEditingActivity reads frgimg16 to load a newly picked picture into the frame.
 */
public class Fragment16 extends Fragment {
    public static ImageView frgimg16;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_frame16, container, false);
        frgimg16 = view.findViewById(R.id.frgimg16);
        Glide.with(this).load(Constants.uriPath).into(frgimg16);
        return view;
    }
}
