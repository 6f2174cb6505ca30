/*
 * Loads ads with no ad service able to fill, then calls AdTemplete's two interstitial entry points
 * on a bare activity. The forward call shows a wait dialog, and once the main looper runs it
 * closes the dialog and starts the given screen. The back call finishes the activity after the
 * looper runs. Each check sits on one side of a looper idle, so the test pins down what happens
 * before the posted step runs and what happens after it.
 */
package com.fendazo.effect.collagemaker.pipeditor.changerbackground;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;

import com.fendazo.effect.collagemaker.pipeditor.changerbackground.activity.HomeActivity;
import com.fendazo.effect.collagemaker.pipeditor.changerbackground.ads.AdTemplete;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * The ad step when no ad service fills: screens take AdTemplete's path, which must not leave them
 * waiting.
 */
@RunWith(RobolectricTestRunner.class)
public class AppCoreTest {

    @Test
    public void withNoFillTheAdStepStartsTheNextScreenOrFinishes() {
        PIPCameraApplication app = PIPCameraApplication.getInstance();
        // The idle runs whatever the loads posted to the main looper, so isLoaded_admob is read
        // after the failures have arrived, not before any callback.
        app.LoadAds();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(app.isLoaded_admob());
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // With nothing loaded, the request reports false; AdTemplete below has to move on without
        // an ad.
        assertFalse(app.requestNewInterstitial(activity));

        AdTemplete.createInterstitialAd(activity, new Intent(activity, HomeActivity.class));
        Dialog wait = ShadowDialog.getLatestDialog();
        assertTrue(wait.isShowing());
        // Nothing starts while the dialog is up; the start of HomeActivity waits for the looper.
        assertNull(shadowOf(activity).peekNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(wait.isShowing());
        assertEquals(HomeActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertFalse(activity.isFinishing());

        // The back path must not finish the screen at once; finishing is posted, as the asserts
        // around the next idle show.
        AdTemplete.createInterstitialAdback(activity);
        assertFalse(activity.isFinishing());
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // The back path only finishes; it starts no screen of its own.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
