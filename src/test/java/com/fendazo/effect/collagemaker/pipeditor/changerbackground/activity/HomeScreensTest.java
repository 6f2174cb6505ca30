/*
 * Robolectric tests that drive the splash home screen, the hub and the reminder alarm. Each
 * splash-home test writes an optional JSON database into a per-test temporary folder and points
 * the system property "firebase.database.file" at it before building the activity. It then idles
 * the main looper so posted callbacks have run before any assertion. The hub tests check
 * permission requests, the picker round trip and navigation through the activity shadow. The
 * reminder test fires the scheduled alarm by hand and checks the resulting notification.
 */
package com.fendazo.effect.collagemaker.pipeditor.changerbackground.activity;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import org.robolectric.RuntimeEnvironment;

import com.fendazo.effect.collagemaker.pipeditor.changerbackground.R;
import com.fendazo.effect.collagemaker.pipeditor.changerbackground.constants.Constants;
import com.image.gallery.imagepicker.model.Image;
import com.image.gallery.imagepicker.ui.imagepicker.ImagePickerActivity;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class HomeScreensTest {

    /**
     * JUnit creates a fresh folder for every test and deletes it afterwards, so each test's
     * database file starts clean.
     */
    @Rule
    public TemporaryFolder temp = new TemporaryFolder();

    /**
     * The application shadow records started activities and granted permissions, which several
     * tests read back.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * The property is process-wide, so it is cleared to stop a later test from reading a path
     * inside an already deleted folder.
     */
    @After
    public void clearDatabase() {
        System.clearProperty("firebase.database.file");
    }

    /**
     * When databaseJson is null no file is written, but the property still points at the path, so
     * the activity meets a missing file.
     */
    private SplashHomeActivity splashHome(String databaseJson) throws Exception {
        File database = new File(temp.getRoot(), "database.json");
        if (databaseJson != null) {
            Files.write(database.toPath(), databaseJson.getBytes("UTF-8"));
        }
        System.setProperty("firebase.database.file", database.getAbsolutePath());
        // setup() runs create, start and resume; the idle call then drains work posted to the main
        // thread.
        SplashHomeActivity activity = Robolectric.buildActivity(SplashHomeActivity.class).setup().get();
        shadowOf(getMainLooper()).idle();
        return activity;
    }

    @Test
    public void homeShowsOtherAppsAndTheirStorePages() throws Exception {
        // Entry "b" links to this app's own store page; the expected item count of 1 means two
        // database entries yield one cell, so only "Other App" remains.
        String own = "https://play.google.com/store/apps/details?id=" + app.getPackageName();
        SplashHomeActivity activity = splashHome("{\"data_mbcp\":{"
                + "\"a\":{\"name\":\"Other App\",\"image\":\"\",\"playurl\":\"https://example.org/other\"},"
                + "\"b\":{\"name\":\"This App\",\"image\":\"\",\"playurl\":\"" + own + "\"}}}");

        // The banner never fills, so its container goes to AdTemplete's fallback.
        assertFalse(ShadowLog.getLogsForTag("AdTemplete").isEmpty());
        // Once data arrives, the spinner is hidden and the ad layout is shown.
        assertEquals(View.GONE, activity.findViewById(R.id.progressBar).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.loutad).getVisibility());
        RecyclerView grid = activity.findViewById(R.id.list_ads_app);
        assertEquals(1, grid.getAdapter().getItemCount());
        RecyclerView.ViewHolder cell = grid.findViewHolderForAdapterPosition(0);
        assertEquals("Other App", ((TextView) cell.itemView.findViewById(R.id.tv_ad_app_name)).getText().toString());

        // A click on the cell must start an ACTION_VIEW intent whose data is that entry's playurl.
        cell.itemView.performClick();
        Intent store = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals(Uri.parse("https://example.org/other"), store.getData());
    }

    @Test
    public void homeClosedBeforeTheDatabaseAnswersTakesNothingFromIt() throws Exception {
        File database = new File(temp.getRoot(), "database.json");
        Files.write(database.toPath(), "{\"data_mbcp\":{\"a\":{\"name\":\"Other App\",\"playurl\":\"https://example.org/other\"}}}".getBytes("UTF-8"));
        System.setProperty("firebase.database.file", database.getAbsolutePath());
        // adslistold is static and outlives each activity, so it is emptied first to make the
        // final emptiness check meaningful.
        SplashHomeActivity.adslistold.clear();

        // The whole lifecycle runs through destroy before the looper is idled, so any database
        // answer can only arrive after the activity is gone.
        Robolectric.buildActivity(SplashHomeActivity.class).create().start().resume().pause().stop().destroy();
        shadowOf(getMainLooper()).idle();
        assertTrue(SplashHomeActivity.adslistold.isEmpty());
    }

    @Test
    public void homeKeepsSpinnerWhenDatabaseCannotBeRead() throws Exception {
        // With no database file, the spinner stays visible and the ad layout stays hidden.
        SplashHomeActivity activity = splashHome(null);

        assertEquals(View.VISIBLE, activity.findViewById(R.id.progressBar).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.loutad).getVisibility());
    }

    @Test
    public void homeStartLeadsToHubThroughAdStep() throws Exception {
        SplashHomeActivity activity = splashHome(null);

        activity.findViewById(R.id.start).performClick();
        // Idling lets the intermediate step finish, so HomeActivity has been started before the
        // assertion runs.
        shadowOf(getMainLooper()).idle();

        assertEquals(HomeActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void homeBackAsksBeforeExit() throws Exception {
        SplashHomeActivity activity = splashHome(null);

        // The first back press only shows a confirmation dialog; the negative button dismisses it
        // and leaves the activity running.
        activity.onBackPressed();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Do You Want To Exit?", shadowOf(dialog).getMessage().toString());
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        assertFalse(activity.isFinishing());

        activity.onBackPressed();
        // A second back press shows a new dialog, and its positive button finishes the activity.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(getMainLooper()).idle();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void hubAsksForStorageAndOpensEditorOnPickedPictureOrGallery() {
        HomeActivity activity = Robolectric.buildActivity(HomeActivity.class).setup().get();
        ShadowActivity home = shadowOf(activity);

        // Without granted storage, launch requests read then write access in that order.
        assertEquals(Arrays.asList(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE),
                Arrays.asList(home.getLastRequestedPermission().requestedPermissions));

        activity.findViewById(R.id.btn_edit_photo).performClick();
        ShadowActivity.IntentForResult picker = home.getNextStartedActivityForResult();
        // The result is routed by request code 100, which receiveResult below reuses through the
        // same intent.
        assertEquals(100, picker.requestCode);
        assertEquals(ImagePickerActivity.class.getName(), picker.intent.getComponent().getClassName());
        ArrayList<Image> picked = new ArrayList<>();
        picked.add(new Image("/sdcard/DCIM/picked.jpg"));
        // The picked list is returned under the "ImagePickerImages" key; the first path becomes a
        // file Uri in the static Constants.uriPath before the editor opens.
        home.receiveResult(picker.intent, Activity.RESULT_OK, new Intent().putParcelableArrayListExtra("ImagePickerImages", picked));
        assertEquals(Uri.fromFile(new File("/sdcard/DCIM/picked.jpg")), Constants.uriPath);
        assertEquals(ImageEditingActivity.class.getName(), home.getNextStartedActivity().getComponent().getClassName());

        activity.findViewById(R.id.btn_my_creation).performClick();
        assertEquals(MyCreationActivity.class.getName(), home.getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void hubDoesNotAskWhenStorageIsGranted() {
        // Permissions are granted before the activity is built, so onCreate finds them already
        // held.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);

        HomeActivity activity = Robolectric.buildActivity(HomeActivity.class).setup().get();

        assertNull(shadowOf(activity).getLastRequestedPermission());
    }

    @Test
    public void reminderIsScheduledOnceAndOpensHub() throws Exception {
        // A launch of the splash screen is expected to schedule one alarm.
        Robolectric.buildActivity(SplashScreenActivity.class).setup();
        AlarmManager alarmManager = app.getSystemService(AlarmManager.class);
        ShadowAlarmManager.ScheduledAlarm alarm = shadowOf(alarmManager).getNextScheduledAlarm();
        assertNotNull(alarm);

        // Sending the PendingIntent stands in for the alarm firing; idling lets the receiver post
        // notification id 1, whose tap target is the hub.
        alarm.operation.send();
        shadowOf(getMainLooper()).idle();
        Notification notification = shadowOf(app.getSystemService(NotificationManager.class)).getNotification(1);
        assertTrue(notification.extras.getCharSequence(Notification.EXTRA_TITLE).toString().startsWith("Loving Your New Photos?"));
        assertEquals(HomeActivity.class.getName(), shadowOf(notification.contentIntent).getSavedIntent().getComponent().getClassName());


        // After the alarm is cancelled, a second launch must schedule nothing, which shows that
        // scheduling happens only once.
        alarmManager.cancel(alarm.operation);
        Robolectric.buildActivity(SplashScreenActivity.class).setup();
        assertNull(shadowOf(alarmManager).getNextScheduledAlarm());
    }
}
