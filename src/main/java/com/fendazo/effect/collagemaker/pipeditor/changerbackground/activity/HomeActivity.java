/*
 * Starts the user on one of two paths. When it is created, it asks for read and write storage
 * together if either is missing. The edit button opens a single-image picker. When that picker
 * returns under request code 100, the chosen file's path becomes a file Uri in the shared
 * Constants.uriPath, and then ImageEditingActivity starts. The creations button opens
 * MyCreationActivity straight away, with no picker and no shared state.
 */
package com.fendazo.effect.collagemaker.pipeditor.changerbackground.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.fendazo.effect.collagemaker.pipeditor.changerbackground.R;
import com.fendazo.effect.collagemaker.pipeditor.changerbackground.constants.Constants;
import com.image.gallery.imagepicker.model.Image;
import com.image.gallery.imagepicker.ui.imagepicker.ImagePicker;

import java.io.File;
import java.util.ArrayList;

/**
 * The hub: picks a picture and opens the editor on it, or opens the saved pictures. Asks for the
 * storage permissions that ImageEditingActivity and ViewImageActivity require.
 */
public class HomeActivity extends AppCompatActivity {

    /**
     * Request code that tags the storage permission request; it differs from the picker's 100, so
     * the two kinds of result cannot be mixed up.
     */
    private static final int STORAGE_PERMISSION = 101;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);

        // Both permissions are requested whenever either one is missing; for example, read granted
        // but write denied still prompts for both, and when both are granted no dialog appears.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED
                || ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE}, STORAGE_PERMISSION);
        }

        findViewById(R.id.btn_edit_photo).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The same single-image picker the editor opens; its result comes back with
                // request code 100.
                ImagePicker.with(HomeActivity.this)
                        .setFolderMode(true)
                        .setFolderTitle("Gallery")
                        .setMultipleMode(false)
                        .setImageCount(1)
                        .setMaxSize(10)
                        .setBackgroundColor("#ffffff")
                        .setAlwaysShowDoneButton(true)
                        .setRequestCode(100)
                        .setKeepScreenOn(true)
                        .start();
            }
        });

        findViewById(R.id.btn_my_creation).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(HomeActivity.this, MyCreationActivity.class));
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a finished pick from the edit button's picker is handled here; a cancelled picker
        // or a result with no data leaves Constants.uriPath as it was and stays on this screen.
        if (requestCode == 100 && resultCode == RESULT_OK && data != null) {
            // The picker was limited to one image, so the first entry is the picture that was
            // picked.
            ArrayList<Image> images = data.getParcelableArrayListExtra(ImagePicker.EXTRA_IMAGES);
            // The editor loads the picture it works on from Constants.uriPath.
            Constants.uriPath = Uri.fromFile(new File(images.get(0).getPath()));
            startActivity(new Intent(HomeActivity.this, ImageEditingActivity.class));
        }
    }
}
