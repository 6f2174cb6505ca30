package com.fendazo.effect.collagemaker.pipeditor.changerbackground.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import androidx.appcompat.app.AppCompatActivity;

import com.fendazo.effect.collagemaker.pipeditor.changerbackground.R;

/**
 * Shows the splash layout for 2000 ms, then hands over to SplashHomeActivity.
 */
public class SplashScreenActivity extends AppCompatActivity {

    private Handler mHandler;
    private Runnable mRunnable;
    private boolean is_pause = false;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash_screen);
        mHandler = new Handler();
        mRunnable= new Runnable() {
            @Override
            public void run() {

                // Skips the launch if the user already left during the delay.
                if (!isFinishing()) {
                    startActivity(new Intent(SplashScreenActivity.this, SplashHomeActivity.class));
                    // Finishing here means back from SplashHomeActivity does not return to the
                    // splash screen.
                    finish();
                }
            }
        };
        mHandler.postDelayed(mRunnable, 2000);

    }

}
