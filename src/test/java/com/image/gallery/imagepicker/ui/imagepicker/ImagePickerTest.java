/*
 * Drives the image picker from start to result under Robolectric. Files written into the emulated
 * external storage, with chosen modification times, become the folders and pictures the picker
 * lists. startPicker launches it from a Caller activity through the ImagePicker builder and builds
 * ImagePickerActivity from the captured intent. row, tag and openFolder then read the single
 * RecyclerView, whose adapter switches between folders and pictures, and deliverResult hands the
 * finished result back through a Parcel. waitFor advances the main looper in timed steps because
 * loading, list diffing and Glide post their work from other threads.
 */
package com.image.gallery.imagepicker.ui.imagepicker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;
import android.os.Looper;
import android.os.Parcel;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.image.gallery.imagepicker.R;
import com.image.gallery.imagepicker.adapter.FolderPickerAdapter;
import com.image.gallery.imagepicker.adapter.ImagePickerAdapter;
import com.image.gallery.imagepicker.model.Constant;
import com.image.gallery.imagepicker.model.Image;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.time.Duration;
import java.util.ArrayList;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class ImagePickerTest {

    /** Stands in for the editor: starts the picker as it does and records what comes back. */
    public static class Caller extends Activity {
        /**
         * Starts at -1, so a result that never arrived cannot be mistaken for request code 100.
         */
        int requestCode = -1;
        int resultCode;
        Intent data;

        @Override
        protected void onActivityResult(int requestCode, int resultCode, Intent data) {
            this.requestCode = requestCode;
            this.resultCode = resultCode;
            this.data = data;
        }
    }

    private File storage;
    private Caller caller;
    /**
     * Kept so that deliverResult can return the result against the same intent the caller started.
     */
    private ShadowActivity.IntentForResult started;
    private ImagePickerActivity picker;
    private RecyclerView list;

    @Before
    public void setUp() {
        storage = Environment.getExternalStorageDirectory();
        // Every test starts from an empty storage directory, so folder and picture counts come
        // only from the files that test writes.
        deleteChildren(storage);
    }

    @Test
    public void picksTheSwipedToPictureOfAFolder() throws Exception {
        File older = picture("Camera/a.jpg", 1000);
        File newest = picture("Camera/b.png", 3000);
        picture("Pets/c.jpeg", 2000);
        File big = new File(storage, "Pets/big.jpg");
        try (RandomAccessFile file = new RandomAccessFile(big, "rw")) {
            file.setLength(11L * 1024 * 1024); // over setMaxSize(10)
        }
        // The times of the excluded files are later than those of any listed picture, so had they
        // been listed they would have come first.
        big.setLastModified(4000);
        write("Pets/notes.txt", "not a picture", 5000);
        picture(".hidden/d.jpg", 6000);

        startPicker();
        assertTrue((picker.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);
        assertEquals("Gallery", text(picker.findViewById(R.id.text_toolbar_title)));
        assertEquals(View.VISIBLE, picker.findViewById(R.id.text_toolbar_done).getVisibility());
        waitFor(() -> list.getChildCount() == 2);
        assertEquals("Camera", text(row(0).findViewById(R.id.text_folder_name)));
        assertEquals("2 Photos", text(row(0).findViewById(R.id.text_photo_count)));
        assertEquals("Pets", text(row(1).findViewById(R.id.text_folder_name)));
        assertEquals("1 Photos", text(row(1).findViewById(R.id.text_photo_count)));

        openFolder(0, 2);
        assertEquals("Camera", text(picker.findViewById(R.id.text_toolbar_title)));
        // Row 1 is the older picture, because pictures are listed newest first, which the path
        // checked below confirms.
        row(1).performClick();
        Intent fullIntent = shadowOf(picker).getNextStartedActivity();
        assertEquals(FullImageViewActivity.class.getName(), fullIntent.getComponent().getClassName());
        // Robolectric does not launch started activities itself, so the viewer is built from the
        // captured intent.
        FullImageViewActivity full = Robolectric.buildActivity(FullImageViewActivity.class, fullIntent).setup().get();
        ViewPager pager = full.findViewById(R.id.imageViewPager);
        assertEquals(1, pager.getCurrentItem());
        assertEquals(older.getAbsolutePath(), Constant.viewImageList.get(1).getPath());
        // Swiping back to item 0 before Done makes the newest picture the one returned, not the
        // one that was tapped.
        pager.setCurrentItem(0);
        full.findViewById(R.id.imgDone).performClick();
        // Done finishes both the viewer and the picker behind it.
        assertTrue(full.isFinishing());
        assertTrue(picker.isFinishing());

        deliverResult();
        assertEquals(100, caller.requestCode);
        assertEquals(Activity.RESULT_OK, caller.resultCode);
        ArrayList<Image> images = caller.data.getParcelableArrayListExtra("ImagePickerImages");
        assertEquals(1, images.size());
        // A single image comes back, the newest file b.png, as the test expects with an image
        // count of 1.
        assertEquals(newest.getAbsolutePath(), images.get(0).getPath());
    }

    @Test
    public void backGoesFromGridToFoldersThenCancels() throws Exception {
        picture("Camera/a.jpg", 1000);
        startPicker();
        waitFor(() -> list.getChildCount() == 1);
        openFolder(0, 1);

        picker.onBackPressed();
        assertFalse(picker.isFinishing());
        waitFor(() -> list.getAdapter() instanceof FolderPickerAdapter && list.getChildCount() == 1);
        picker.onBackPressed();
        assertTrue(picker.isFinishing());

        deliverResult();
        assertEquals(100, caller.requestCode);
        assertEquals(Activity.RESULT_CANCELED, caller.resultCode);
        assertNull(caller.data);
    }

    @Test
    public void unreadablePictureShowsAsCorruptedAndDoesNotOpen() throws Exception {
        picture("Broken/good.jpg", 2000);
        write("Broken/bad.jpg", "these bytes are no picture", 1000);
        startPicker();
        waitFor(() -> list.getChildCount() == 1);
        openFolder(0, 2);
        waitFor(() -> tag(0) != null && tag(1) != null);
        assertEquals("ok", tag(0));
        assertEquals("corrupted", tag(1));

        row(1).performClick();
        assertNull(shadowOf(picker).getNextStartedActivity());
        row(0).performClick();
        assertNotNull(shadowOf(picker).getNextStartedActivity());
    }

    private void startPicker() {
        caller = Robolectric.buildActivity(Caller.class).setup().get();
        ImagePicker.with(caller)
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
        // The builder starts the picker for a result, and the request code given to it must come
        // through unchanged.
        started = shadowOf(caller).getNextStartedActivityForResult();
        assertEquals(100, started.requestCode);
        shadowOf(caller).clearNextStartedActivities(); // later checks read only what the picker starts
        // Built from the same intent the caller started, so the picker sees every option the
        // builder set.
        picker = Robolectric.buildActivity(ImagePickerActivity.class, started.intent).setup().get();
        list = picker.findViewById(R.id.recyclerView);
    }

    private void openFolder(int position, int pictures) throws InterruptedException {
        row(position).performClick();
        // Done once the list shows the picture adapter with the expected number of rows bound.
        waitFor(() -> list.getAdapter() instanceof ImagePickerAdapter && list.getChildCount() == pictures);
    }

    /** Hands the picker's result to the caller as the framework does: marshalled, with the caller's class loader. */
    private void deliverResult() {
        // Null on cancel, in which case the result is passed on as is.
        Intent result = shadowOf(picker).getResultIntent();
        if (result != null) {
            Parcel parcel = Parcel.obtain();
            result.writeToParcel(parcel, 0);
            parcel.setDataPosition(0);
            // Marshalling and unmarshalling the intent checks that the Image list survives a
            // Parcel, not just an in-memory handover.
            result = Intent.CREATOR.createFromParcel(parcel);
            parcel.recycle();
            // The parcelled Image extras are read with the caller's class loader, as they would be
            // in a real app.
            result.setExtrasClassLoader(caller.getClassLoader());
        }
        shadowOf(caller).receiveResult(started.intent, shadowOf(picker).getResultCode(), result);
    }

    private View row(int position) {
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private Object tag(int position) {
        return row(position).findViewById(R.id.image_thumbnail).getTag();
    }

    private static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    /**
     * Writes a solid 16 x 16 image, as PNG when the name ends in .png and as JPEG otherwise. The
     * modification time is set after writing, because writing resets it to the current time.
     */
    private File picture(String name, long modified) throws IOException {
        File file = new File(storage, name);
        file.getParentFile().mkdirs();
        Bitmap bitmap = Bitmap.createBitmap(16, 16, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(0xFF3366CC);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(name.endsWith(".png") ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG, 90, out);
        }
        file.setLastModified(modified);
        return file;
    }

    private void write(String name, String content, long modified) throws IOException {
        File file = new File(storage, name);
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(content.getBytes());
        }
        file.setLastModified(modified);
    }

    /**
     * Deletes depth-first so that each directory is empty before its own delete. The directory
     * passed in is kept.
     */
    private static void deleteChildren(File dir) {
        File[] children = dir.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteChildren(child);
                child.delete();
            }
        }
    }

    /** Runs the main looper while the loader's thread, the list differ and Glide finish their work. */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        // At most 500 rounds, each advancing the looper by 20 ms and sleeping 10 ms. The final
        // assertion checks once more, so a condition met on the last round still passes.
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(10);
        }
        assertTrue("timed out", done.getAsBoolean());
    }
}
