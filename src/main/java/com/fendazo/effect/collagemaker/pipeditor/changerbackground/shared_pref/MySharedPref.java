/*
 * Wraps the private "my_pref" preferences file with fixed keys for a counter and four one-way
 * flags. Every setter writes through one shared Editor and commits synchronously before it
 * returns. Each flag setter can only move its flag away from the default, and no method here
 * resets it.
 */
package com.fendazo.effect.collagemaker.pipeditor.changerbackground.shared_pref;

import android.content.Context;
import android.content.SharedPreferences;

public class MySharedPref {

    Context mContext;

    private static final String TAG = "MySharedPref";
    SharedPreferences sharedPreferences;
    SharedPreferences.Editor editor;

    public MySharedPref(Context mContext) {
        this.mContext = mContext;
        sharedPreferences = mContext.getSharedPreferences("my_pref", Context.MODE_PRIVATE);
        editor = sharedPreferences.edit();
    }

    /**
     * commit returns whether the write succeeded, but the result is ignored here.
     */
    public void setCount(int i) {
        editor.putInt("count", i);
        editor.commit();
    }

    public int getCount() {
        // Returns 0 until setCount has been called.
        return sharedPreferences.getInt("count", 0);
    }

    public void setDoNotAsk() {
        editor.putString("do_not_ask", "do_not_ask");
        editor.commit();
    }

    public String getDoNotAsk() {
        // Returns null until setDoNotAsk has run, and the fixed marker string after that; callers
        // test for null.
        return sharedPreferences.getString("do_not_ask", null);
    }

    public void setVisitPlay() {
        editor.putString("visit_play", "visit_play");
        editor.commit();
    }

    public String getVisitPlay() {
        return sharedPreferences.getString("visit_play", null);
    }

    public void setIsFirstNotification() {
        editor.putBoolean("isfirst", false);
        editor.commit();
    }

    public boolean getIsFirstNotification() {
        // Reads true until setIsFirstNotification has run once, then false for good.
        return sharedPreferences.getBoolean("isfirst", true);
    }


    public void setFirstAlarm() {
        editor.putBoolean("isAlarmFirst", false);
        editor.commit();
    }

    public boolean getFirstAlarm() {
        // Same one-way pattern as getIsFirstNotification, but under a separate key.
        return sharedPreferences.getBoolean("isAlarmFirst", true);
    }
}
