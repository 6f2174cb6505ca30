/*
 * Tests the saved-pictures screens against real files in the Download subfolder named
 * Share.Edit_Folder_name. MyCreationActivity lists them grouped by day, newest first, and opens
 * ViewCreationImageActivity with a 1-based position extra. That viewer pages through the same
 * files, deletes, shares and sets a wallpaper. ViewImageActivity shows the one picture named by
 * the static Constants.path, asks for a rating from the fourth opening on, and sends the user home
 * when storage permission is missing. Each test writes its own files through saved and picks
 * pictures by their modified times, so the order the screens sort by is under the test's control.
 */
package com.fendazo.effect.collagemaker.pipeditor.changerbackground.activity;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;
import org.robolectric.RuntimeEnvironment;
import androidx.viewpager.widget.ViewPager;

import com.fendazo.effect.collagemaker.pipeditor.changerbackground.R;
import com.fendazo.effect.collagemaker.pipeditor.changerbackground.constants.Constants;
import com.fendazo.effect.collagemaker.pipeditor.changerbackground.constants.Share;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.GregorianCalendar;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class CreationScreensTest {

    /**
     * The Robolectric application of the current test; intents and activities are built against
     * it.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void deviceStorage() throws Exception {
        // As on a device, the public Download folder lies under the external storage root that
        // provider_paths names; FileProvider keeps each test's roots in a static cache.
        ShadowEnvironment.setExternalStoragePublicDirectory(Environment.getExternalStorageDirectory().toPath());
        // sCache is private to FileProvider, so reflection is the only way to reach it. Clearing
        // it makes the next content URI be built from this test's storage roots rather than from a
        // root cached by an earlier test.
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
    }

    /**
     * Red shortcut for tests that only care about a picture's place in the order, not its colour.
     */
    private File saved(String name, int w, int h, int day, int hour) throws Exception {
        return saved(name, w, h, day, hour, Color.RED);
    }

    /** A saved picture of w x h pixels in one colour, last modified at the given day and hour. */
    private File saved(String name, int w, int h, int day, int hour, int colour) throws Exception {
        // This is the folder the screens read from; mkdirs is needed because each test starts with
        // fresh external storage.
        File folder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), Share.Edit_Folder_name);
        folder.mkdirs();
        File file = new File(folder, name);
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(colour);
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG keeps the single colour exact, so later pixel checks can compare it directly.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // GregorianCalendar counts months from 0. Only the order of the days and hours set here
        // matters: the screens sort and group by last-modified time.
        file.setLastModified(new GregorianCalendar(2024, 2, day, hour, 0).getTimeInMillis());
        return file;
    }

    /**
     * The position extra is 1-based over the pictures, newest first: 1 opens the newest file, 2
     * the next one.
     */
    private ViewCreationImageActivity viewCreation(int position) {
        Intent intent = new Intent(app, ViewCreationImageActivity.class).putExtra("position", position);
        return Robolectric.buildActivity(ViewCreationImageActivity.class, intent).setup().get();
    }

    /**
     * getNextStartedActivity also removes the intent it returns, so two calls in a row give two
     * different starts, or null once none is left.
     */
    private static Intent started(android.app.Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void myCreationListsNewestFirstByDayAndOpensTappedPicture() throws Exception {
        // Four files: two on day 10 at 9 and 12 o'clock, one on day 8, and a .txt file on day 11
        // that must stay out of the list even though it is the newest.
        File older = saved("b.png", 4, 4, 8, 12);
        saved("c.jpg", 4, 4, 10, 9);
        saved("a.png", 4, 4, 10, 12);
        saved("notes.txt", 4, 4, 11, 12);

        MyCreationActivity activity = Robolectric.buildActivity(MyCreationActivity.class).setup().get();
        shadowOf(getMainLooper()).idle();
        RecyclerView grid = activity.findViewById(R.id.myphotos);
        RecyclerView.Adapter<?> adapter = grid.getAdapter();
        // Two day headers plus three pictures; the text file is not counted.
        assertEquals(5, adapter.getItemCount());
        // Type 1 is a day header and type 2 a picture. Day 10 gives a header, a.png (12 o'clock),
        // then c.jpg (9 o'clock); day 8 gives a header, then b.png.
        int[] types = {1, 2, 2, 1, 2};
        for (int i = 0; i < types.length; i++) {
            assertEquals(types[i], adapter.getItemViewType(i));
        }
        // Headers use this pattern in the default locale, so the expected text is built the same
        // way.
        SimpleDateFormat day = new SimpleDateFormat("dd MMM yyyy");
        assertEquals(day.format(new GregorianCalendar(2024, 2, 10).getTime()),
                ((TextView) grid.findViewHolderForAdapterPosition(0).itemView).getText().toString());
        assertEquals(day.format(new GregorianCalendar(2024, 2, 8).getTime()),
                ((TextView) grid.findViewHolderForAdapterPosition(3).itemView).getText().toString());

        // Adapter position 4 is b.png, the third picture once headers are left out.
        grid.findViewHolderForAdapterPosition(4).itemView.findViewById(R.id.myphotos_image).performClick();
        Intent open = started(activity);
        assertEquals(ViewCreationImageActivity.class.getName(), open.getComponent().getClassName());
        // Position 3 is b.png's 1-based place among the pictures, not its adapter position, which
        // counts the headers.
        assertEquals(3, open.getIntExtra("position", 0));
        // Building the viewer from that intent shows that position 3 does lead to b.png.
        assertEquals(older.getAbsolutePath(), Robolectric.buildActivity(ViewCreationImageActivity.class, open).setup().get().url);
    }

    @Test
    public void myCreationShowsEmptyViewWithoutPictures() {
        // No saved pictures: the folder is never created by this test.
        MyCreationActivity activity = Robolectric.buildActivity(MyCreationActivity.class).setup().get();

        assertEquals(View.VISIBLE, activity.findViewById(R.id.empty_view).getVisibility());
        // INVISIBLE rather than GONE, so the list keeps its place in the layout.
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.myphotos).getVisibility());
    }

    @Test
    public void viewCreationPagesAndDeletesUntilNoneLeft() throws Exception {
        // new.png (day 10) is newer than old.png (day 9), so position 1 opens new.png on page 0.
        File newer = saved("new.png", 4, 4, 10, 12);
        File older = saved("old.png", 4, 4, 9, 12);
        ViewCreationImageActivity activity = viewCreation(1);
        assertEquals(newer.getAbsolutePath(), activity.url);

        ((ViewPager) activity.findViewById(R.id.viewpager)).setCurrentItem(1);
        // Pages are 0-based: page 1 is the second newest picture, and url follows the page that is
        // shown.
        assertEquals(older.getAbsolutePath(), activity.url);

        activity.findViewById(R.id.delete_image).performClick();
        // Deleting goes through a confirm dialog; btnOk performs the delete.
        ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.btnOk).performClick();
        assertFalse(older.exists());
        assertTrue(newer.exists());
        // The pager is rebuilt with the one file left, and url moves to it.
        assertEquals(1, ((ViewPager) activity.findViewById(R.id.viewpager)).getAdapter().getCount());
        assertEquals(newer.getAbsolutePath(), activity.url);
        // With a picture still left, the screen stays open.
        assertFalse(activity.isFinishing());

        activity.findViewById(R.id.delete_image).performClick();
        ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.btnOk).performClick();
        assertFalse(newer.exists());
        // Deleting the last picture closes the screen.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void viewCreationStaysOnTheSwipedToPageAfterADeleteOrARestart() throws Exception {
        File[] pictures = new File[4];
        for (int i = 0; i < pictures.length; i++) {
            // Picture i is modified on day 10 − i, so pictures[0] is the newest and the array
            // order is the page order.
            pictures[i] = saved(i + ".png", 4, 4, 10 - i, 12);
        }
        ActivityController<ViewCreationImageActivity> controller = Robolectric.buildActivity(ViewCreationImageActivity.class,
                new Intent(app, ViewCreationImageActivity.class).putExtra("position", 1)).setup();
        ViewCreationImageActivity activity = controller.get();
        ViewPager pager = activity.findViewById(R.id.viewpager);
        // Position 1 opens page 0; two swipes go to page 2, which is pictures[2].
        pager.setCurrentItem(1);
        pager.setCurrentItem(2);

        activity.findViewById(R.id.delete_image).performClick();
        ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.btnOk).performClick();
        // The file on screen is the one removed, not the one at the opening position.
        assertFalse(pictures[2].exists());
        pager = activity.findViewById(R.id.viewpager);
        // The pager is fetched again in case the delete replaced the view. It stays on index 2,
        // which now holds pictures[3], the picture that followed the deleted one.
        assertEquals(2, pager.getCurrentItem());
        assertEquals(pictures[3].getAbsolutePath(), activity.url);

        // Back from a share app: the reload keeps the page that was on screen.
        pager.setCurrentItem(1);
        // This runs the lifecycle a return from another app goes through, which triggers the
        // reload.
        controller.pause().stop().restart().start().resume();
        assertEquals(1, ((ViewPager) activity.findViewById(R.id.viewpager)).getCurrentItem());
        // After the reload, page 1 and url still match, so the page is restored, not reset to the
        // opening position.
        assertEquals(pictures[1].getAbsolutePath(), activity.url);
    }

    @Test
    public void viewCreationClosedBeforeItsBannerFailsAsksForNoOtherBanner() throws Exception {
        saved("new.png", 4, 4, 10, 12);
        // Only create, start and resume are run, not setup, and the screen is torn down before the
        // looper idles. So a banner failure posted during start-up arrives after destroy.
        ActivityController<ViewCreationImageActivity> controller = Robolectric.buildActivity(ViewCreationImageActivity.class,
                new Intent(app, ViewCreationImageActivity.class).putExtra("position", 1)).create().start().resume();
        ViewGroup banners = controller.get().findViewById(R.id.adll);
        controller.pause().stop().destroy();
        shadowOf(getMainLooper()).idle();
        // One child means the failure that arrived after destroy added no second banner.
        assertEquals(1, banners.getChildCount());
    }

    @Test
    public void viewCreationDrawsEachSwipedToPicture() throws Exception {
        // A distinct colour per page lets each check tell which picture a page drew.
        int[] colours = {Color.BLUE, Color.GREEN, Color.YELLOW};
        for (int i = 0; i < colours.length; i++) {
            // At 40 × 40 pixels the centre pixel lies well inside the picture.
            saved(i + ".png", 40, 40, 10 - i, 12, colours[i]);
        }
        ViewCreationImageActivity activity = viewCreation(1);
        ViewPager pager = activity.findViewById(R.id.viewpager);

        for (int page = 0; page < colours.length; page++) {
            // Jumping without smooth scrolling makes the page's left edge match the scroll offset
            // at once.
            pager.setCurrentItem(page, false);
            int drawn = 0;
            // Loading runs off the main thread, so this polls up to 200 times at 10 ms, about 2 s,
            // until the page's centre shows the expected colour.
            for (int i = 0; i < 200 && drawn != colours[page]; i++) {
                Thread.sleep(10);
                shadowOf(getMainLooper()).idle();
                // The page on screen, rendered alone: a picture drawn off its bounds leaves it blank.
                for (int c = 0; c < pager.getChildCount(); c++) {
                    View shown = pager.getChildAt(c);
                    // The pager keeps neighbouring pages as children too; the one whose left edge
                    // equals the scroll offset is the page on screen.
                    if (shown.getLeft() == pager.getScrollX()) {
                        Bitmap rendered = Bitmap.createBitmap(shown.getWidth(), shown.getHeight(), Bitmap.Config.ARGB_8888);
                        shown.draw(new Canvas(rendered));
                        // The centre pixel of the rendered page; a blank page gives 0.
                        drawn = rendered.getPixel(shown.getWidth() / 2, shown.getHeight() / 2);
                    }
                }
            }
            // Comparing hex strings makes a failure print readable colour values.
            assertEquals(Integer.toHexString(colours[page]), Integer.toHexString(drawn));
        }
    }

    @Test
    public void viewCreationSetsShownPictureAsWallpaper() throws Exception {
        // The sizes differ (30 × 20 against 20 × 40), so the wallpaper's size tells which picture
        // was used.
        saved("new.png", 30, 20, 10, 12);
        saved("old.png", 20, 40, 9, 12);
        // Position 2 opens old.png, not the newest, so the check also proves the shown page is
        // used.
        ViewCreationImageActivity activity = viewCreation(2);

        // The wallpaper button opens a dialog; btnWallpaper applies the picture.
        activity.findViewById(R.id.set_wallpaper).performClick();
        ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.btnWallpaper).performClick();

        // The shadow records the bitmap set for the system wallpaper.
        Bitmap wallpaper = shadowOf(WallpaperManager.getInstance(app)).getBitmap(WallpaperManager.FLAG_SYSTEM);
        assertEquals(20, wallpaper.getWidth());
        assertEquals(40, wallpaper.getHeight());
    }

    @Test
    public void viewCreationSharesPictureOrOpensStore() throws Exception {
        saved("new.png", 4, 4, 10, 12);
        ViewCreationImageActivity activity = viewCreation(1);
        // The expected content URI: the app's ".provider" authority, the "external_files" root
        // name, then the file's path below external storage.
        Uri picture = new Uri.Builder().scheme("content").authority(app.getPackageName() + ".provider")
                .path("external_files/" + Environment.DIRECTORY_DOWNLOADS + "/" + Share.Edit_Folder_name + "/new.png").build();

        activity.findViewById(R.id.share_more).performClick();
        // The share goes through a chooser; the send intent sits inside it as EXTRA_INTENT.
        Intent send = started(activity).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals(picture, send.getParcelableExtra(Intent.EXTRA_STREAM));

        activity.findViewById(R.id.share_whatsapp).performClick();
        // Without WhatsApp installed, the button opens its store page instead.
        assertEquals(Uri.parse("market://details?id=com.whatsapp"), started(activity).getData());

        ComponentName whatsapp = new ComponentName("com.whatsapp", "com.whatsapp.Main");
        // Registering an activity with a launcher filter makes the package manager report WhatsApp
        // as installed.
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(whatsapp);
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(whatsapp, launcher);
        activity.findViewById(R.id.share_whatsapp).performClick();
        Intent direct = started(activity);
        // Once installed, the share is aimed straight at the com.whatsapp package and carries the
        // same content URI.
        assertEquals("com.whatsapp", direct.getPackage());
        assertEquals(picture, direct.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    private ViewImageActivity viewImage(File picture) {
        // Constants.path is static and is read by ViewImageActivity; each call overwrites it, so
        // only the latest picture is shown.
        Constants.path = picture.getAbsolutePath();
        // "pipcamera" picks the layout variant checked below, with the pipcamera view visible and
        // the scrapbook view gone.
        Intent intent = new Intent(app, ViewImageActivity.class).putExtra("from", "pipcamera");
        return Robolectric.buildActivity(ViewImageActivity.class, intent).setup().get();
    }

    @Test
    public void viewImageShowsSavedPictureWithPreviewShareHomeAndBack() throws Exception {
        // Without these permissions the screen sends the user home at once, as the last test
        // shows.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        File picture = saved("saved.png", 8, 8, 10, 12);
        ViewImageActivity activity = viewImage(picture);
        ImageView fullImage = activity.findViewById(R.id.full_image);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.pipcamera).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.scrapbook).getVisibility());
        // Polls up to about 2 s for the off-thread load to put a drawable on the image.
        for (int i = 0; i < 200 && fullImage.getDrawable() == null; i++) {
            Thread.sleep(10);
            shadowOf(getMainLooper()).idle();
        }
        assertNotNull(fullImage.getDrawable());

        // The preview opens on a tap on the picture and closes on a tap, or on back.
        for (int close = 0; close < 2; close++) {
            fullImage.performClick();
            shadowOf(getMainLooper()).idle();
            // The preview is a DialogFragment added under the tag "Dialog"; its Dialog is what
            // gets shown.
            Dialog preview = ((DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("Dialog")).getDialog();
            assertTrue(preview.isShowing());
            if (close == 0) {
                preview.findViewById(R.id.iv_fullscreen).performClick();
            } else {
                // The second pass closes by back instead of a tap, so both ways of closing are
                // covered.
                preview.onBackPressed();
            }
            shadowOf(getMainLooper()).idle();
            // Closing removes the fragment itself, not just the dialog; a later tap can add it
            // again.
            assertNull(activity.getSupportFragmentManager().findFragmentByTag("Dialog"));
        }

        activity.findViewById(R.id.share_more).performClick();
        Intent send = started(activity).getParcelableExtra(Intent.EXTRA_INTENT);
        // The share text includes the app's own store link, built from its package name.
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains("details?id=" + app.getPackageName()));
        // The picture is shared as a content URI, not a file path.
        assertEquals("content", ((Uri) send.getParcelableExtra(Intent.EXTRA_STREAM)).getScheme());

        activity.findViewById(R.id.home_image).performClick();
        assertEquals(HomeActivity.class.getName(), started(activity).getComponent().getClassName());
        // Home starts HomeActivity and closes this screen.
        assertTrue(activity.isFinishing());

        // A fresh viewer, since the first one is finishing.
        ViewImageActivity again = viewImage(picture);
        again.findViewById(R.id.back_image).performClick();
        // Back starts nothing and only finishes.
        assertNull(started(again));
        assertTrue(again.isFinishing());
    }

    @Test
    public void viewImageSetsTheSavedPictureAsWallpaperAtOnce() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ViewImageActivity activity = viewImage(saved("saved.png", 30, 20, 10, 12, Color.GREEN));

        // Unlike the creations viewer, this button sets the wallpaper at once, with no dialog.
        activity.findViewById(R.id.set_wallpaper).performClick();

        Bitmap wallpaper = shadowOf(WallpaperManager.getInstance(app)).getBitmap(WallpaperManager.FLAG_SYSTEM);
        assertEquals(30, wallpaper.getWidth());
        assertEquals(20, wallpaper.getHeight());
        // (15, 10) is the centre of the 30 × 20 picture; green there shows the bitmap is the saved
        // picture, not just one of the same size.
        assertEquals(Color.GREEN, wallpaper.getPixel(15, 10));
        assertEquals("Wallpaper Set Successfully!", ShadowToast.getTextOfLatestToast());
    }

    /** Opens the viewer and waits out its 2 s; checks that it asks, then and not before, or not at all. */
    private AlertDialog openAndWait(File picture, boolean asks) {
        // The latest dialog before opening; a new prompt must show up as a different instance.
        AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
        // The clock reading before the screen is built, which is where its 2 s timer starts.
        long opened = SystemClock.uptimeMillis();
        viewImage(picture);
        // Starting the screen moves the clock a little: 2 s from the moment it was opened.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(opened + 1999 - SystemClock.uptimeMillis()));
        // At 1 ms before the 2 s, no new dialog may have appeared.
        assertSame(before, ShadowAlertDialog.getLatestAlertDialog());
        // One more second takes the clock past 2 s, when the prompt is due.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        AlertDialog shown = ShadowAlertDialog.getLatestAlertDialog();
        // asks is true only if a new dialog is showing, so both an early prompt and a missing one
        // fail.
        assertEquals(asks, shown != before && shown.isShowing());
        return shown;
    }

    private void answer(AlertDialog prompt, int button) {
        prompt.getButton(button).performClick();
        shadowOf(getMainLooper()).idle();
        assertFalse(prompt.isShowing());
    }

    @Test
    public void viewImageAsksForARatingFromTheFourthOpeningUntilRatedOrDeclined() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        File picture = saved("saved.png", 8, 8, 10, 12);
        // The first three openings count up without asking.
        for (int i = 0; i < 3; i++) {
            openAndWait(picture, false);
        }

        // Later (negative) only postpones: the next opening asks again.
        answer(openAndWait(picture, true), AlertDialog.BUTTON_NEGATIVE); // Later
        answer(openAndWait(picture, true), AlertDialog.BUTTON_NEUTRAL); // Don't Ask Again
        // Neither Later nor Don't Ask Again starts anything, such as the store.
        assertNull(shadowOf(app).getNextStartedActivity());
        // After Don't Ask Again, later openings stay quiet.
        openAndWait(picture, false);

        // Only the do-not-ask choice is taken back, to try Rate Now.
        app.getSharedPreferences("my_pref", Context.MODE_PRIVATE).edit().remove("do_not_ask").commit();
        // With the preference cleared, the prompt comes back; Rate Now (positive) opens the app's
        // store page.
        answer(openAndWait(picture, true), AlertDialog.BUTTON_POSITIVE); // Rate Now
        assertEquals(Uri.parse("market://details?id=" + app.getPackageName()), shadowOf(app).getNextStartedActivity().getData());
        // After rating, the prompt does not come back.
        openAndWait(picture, false);
    }

    @Test
    public void viewImageWithoutStorageGoesToHub() throws Exception {
        // No permissions are granted here, so the screen hands over to HomeActivity and closes
        // instead of showing the picture.
        ViewImageActivity activity = viewImage(saved("saved.png", 8, 8, 10, 12));

        assertEquals(HomeActivity.class.getName(), started(activity).getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }
}
