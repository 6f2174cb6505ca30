package com.fendazo.effect.collagemaker.pipeditor.changerbackground.activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Where the exit dialog's yes leads: closes every activity of the app's task.
 */
public class ExitActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finishAffinity();
    }
}
