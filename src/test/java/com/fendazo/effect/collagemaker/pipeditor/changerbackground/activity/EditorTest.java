/*
 * Drives the picture editor, ImageEditingActivity, through its main features: opening the picture
 * named by Constants.uriPath into frame one over a blurred background, frame tiles, filters, text
 * stickers, keyboard handling, gallery replacement, saving, discarding, and the path taken without
 * storage permission. Glide decodes on its own threads, so most steps idle the main looper and
 * poll through await until the expected bitmap shows. Glide is torn down after each test, so an
 * executor one test installs does not leak into the next. Static fields the app sets, such as
 * Fragment1.image1, Fragment5.frgimg5, Constants.path and ImageEditingActivity.finalEditedImage,
 * are read directly to see what the screen did.
 */
package com.fendazo.effect.collagemaker.pipeditor.changerbackground.activity;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.SeekBar;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.load.engine.executor.GlideExecutor;
import com.fendazo.effect.collagemaker.pipeditor.changerbackground.R;
import com.fendazo.effect.collagemaker.pipeditor.changerbackground.blurry.Blurry;
import com.fendazo.effect.collagemaker.pipeditor.changerbackground.constants.Constants;
import com.fendazo.effect.collagemaker.pipeditor.changerbackground.constants.Share;
import com.fendazo.effect.collagemaker.pipeditor.changerbackground.fragment.Fragment1;
import com.fendazo.effect.collagemaker.pipeditor.changerbackground.fragment.Fragment5;
import com.fendazo.effect.collagemaker.pipeditor.changerbackground.fragment.TextEditorDialogFragment;
import com.fendazo.effect.collagemaker.pipeditor.changerbackground.utils.FontProvider;
import com.image.gallery.imagepicker.model.Image;
import com.image.gallery.imagepicker.ui.imagepicker.ImagePickerActivity;
import com.xiaopo.flying.sticker.StickerView;
import com.xiaopo.flying.sticker.TextSticker;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class EditorTest {
    /**
     * The Robolectric application; the pictures are written under its files directory.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Set by open or by a test directly; click and visible look views up in it, so they must not
     * run before it is set.
     */
    private ImageEditingActivity activity;

    /**
     * Runs before every test, so each one opens a freshly written picture even if an earlier test
     * changed Constants.uriPath.
     */
    @Before
    public void picture() throws Exception {
        // Left half red, right half blue: a blurred copy mixes the two along the seam.
        Constants.uriPath = Uri.fromFile(writePicture("picture.png", Color.RED, Color.BLUE));
    }

    @After
    public void tearDown() {
        // Clears the Glide singleton; without this, the single blocked source executor installed
        // in one test would stay in place for the next.
        Glide.tearDown();
    }

    /**
     * 240 × 160 pixels, split at x = 120, so the left quarter (x = 60) lies in the left colour and
     * the middle (x = 120) is the first column of the right one.
     */
    private File writePicture(String name, int left, int right) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(240, 160, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint();
        paint.setColor(left);
        canvas.drawRect(0, 0, 120, 160, paint);
        paint.setColor(right);
        canvas.drawRect(120, 0, 240, 160, paint);
        File file = new File(app.getFilesDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    private ImageEditingActivity open() throws Exception {
        // Permissions come first: without them the editor goes straight home, as the last test
        // checks.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        activity = Robolectric.buildActivity(ImageEditingActivity.class).setup().get();
        // Fragment1.image1 is a static view the frame fragment sets; pixel returns 0 until it
        // shows a bitmap, so this waits for the picture to load.
        await(() -> pixel(Fragment1.image1) != 0);
        return activity;
    }

    /** Idles the main looper until the condition holds (Glide decodes on its own threads). */
    private static void await(BooleanSupplier condition) throws InterruptedException {
        // Up to 1000 rounds of 10 ms, about 10 s. The final assert turns a timeout into a failure
        // instead of letting the test go on with a wrong state.
        for (int i = 0; i < 1000 && !condition.getAsBoolean(); i++) {
            shadowOf(getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue(condition.getAsBoolean());
    }

    /** The colour at the left quarter of the image's middle row, 0 while it shows no bitmap. */
    private static int pixel(ImageView view) {
        Bitmap bitmap = bitmap(view);
        // For the 240-wide test picture this samples x = 60, y = 80, inside the left half. A fully
        // transparent pixel also reads as 0.
        return bitmap == null ? 0 : bitmap.getPixel(bitmap.getWidth() / 4, bitmap.getHeight() / 2);
    }

    private static Bitmap bitmap(ImageView view) {
        Drawable drawable = view == null ? null : view.getDrawable();
        // instanceof is false for null, so a missing view or drawable gives null; a drawable that
        // is not a BitmapDrawable gives null as well.
        return drawable instanceof BitmapDrawable ? ((BitmapDrawable) drawable).getBitmap() : null;
    }

    private void click(int id) {
        activity.findViewById(id).performClick();
        // Idling runs what the click posted, such as fragment transactions, before the next check.
        shadowOf(getMainLooper()).idle();
    }

    private View visible(int id) {
        View view = activity.findViewById(id);
        assertEquals(View.VISIBLE, view.getVisibility());
        return view;
    }

    @Test
    public void opensThePictureInFrameOneOverItsBlurredCopy() throws Exception {
        open();
        assertTrue(activity.getSupportFragmentManager().findFragmentByTag("F1") instanceof Fragment1);
        // Red at the left quarter shows the picture is shown unflipped and unfiltered.
        assertEquals(Color.RED, pixel(Fragment1.image1));
        ImageView background = activity.findViewById(R.id.org_Img);
        await(() -> bitmap(background) != null);
        // The sharp background is kept so the test can see when it gets replaced.
        Bitmap sharp = bitmap(background);

        // The 400-pixel copy loads in the background; once it is in, a dialog holds the screen
        // and after four seconds the picture is replaced, blurred: the seam between red and blue
        // turns into a blend.
        await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        // Moves the looper's clock by the four seconds the dialog holds the screen.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(4));
        Bitmap blurred = bitmap(background);
        assertNotEquals(sharp, blurred);
        // The seam, pure blue in the sharp picture, now has red in it as well, so the new bitmap
        // is blurred.
        assertTrue(blended(blurred));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        // The slider's progress is the blur radius; below 2 it leaves the background alone.
        SeekBar slider = activity.seekBrightness;
        slider.setProgress(1);
        // Progress 1 is below the threshold of 2, so the very same bitmap stays in place.
        assertSame(blurred, bitmap(background));
        slider.setProgress(30);
        // Progress 30 blurs again, so the bitmap changes.
        assertNotEquals(blurred, bitmap(background));
        assertEquals(View.VISIBLE, slider.getVisibility());
    }

    /** Whether the seam between the picture's red and blue halves is a blend of both. */
    private static boolean blended(Bitmap picture) {
        // At x = width / 2 the sharp picture is blue with red 0. A blur pulls red in from the left
        // half, so both channels must pass 20; a null picture reads as 0 and counts as not
        // blended.
        int seam = picture == null ? 0 : picture.getPixel(picture.getWidth() / 2, picture.getHeight() / 2);
        return Color.red(seam) > 20 && Color.blue(seam) > 20;
    }

    @Test
    public void aCopyThatLoadsAfterTheFourSecondsIsStillBlurred() throws Exception {
        // Glide's only source thread is held, so nothing loads before the first five seconds end.
        CountDownLatch held = new CountDownLatch(1);
        // One source thread only. The task below blocks it, so every Glide load waits in the queue
        // behind it.
        GlideExecutor source = GlideExecutor.newSourceBuilder().setThreadCount(1).build();
        source.execute(() -> {
            try {
                held.await();
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        });
        // Glide is set up with this executor before the activity exists, so the editor's loads use
        // it.
        Glide.init(app, new GlideBuilder().setSourceExecutor(source));
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        activity = Robolectric.buildActivity(ImageEditingActivity.class).setup().get();
        // Five seconds pass with nothing loaded, so the four-second step runs out before the copy
        // arrives.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(5));

        // Releasing the latch frees the thread and the queued loads go ahead.
        held.countDown();
        ImageView background = activity.findViewById(R.id.org_Img);
        await(() -> bitmap(background) != null);
        Bitmap sharp = bitmap(background);
        // Each round advances one second of looper time, until the background holds a bitmap other
        // than the first sharp one.
        await(() -> {
            shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
            return bitmap(background) != sharp;
        });
        // The late copy is still shown blurred, not left sharp.
        assertTrue(blended(bitmap(background)));
    }

    @Test
    public void blurSpreadsEachPixelAsFarAsTheRadius() {
        // A 21 × 5 black strip with one white column at x = 10, so the spread of the blur can be
        // measured in pixels from it.
        Bitmap line = Bitmap.createBitmap(21, 5, Bitmap.Config.ARGB_8888);
        line.eraseColor(Color.BLACK);
        for (int y = 0; y < 5; y++) {
            line.setPixel(10, y, Color.WHITE);
        }
        ImageView view = new ImageView(app);
        Blurry.with(app).radius(4).from(line).into(view);
        Bitmap blurred = bitmap(view);
        // Blurring spreads the white, so the centre drops below full red.
        assertTrue(Color.red(blurred.getPixel(10, 2)) < 255);
        // x = 6 and x = 14 are 4 pixels from the centre, as far as radius 4 reaches, and pick up
        // some white.
        assertTrue(Color.red(blurred.getPixel(6, 2)) > 0 && Color.red(blurred.getPixel(14, 2)) > 0);
        assertEquals(Color.BLACK, blurred.getPixel(5, 2));
        // x = 5 and x = 15 are 5 pixels away and stay pure black, so the spread stops at the
        // radius exactly.
        assertEquals(Color.BLACK, blurred.getPixel(15, 2));
    }

    @Test
    public void aTileShowsItsFrameWithThePictureAndStaysMarked() throws Exception {
        open();
        // Opens the frame list, which brings the close button with it.
        click(R.id.ll_overview);
        visible(R.id.ll_bottlelist);
        visible(R.id.btnClose);
        click(R.id.imgbottle4);
        Fragment shown = activity.getSupportFragmentManager().findFragmentById(R.id.frmbottle);
        assertTrue(shown instanceof Fragment5);
        // Tile 4 shows Fragment5 under the tag "F5".
        assertEquals("F5", shown.getTag());
        // Frame five gets the same picture, red at its left quarter.
        await(() -> pixel(Fragment5.frgimg5) == Color.RED);
        // The selected tile is marked with 6 pixels of padding; the others keep 0.
        assertEquals(6, activity.findViewById(R.id.imgbottle4).getPaddingLeft());
        assertEquals(0, activity.findViewById(R.id.imgbottle).getPaddingLeft());

        click(R.id.imgbottle4);
        // A second click on the selected tile keeps the same fragment instance instead of
        // replacing it.
        assertSame(shown, activity.getSupportFragmentManager().findFragmentById(R.id.frmbottle));

        click(R.id.btnClose);
        visible(R.id.mainMenuBottom);
        assertEquals(View.GONE, activity.findViewById(R.id.ll_bottlelist).getVisibility());
        // Close hides both the list and itself and brings back the main menu.
        assertEquals(View.GONE, activity.findViewById(R.id.btnClose).getVisibility());
    }

    /** The colour the view draws at (x, y), rendered, not read from its drawable. */
    private static int drawn(View view, int x, int y) {
        // A colour filter set on the view shows only when it is drawn, so the filter checks read
        // pixels through this helper.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap.getPixel(x, y);
    }

    @Test
    public void theFilterListAppliesAnEffectToTheChosenTarget() throws Exception {
        open();
        ImageView frame = Fragment1.image1;
        ImageView background = activity.findViewById(R.id.org_Img);
        await(() -> bitmap(background) != null);
        // The left quarter of the middle row, inside the picture's red half.
        int x = frame.getWidth() / 4, y = frame.getHeight() / 2;
        int plainFrame = drawn(frame, x, y);
        int plainBackground = drawn(background, background.getWidth() / 2, background.getHeight() / 2);
        // The pixel is opaque, so the negative of each channel can be compared without any
        // blending with what lies behind.
        assertEquals(255, Color.alpha(plainFrame));

        click(R.id.ll_filter);
        visible(R.id.ll_detail);
        visible(R.id.ll_filterlist);
        assertEquals(View.GONE, activity.findViewById(R.id.ll_bottlelist).getVisibility());
        // Selects the frame as the only target.
        click(R.id.tv_effect_frame);
        assertTrue(activity.findViewById(R.id.tv_effect_frame).isSelected());
        // Effect 3 is the negative: each channel becomes 255 less itself.
        click(R.id.ef3);
        int negative = drawn(frame, x, y);
        // A tolerance of 1 allows for rounding in the colour matrix.
        assertEquals(255 - Color.red(plainFrame), Color.red(negative), 1);
        assertEquals(255 - Color.green(plainFrame), Color.green(negative), 1);
        assertEquals(255 - Color.blue(plainFrame), Color.blue(negative), 1);
        // With only the frame targeted, the background draws exactly as before.
        assertEquals(plainBackground, drawn(background, background.getWidth() / 2, background.getHeight() / 2));

        click(R.id.tv_effect_both);
        // Choosing both clears the frame-only selection.
        assertFalse(activity.findViewById(R.id.tv_effect_frame).isSelected());
        click(R.id.ef1);
        // With both targeted, effect 1 also changes the background.
        assertNotEquals(plainBackground, drawn(background, background.getWidth() / 2, background.getHeight() / 2));
        click(R.id.ef_original);
        assertEquals(plainFrame, drawn(frame, x, y));
        // The original effect brings back the exact plain colours of both.
        assertEquals(plainBackground, drawn(background, background.getWidth() / 2, background.getHeight() / 2));

        // The frames panel shows only its own list.
        click(R.id.ll_overview);
        visible(R.id.ll_bottlelist);
        // Opening the frames panel hides the filter list.
        assertEquals(View.GONE, activity.findViewById(R.id.ll_filterlist).getVisibility());
    }

    private void tap(StickerView view, TextSticker sticker) {
        // One second of looper time, so the tap is not taken as the second half of a double tap.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1)); // not a double tap
        // The centre of the sticker's bound after its matrix is applied, in the view's
        // coordinates.
        float x = sticker.getMappedBound().centerX();
        float y = sticker.getMappedBound().centerY();
        long now = SystemClock.uptimeMillis();
        // Down and up at one point, 50 ms apart: a single tap.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(getMainLooper()).idle();
    }

    private void editText(String text) {
        // The editor dialog is added under its class name as tag.
        TextEditorDialogFragment editor = (TextEditorDialogFragment) activity.getSupportFragmentManager()
                .findFragmentByTag(TextEditorDialogFragment.class.getName());
        EditText input = editor.requireView().findViewById(R.id.edit_text_input);
        // The editor always opens empty, whatever the sticker currently shows.
        assertEquals("", input.getText().toString());
        input.setText(text);
        // Done hands the text to the sticker; the idle lets the dismissal finish.
        editor.requireView().findViewById(R.id.txt_text_done).performClick();
        shadowOf(getMainLooper()).idle();
    }

    private void clickRow(int list, int position) {
        RecyclerView recycler = (RecyclerView) visible(list);
        // The holder exists only once the list is laid out. The row's first child is the view that
        // takes the click.
        View row = recycler.findViewHolderForAdapterPosition(position).itemView;
        ((ViewGroup) row).getChildAt(0).performClick();
    }

    @Test
    public void textIsAddedEditedColouredAndStyledThenMenusCloseInOrder() throws Exception {
        open();
        StickerView stickers = activity.findViewById(R.id.sticker_view);
        click(R.id.ll_text);
        visible(R.id.ll_text_sub_main);
        visible(R.id.btnClose);
        click(R.id.ll_text_color);
        // Colour needs a sticker to work on, so with none it shows a toast and leaves the colour
        // list hidden.
        assertEquals("Add/Select Text First", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, activity.findViewById(R.id.recyclerColor).getVisibility());

        click(R.id.ll_addtext);
        // Add text places one sticker with the default "Hello" and makes it current.
        assertEquals(1, stickers.getStickerCount());
        TextSticker sticker = (TextSticker) stickers.getCurrentSticker();
        assertEquals("Hello", sticker.getText());

        // Tapping the sticker opens the editor empty; an empty text falls back to "Hello".
        tap(stickers, sticker);
        // Text that is only spaces counts as empty and falls back to "Hello".
        editText("  ");
        assertEquals("Hello", sticker.getText());
        // Leaving the dialog by back hands on its text too: a blank one comes back as "Hello".
        tap(stickers, sticker);
        // While the editor is open, the sticker's own text is empty.
        assertEquals("", sticker.getText());
        ((TextEditorDialogFragment) activity.getSupportFragmentManager()
                .findFragmentByTag(TextEditorDialogFragment.class.getName())).requireDialog().onBackPressed();
        // Lets the dismissal run and pass back the blank text, which becomes "Hello" again.
        shadowOf(getMainLooper()).idle();
        assertEquals("Hello", sticker.getText());
        tap(stickers, sticker);
        editText("Summer");
        assertEquals("Summer", sticker.getText());

        click(R.id.ll_text_color);
        clickRow(R.id.recyclerColor, 2);
        // Row 2 of the colour list takes the colour string at index 2 of R.array.colors.
        assertEquals(Color.parseColor(app.getResources().getStringArray(R.array.colors)[2]), sticker.getmTextColor());
        click(R.id.back);
        visible(R.id.ll_text_sub_main);
        // Back closes only the colour list and returns to the text submenu.
        assertEquals(View.GONE, activity.findViewById(R.id.recyclerColor).getVisibility());

        click(R.id.ll_text_style);
        clickRow(R.id.recyclerText, 1);
        // Row 1 of the style list records the name at index 1 of FontProvider's list on the
        // sticker.
        assertEquals(new FontProvider(app.getResources()).getFontNames().get(1), sticker.getTypefaceString());
        click(R.id.back);
        visible(R.id.ll_text_sub_main);
        visible(R.id.btnClose);
        // A second back leaves the text menu for the main menu; menus close one level per back.
        click(R.id.back);
        visible(R.id.mainMenuBottom);
        assertEquals(View.GONE, activity.findViewById(R.id.btnClose).getVisibility());
    }

    @Test
    public void theKeyboardLiftsTheSelectedStickerAndDropsItBack() throws Exception {
        open();
        click(R.id.ll_text);
        click(R.id.ll_addtext);
        StickerView stickers = activity.findViewById(R.id.sticker_view);
        TextSticker sticker = (TextSticker) stickers.getCurrentSticker();
        float bottom = sticker.getMappedBound().bottom;
        View root = activity.findViewById(R.id.mainRoot);
        View frame = activity.findViewById(R.id.frm_Main);
        // A quarter of the bottom menu's height is part of how the screen maps the keyboard into
        // the frame.
        int menuQuarter = activity.findViewById(R.id.bottom).getHeight() / 4;
        // A keyboard reaching 60 pixels above the sticker's bottom, in the frame's coordinates.
        int keyboardTopInFrame = (int) bottom - 60;
        // Picks a keyboard height whose top lands at keyboardTopInFrame. Example: root bottom 800,
        // frame bottom 600, quarter 25, sticker bottom 300 give a top of 240 and a height of 800 −
        // 415 = 385.
        int height = root.getBottom() - (keyboardTopInFrame + root.getBottom() - menuQuarter - frame.getBottom());

        activity.onKeyboardHeightChanged(height, Configuration.ORIENTATION_PORTRAIT);
        // The keyboard placeholder view takes the reported height.
        assertEquals(height, activity.findViewById(R.id.keyboard).getHeight());
        // The sticker is lifted until its bottom is 40 pixels above the keyboard's top; in the
        // example that is 200. A tolerance of 1 pixel allows for rounding.
        assertEquals(keyboardTopInFrame - 40, sticker.getMappedBound().bottom, 1);

        activity.onKeyboardHeightChanged(0, Configuration.ORIENTATION_PORTRAIT);
        // Height 0 means the keyboard is gone, and the sticker returns to where it was.
        assertEquals(bottom, sticker.getMappedBound().bottom, 1);
    }

    @Test
    public void galleryReplacesTheFramePictureTheBackgroundOrBoth() throws Exception {
        open();
        File green = writePicture("green.png", Color.GREEN, Color.GREEN);
        ShadowActivity shadow = shadowOf(activity);
        Intent result = new Intent();
        ArrayList<Image> images = new ArrayList<>();
        images.add(new Image(green.getAbsolutePath()));
        // The result has the shape of the picker's reply: a list of Image under
        // "ImagePickerImages".
        result.putParcelableArrayListExtra("ImagePickerImages", images);

        click(R.id.ll_gallery);
        // The gallery dialog offers foreground, background and both; this picks the frame.
        ShadowDialog.getLatestDialog().findViewById(R.id.llforeground).performClick();
        ShadowActivity.IntentForResult picker = shadow.getNextStartedActivityForResult();
        // Each choice uses request code 100, so the answer is told apart by the choice made, not
        // by the code.
        assertEquals(100, picker.requestCode);
        shadow.receiveResult(picker.intent, Activity.RESULT_OK, result);
        // The frame switches from red to the green pick.
        await(() -> pixel(Fragment1.image1) == Color.GREEN);
        // The frame shows a copy kept under Download/.CropImages, which becomes the edited picture.
        assertTrue(Constants.uriPath.getPath().contains("/Download/.CropImages/"));
        assertTrue(new File(Constants.uriPath.getPath()).length() > 0);

        ImageView background = activity.findViewById(R.id.org_Img);
        Uri framePicture = Constants.uriPath;
        click(R.id.ll_gallery);
        ShadowDialog.getLatestDialog().findViewById(R.id.llbackground).performClick();
        picker = shadow.getNextStartedActivityForResult();
        assertEquals(100, picker.requestCode);
        shadow.receiveResult(picker.intent, Activity.RESULT_OK, result);
        await(() -> pixel(background) == Color.GREEN);
        // Replacing only the background leaves the edited picture, Constants.uriPath, as it was.
        assertEquals(framePicture, Constants.uriPath);

        // Both goes through the app's picker for one image too, and puts the pick in both places.
        images.set(0, new Image(writePicture("yellow.png", Color.YELLOW, Color.YELLOW).getAbsolutePath()));
        result.putParcelableArrayListExtra("ImagePickerImages", images);
        click(R.id.ll_gallery);
        // The background's blur may show its progress dialog over the gallery's.
        Dialog gallery = null;
        // Keeps the last dialog that is showing and holds the both-option view; the blur's
        // progress dialog may also be up.
        for (Dialog shown : ShadowDialog.getShownDialogs()) {
            gallery = shown.isShowing() && shown.findViewById(R.id.text2) != null ? shown : gallery;
        }
        gallery.findViewById(R.id.text2).performClick();
        picker = shadow.getNextStartedActivityForResult();
        assertEquals(100, picker.requestCode);
        assertEquals(ImagePickerActivity.class.getName(), picker.intent.getComponent().getClassName());
        // The picker is asked for exactly one image.
        assertEquals(1, picker.intent.getIntExtra("imageCount", 0));
        shadow.receiveResult(picker.intent, Activity.RESULT_OK, result);
        await(() -> pixel(Fragment1.image1) == Color.YELLOW && pixel(background) == Color.YELLOW);
        // Both places take the pick, and the edited picture becomes a new copy.
        assertNotEquals(framePicture, Constants.uriPath);
    }

    @Test
    public void savesTheTrimmedFrameAsJpegAndShowsIt() throws Exception {
        open();
        click(R.id.done);
        // Done hides itself.
        assertEquals(View.GONE, activity.findViewById(R.id.done).getVisibility());
        click(R.id.save);
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        // Save asks for confirmation first; btnSave goes ahead.
        confirm.findViewById(R.id.btnSave).performClick();
        // No ad fills: the failed load is posted, then the frame is captured and saved.
        shadowOf(getMainLooper()).idle();

        // Constants.path is set to the file just written.
        File saved = new File(Constants.path);
        assertTrue(saved.getParent().endsWith("Download/" + Share.Edit_Folder_name));
        assertTrue(saved.getName().endsWith(".jpeg"));
        byte[] bytes = Files.readAllBytes(saved.toPath());
        Bitmap jpeg = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        // The frame capture the activity keeps in a static field; the JPEG is checked against it.
        Bitmap capture = ImageEditingActivity.finalEditedImage;
        // The fitted picture leaves transparent bands above and below: the file holds the
        // bounding box of everything that is not transparent.
        int left = capture.getWidth(), top = capture.getHeight(), right = -1, bottom = -1;
        // Finds the bounding box of all non-transparent pixels in the capture, column by column.
        for (int x = 0; x < capture.getWidth(); x++) {
            for (int y = 0; y < capture.getHeight(); y++) {
                if (capture.getPixel(x, y) != Color.TRANSPARENT) {
                    left = Math.min(left, x);
                    right = Math.max(right, x);
                    top = Math.min(top, y);
                    bottom = Math.max(bottom, y);
                }
            }
        }
        // Bands on both sides, top and bottom, prove that trimming actually took place.
        assertTrue(top > 0 && bottom < capture.getHeight() - 1);
        assertEquals(right - left + 1, jpeg.getWidth());
        // The JPEG is exactly the size of the box, so nothing more and nothing less was kept.
        assertEquals(bottom - top + 1, jpeg.getHeight());
        // Samples in the frame's ring, in the framed picture and in the background.
        for (int x : new int[]{jpeg.getWidth() / 4, jpeg.getWidth() / 2 - 30, jpeg.getWidth() * 7 / 8}) {
            int y = jpeg.getHeight() / 2;
            // Adding left and top maps the JPEG's coordinates back into the capture.
            int expected = capture.getPixel(left + x, top + y);
            int actual = jpeg.getPixel(x, y);
            // Each channel may differ by less than 16, to allow for JPEG's lossy compression.
            assertTrue(Math.abs(Color.red(expected) - Color.red(actual)) < 16
                    && Math.abs(Color.green(expected) - Color.green(actual)) < 16
                    && Math.abs(Color.blue(expected) - Color.blue(actual)) < 16);
        }

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(ViewImageActivity.class.getName(), next.getComponent().getClassName());
        // After saving, the editor opens the viewer with the "pipcamera" extra.
        assertEquals("pipcamera", next.getStringExtra("from"));

        // A file where the folder should be: the write fails, the wait ends and says so.
        for (File old : saved.getParentFile().listFiles()) {
            // The folder is emptied first, or deleting it would fail.
            old.delete();
        }
        saved.getParentFile().delete();
        // An empty file now sits where the folder was, so the folder cannot be made and the write
        // fails.
        Files.write(saved.getParentFile().toPath(), new byte[0]);
        click(R.id.save);
        ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.btnSave).performClick();
        shadowOf(getMainLooper()).idle();
        // The wait dialog closes even though the save failed.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals("Image Not Saved.", ShadowToast.getTextOfLatestToast());
        // A failed save starts no viewer.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void backWithNoMenuOpenOffersDiscardWhichLeadsHome() throws Exception {
        open();
        // With no submenu open, back asks whether to discard instead of leaving at once.
        click(R.id.back);
        AlertDialog discard = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(discard.isShowing());
        discard.findViewById(R.id.btnDiscard).performClick();
        assertEquals(HomeActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // Discarding leads home and closes the editor.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void withoutStoragePermissionTheEditorHandsBackHome() {
        // No permissions are granted, so setup alone makes the editor start HomeActivity and
        // finish.
        activity = Robolectric.buildActivity(ImageEditingActivity.class).setup().get();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }
}
