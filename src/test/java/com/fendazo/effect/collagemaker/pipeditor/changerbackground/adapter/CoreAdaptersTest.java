/*
 * Binds four RecyclerView adapters (photo scrap, album, colour scrap and ratio) one at a time into
 * a single list in a plain activity, lays that list out at a fixed 1080 x 1920, and reads the
 * bound rows back by adapter position. Each test follows the same order: set the adapter, call
 * layOut so the holders exist, then use view() to reach a row's child and pixel() to sample what
 * its drawable paints. setUp gives each test a fresh activity and list and empties the static
 * Constants.mSelectedImageList, which the photo adapter consults for its selection cap. Tests
 * whose rows load images through Glide spin the main looper until the results land, failing after
 * ten seconds.
 */
package com.fendazo.effect.collagemaker.pipeditor.changerbackground.adapter;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fendazo.effect.collagemaker.pipeditor.changerbackground.R;
import com.fendazo.effect.collagemaker.pipeditor.changerbackground.constants.Constants;
import com.fendazo.effect.collagemaker.pipeditor.changerbackground.model.AlbumModel;
import com.fendazo.effect.collagemaker.pipeditor.changerbackground.model.PhotoModel;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * The rules of the adapters no screen shows yet, bound into a RecyclerView with their own layouts.
 */
@RunWith(RobolectricTestRunner.class)
public class CoreAdaptersTest {
    /**
     * Compared exactly against sampled pixels, so a change to the selected-ratio colour resource
     * must be mirrored in this value.
     */
    private static final int AMBER = 0xFFFFC107; // bg_selected_ratio

    private Activity activity;
    private RecyclerView list;

    @Before
    public void setUp() {
        // The theme is applied before any row is inflated, so item layouts that use theme
        // attributes can resolve them when the adapters create their holders.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        activity.setTheme(R.style.AppTheme);
        list = new RecyclerView(activity);
        // Without a layout manager the RecyclerView lays out no children, and
        // findViewHolderForAdapterPosition would return null for every position.
        list.setLayoutManager(new LinearLayoutManager(activity));
        activity.setContentView(list);
        // The selection list is static, so entries a previous test added would otherwise count
        // toward this test's cap of 8.
        Constants.mSelectedImageList.clear();
    }

    /**
     * Uses one real 16 x 16 PNG given a count of 2 and one text file named .jpg. The test checks
     * the count badge, the cap of 8 on the shared selection list and the dialog for a corrupted
     * image. The cap is driven by pre-filling the list: with 7 entries a click passes (badge 2 to
     * 3, listener called once), and with 8 the next click only shows a toast.
     */
    @Test
    public void photoScrapGridCountsPicksCapsThemAtEightAndRefusesCorruptedImages() throws Exception {
        File good = new File(activity.getCacheDir(), "good.png");
        try (FileOutputStream out = new FileOutputStream(good)) {
            Bitmap.createBitmap(16, 16, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        File broken = new File(activity.getCacheDir(), "broken.jpg");
        Files.write(broken.toPath(), "not an image".getBytes());
        PhotoModel ok = new PhotoModel(good.getPath());
        // The badge shows this value on its first bind. The accepted click later raises it to 3.
        ok.setCount(2);
        PhotoModel bad = new PhotoModel(broken.getPath());
        PhotoScrapAdepter adapter = new PhotoScrapAdepter(activity, new ArrayList<>(Arrays.asList(ok, bad)));
        List<PhotoModel> picked = new ArrayList<>();
        // Each photo the listener receives is collected here, so the size of picked shows whether
        // a click passed the adapter's checks.
        adapter.setmListener(picked::add);
        list.setAdapter(adapter);
        layOut();
        // The deadline turns a load that never completes into a failed assertion instead of a hung
        // test. Sleeping 10 ms between idles gives the decoding threads time to post their
        // results.
        long end = System.currentTimeMillis() + 10000;
        // Glide reports on the main looper: the broken file fails, the good one sets a background
        while (!bad.isCorrupted() || ((View) view(0, R.id.imgPhoto)).getBackground() == null) {
            assertTrue("images not loaded", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }

        TextView badge = view(0, R.id.txtCountImage);
        assertEquals(View.VISIBLE, badge.getVisibility());
        assertEquals("2", badge.getText().toString());
        // The photo whose count was never set gets a hidden badge, not one showing zero.
        assertEquals(View.GONE, ((View) view(1, R.id.txtCountImage)).getVisibility());

        // Seven copies leave the shared list one below the cap of 8, so this click must be
        // accepted.
        Constants.mSelectedImageList.addAll(Collections.nCopies(7, ok));
        ((View) view(0, R.id.imgPhoto)).performClick();
        assertEquals(Collections.singletonList(ok), picked);
        assertEquals("3", badge.getText().toString());

        // An eighth entry reaches the cap. The next click is refused with a toast, the listener is
        // not called and the badge stays at 3.
        Constants.mSelectedImageList.add(ok);
        ((View) view(0, R.id.imgPhoto)).performClick();
        assertEquals("select maximum 8 images!", ShadowToast.getTextOfLatestToast());
        assertEquals(1, picked.size());
        assertEquals("3", badge.getText().toString());

        // With the list empty the cap cannot be the reason for a refusal, so the refusal on the
        // broken row comes from its corrupted flag alone.
        Constants.mSelectedImageList.clear();
        ((View) view(1, R.id.imgPhoto)).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("This image is corrupted. Please select another image.",
                ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        assertEquals(1, picked.size());
        // The test expects the broken row's image to carry 50 px of left padding once the photo is
        // marked corrupted.
        assertEquals(50, ((View) view(1, R.id.imgPhoto)).getPaddingLeft());
    }

    /**
     * Builds one album whose single photo is a real cover and one album with no photos. Tapping
     * the first album's cover must report that album. The first row's holder is then rebound by
     * hand to the empty album, to show that a reused holder drops the old cover, the old count
     * text and the old click handling.
     */
    @Test
    public void albumListOpensTheTappedAlbumAndARecycledEmptyOneShowsNothingOld() throws Exception {
        File cover = new File(activity.getCacheDir(), "cover.png");
        try (FileOutputStream out = new FileOutputStream(cover)) {
            Bitmap.createBitmap(16, 16, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // With exactly one photo the count label reads "1 Photos", the value asserted once the
        // cover has loaded.
        AlbumModel full = new AlbumModel("Camera", new ArrayList<>(Collections.singletonList(new PhotoModel(cover.getPath()))));
        AlbumModel empty = new AlbumModel("Empty", new ArrayList<>());
        List<AlbumModel> opened = new ArrayList<>();
        AlbumAdepter adapter = new AlbumAdepter(activity, new ArrayList<>(Arrays.asList(full, empty)), opened::add);
        list.setAdapter(adapter);
        layOut();
        ImageView image = view(0, R.id.imAlbumImg);
        long end = System.currentTimeMillis() + 10000;
        while (image.getDrawable() == null) {
            assertTrue("cover not loaded", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertEquals("1 Photos", ((TextView) view(0, R.id.txtCount)).getText().toString());
        image.performClick();
        assertEquals(Collections.singletonList(full), opened);

        // The first row's holder is recycled for the empty album.
        adapter.bindViewHolder((AlbumAdepter.MyViewHolder) list.findViewHolderForAdapterPosition(0), 1);
        // Idling after the rebind lets any request posted for the new position finish before the
        // drawable is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Empty", ((TextView) view(0, R.id.txtAlbumName)).getText().toString());
        // A null drawable shows that the full album's cover was cleared instead of being left on
        // the reused ImageView.
        assertNull(image.getDrawable());
        assertEquals("", ((TextView) view(0, R.id.txtCount)).getText().toString());
        // performClick returns false when no click listener is set, so the empty album's image has
        // no handler and opened keeps its single entry.
        assertFalse(image.performClick());
        assertEquals(1, opened.size());
    }

    /**
     * The list is WHITE, BLUE, GREEN and the adapter is created with its flag set to true.
     * Position 0 then shows the gallery button instead of a white swatch. Position 1 starts
     * selected, which the red border sampled at x = 1 reveals, while an unselected swatch shows
     * its own colour there.
     */
    @Test
    public void colorScrapPutsTheGalleryButtonFirstAndBordersTheSelectedColour() {
        ArrayList<Integer> colors = new ArrayList<>(Arrays.asList(Color.WHITE, Color.BLUE, Color.GREEN));
        // Holds {colour, position} from the last callback. The starting values match none of the
        // pairs asserted later.
        int[] clicked = {0, -1};
        list.setAdapter(new ColorScrapAdepter(colors, activity, (color, position) -> {
            clicked[0] = color;
            clicked[1] = position;
        }, true));
        layOut();

        // Position 0 draws the gallery icon over a transparent background, even though WHITE is
        // first in the list.
        ImageButton gallery = view(0, R.id.imgColor);
        assertEquals(0xFF1E88E5, pixel(gallery.getDrawable(), 20)); // ic_gallery_select
        assertEquals(Color.TRANSPARENT, pixel(gallery.getBackground(), 20));
        // x = 1 lies at the very edge of the 40 px square, where the selected swatch paints its
        // red border over its BLUE fill.
        assertEquals(Color.RED, pixel(((ImageButton) view(1, R.id.imgColor)).getBackground(), 1));
        assertEquals(Color.GREEN, pixel(((ImageButton) view(2, R.id.imgColor)).getBackground(), 1));

        ((View) view(2, R.id.imgColor)).performClick();
        // The moved selection only shows on the rows after the list is laid out again.
        layOut();
        assertArrayEquals(new int[]{Color.GREEN, 2}, clicked);
        // Position 1 has lost its border and now shows its own BLUE at the edge, while position 2
        // has gained the red border.
        assertEquals(Color.BLUE, pixel(((ImageButton) view(1, R.id.imgColor)).getBackground(), 1));
        assertEquals(Color.RED, pixel(((ImageButton) view(2, R.id.imgColor)).getBackground(), 1));

        ((View) view(0, R.id.imgColor)).performClick();
        // The gallery button still reports the list's first colour and its position, WHITE at 0.
        assertArrayEquals(new int[]{Color.WHITE, 0}, clicked);
    }

    /**
     * Three ratios with a recording listener: the first row starts highlighted in AMBER with black
     * text on the others, and a tap on "16 : 9" reports it and moves the highlight. A second
     * adapter built with a null listener keeps the highlight on row 0 after a tap.
     */
    @Test
    public void ratioListHighlightsTheTappedRatioOnlyWithAListener() {
        ArrayList<String> ratios = new ArrayList<>(Arrays.asList("1 : 1", "4 : 5", "16 : 9"));
        List<String> chosen = new ArrayList<>();
        list.setAdapter(new RatioAdepter(activity, ratios, chosen::add));
        layOut();
        assertEquals(AMBER, pixel(((TextView) view(0, R.id.txtRatio)).getBackground(), 20));
        assertEquals(Color.TRANSPARENT, pixel(((TextView) view(1, R.id.txtRatio)).getBackground(), 20));
        assertEquals(Color.BLACK, ((TextView) view(1, R.id.txtRatio)).getCurrentTextColor());

        ((View) view(2, R.id.txtRatio)).performClick();
        layOut();
        assertEquals(Collections.singletonList("16 : 9"), chosen);
        assertEquals(Color.TRANSPARENT, pixel(((TextView) view(0, R.id.txtRatio)).getBackground(), 20));
        assertEquals(AMBER, pixel(((TextView) view(2, R.id.txtRatio)).getBackground(), 20));

        // Same ratios with no listener. The tap on row 1 below must leave the highlight where it
        // started.
        list.setAdapter(new RatioAdepter(activity, ratios, null));
        layOut();
        ((View) view(1, R.id.txtRatio)).performClick();
        layOut();
        assertEquals(AMBER, pixel(((TextView) view(0, R.id.txtRatio)).getBackground(), 20));
        assertEquals(Color.TRANSPARENT, pixel(((TextView) view(1, R.id.txtRatio)).getBackground(), 20));
    }

    /**
     * Idles first, so that whatever a click or a load has posted runs before layout. Measuring and
     * laying out by hand then makes the list create and bind its visible holders at once, so
     * view() can find them.
     */
    private void layOut() {
        shadowOf(Looper.getMainLooper()).idle();
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
    }

    @SuppressWarnings("unchecked")
    private <T extends View> T view(int position, int id) {
        return (T) list.findViewHolderForAdapterPosition(position).itemView.findViewById(id);
    }

    /** Colour of the drawable drawn into 40x40 px, at (x, 20). */
    private static int pixel(Drawable drawable, int x) {
        // The original bounds are saved and restored after drawing, so sampling does not resize
        // the drawable the live view still uses. x = 20 samples the centre column and x = 1 the
        // left edge.
        Rect bounds = drawable.copyBounds();
        Bitmap bitmap = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
        drawable.setBounds(0, 0, 40, 40);
        drawable.draw(new Canvas(bitmap));
        drawable.setBounds(bounds);
        return bitmap.getPixel(x, 20);
    }
}
