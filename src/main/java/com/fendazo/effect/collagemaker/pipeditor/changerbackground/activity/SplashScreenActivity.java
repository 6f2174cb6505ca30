/*
 * Runs the launch screen. On the first start it schedules a repeating broadcast to
 * NotificationBroadcast, then opens SplashHomeActivity after 2000 ms and finishes itself.
 */
package com.fendazo.effect.collagemaker.pipeditor.changerbackground.activity;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import androidx.appcompat.app.AppCompatActivity;

import com.fendazo.effect.collagemaker.pipeditor.changerbackground.R;
import com.fendazo.effect.collagemaker.pipeditor.changerbackground.notification.NotificationBroadcast;
import com.fendazo.effect.collagemaker.pipeditor.changerbackground.shared_pref.MySharedPref;

public class SplashScreenActivity extends AppCompatActivity {

    private Handler mHandler;
    private Runnable mRunnable;
    private boolean is_pause = false;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash_screen);
        // The daily reminder (NotificationBroadcast) is scheduled once, on the first start.
        MySharedPref mySharedPref = new MySharedPref(this);
        if (mySharedPref.getFirstAlarm()) {
            // Request code 0 with FLAG_UPDATE_CURRENT updates any matching PendingIntent in place.
            // RTC_WAKEUP fires the first broadcast one day from now, then repeats roughly daily at
            // inexact times.
            PendingIntent alarmIntent = PendingIntent.getBroadcast(this, 0, new Intent(this, NotificationBroadcast.class), PendingIntent.FLAG_UPDATE_CURRENT);
            ((AlarmManager) getSystemService(ALARM_SERVICE)).setInexactRepeating(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + AlarmManager.INTERVAL_DAY, AlarmManager.INTERVAL_DAY, alarmIntent);
            // The flag is written only after scheduling, so every later start skips this block.
            mySharedPref.setFirstAlarm();
        }
        mHandler = new Handler();
        mRunnable= new Runnable() {
            @Override
            public void run() {

                // Skips the launch if the user left during the delay. finish keeps the splash out
                // of the back stack.
                if (!isFinishing()) {
                    startActivity(new Intent(SplashScreenActivity.this, SplashHomeActivity.class));
                    finish();
                }
            }
        };
        mHandler.postDelayed(mRunnable, 2000);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A screen destroyed during the delay (a rotation, say) leaves the launch to its successor.
        mHandler.removeCallbacks(mRunnable);
    }

}
