/*
 * A dialog for editing sticker text: getInstance stores the starting text in the arguments,
 * onCreateView puts it in the field with the cursor at its end, and onStart sizes and styles the
 * window. The text leaves only through the hosting activity, which must implement
 * OnTextLayerCallback or the casts fail, either from the Done listener or from onCancel.
 */
package com.fendazo.effect.collagemaker.pipeditor.changerbackground.fragment;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.fendazo.effect.collagemaker.pipeditor.changerbackground.R;

/**
 * Edits the text of a text sticker. It opens with the text given to getInstance; Done hands the
 * edited text to the activity's OnTextLayerCallback and closes the dialog, and leaving by back or
 * a tap outside hands it on the same way.
 */
public class TextEditorDialogFragment extends DialogFragment {
    /**
     * Argument key under which getInstance stores the starting text and onCreateView reads it
     * back.
     */
    private static final String ARG_TEXT = "extra_input_text";

    public interface OnTextLayerCallback {
        void textChanged(@NonNull String text);
    }

    private EditText editText;

    /**
     * Passing the text through arguments rather than a constructor lets it survive when the
     * fragment manager recreates the fragment.
     */
    public static TextEditorDialogFragment getInstance(String text) {
        TextEditorDialogFragment fragment = new TextEditorDialogFragment();
        Bundle args = new Bundle();
        args.putString(ARG_TEXT, text);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_text_editor, container, false);
        editText = view.findViewById(R.id.edit_text_input);
        TextView done = view.findViewById(R.id.txt_text_done);
        String text = getArguments().getString(ARG_TEXT);
        editText.setText(text);
        // Puts the cursor after the last character; for the text "Hi", the length 2 places it at
        // index 2.
        editText.setSelection(editText.getText().length());
        editText.requestFocus();
        done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((OnTextLayerCallback) requireActivity()).textChanged(editText.getText().toString());
                // The callback runs before dismiss, so the activity already has the new text as
                // the dialog closes.
                dismiss();
            }
        });
        return view;
    }

    @Override
    public void onCancel(@NonNull DialogInterface dialog) {
        // Back or a tap outside reports the current text just as Done does; dismiss from Done does
        // not come through here, so the text is sent once.
        super.onCancel(dialog);
        ((OnTextLayerCallback) requireActivity()).textChanged(editText.getText().toString());
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            // Full width over a dimmed screen, with the keyboard shown for typing.
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }
    }
}
