/*
 * Starts the app the way a launcher does: it reads the launch intent from the package manager
 * instead of naming the splash class, so the activity the manifest marks as launcher is the one
 * tested. The main looper's clock is moved in two steps around the 2 s mark: at 1.9 s nothing has
 * started, and by 2.1 s SplashHomeActivity has been started and the splash is finishing. The
 * intent the splash sent then builds the home screen, whose ads list must be on screen once the
 * looper idles.
 */
package com.fendazo.effect.collagemaker.pipeditor.changerbackground.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

/**
 * The app's start, as a launcher starts it: the activity that the manifest declares as the
 * launcher shows the splash for 2 s, then SplashHomeActivity comes on screen.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void launcherLeadsThroughTheSplashToTheHomeScreen() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // Null here would mean the manifest declares no launcher activity, and the next line would
        // throw.
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Class<? extends Activity> launcher =
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        Activity splash = Robolectric.buildActivity(launcher, launch).setup().get();

        // idleFor advances the looper's own clock, so the delay is tested without real waiting;
        // 1900 ms stays 100 ms short of the splash's 2 s.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1900));
        assertNull(shadowOf(splash).peekNextStartedActivity());

        // Another 200 ms carries the clock to 2.1 s, past the delay.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(SplashHomeActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());

        // The home screen is built from the very intent the splash started, so any extras it
        // carries reach the screen as they would on a device.
        ActivityController<SplashHomeActivity> home = Robolectric.buildActivity(SplashHomeActivity.class, next).setup();
        shadowOf(Looper.getMainLooper()).idle();
        // isShown is true only if the view and every parent are visible and attached, which is
        // stricter than reading the view's own visibility.
        assertTrue(home.get().findViewById(
                com.fendazo.effect.collagemaker.pipeditor.changerbackground.R.id.list_ads_app).isShown());
    }
}
