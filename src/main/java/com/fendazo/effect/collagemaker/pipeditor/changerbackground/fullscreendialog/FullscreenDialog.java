package com.fendazo.effect.collagemaker.pipeditor.changerbackground.fullscreendialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.DialogFragment;

import com.bumptech.glide.Glide;
import com.fendazo.effect.collagemaker.pipeditor.changerbackground.R;

/**
 * Shows the saved picture at url over the whole screen. A tap on it or back closes it.
 */
public class FullscreenDialog extends DialogFragment {

    /**
     * Needed by the fragment manager to recreate the dialog; the url then comes from the
     * arguments.
     */
    public FullscreenDialog() {
    }

    public FullscreenDialog(String url) {
        Bundle args = new Bundle();
        args.putString("url", url);
        setArguments(args);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_TITLE, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ImageView imageView = (ImageView) inflater.inflate(R.layout.fullscreen_dialog, container, false);
        Glide.with(this).load(requireArguments().getString("url")).into(imageView);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        return imageView;
    }
}
