/*
 * Exercises StickerView and TextSticker in a 1000 x 1000 view laid out by hand, with MotionEvents
 * dispatched to it directly. The listener is a dynamic Proxy that appends each called method's
 * name to calls, so tests assert the exact order of callbacks and clear calls before the gesture
 * they check. touch sets each event's time explicitly, and those times decide whether two taps
 * count as a double tap. render draws the whole view into a bitmap for pixel checks, and
 * assertBound compares a sticker's mapped bounds.
 */
package com.xiaopo.flying.sticker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.RectF;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.view.MotionEvent;
import android.view.View;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * A 1000 x 1000 sticker view holding one 200 x 100 text sticker, which addSticker centres at
 * (400, 450)-(600, 550), driven by touches as a finger sends them.
 */
@RunWith(RobolectricTestRunner.class)
public class StickerViewTest {

  private final Context context = RuntimeEnvironment.getApplication();
  private final List<String> calls = new ArrayList<>();
  private StickerView view;
  private TextSticker sticker;

  @Before
  public void setUp() {
    // The view gets its size before addSticker in setUp, since the sticker is centred within that
    // size.
    view = new StickerView(context);
    view.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
        View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY));
    view.layout(0, 0, 1000, 1000);
    // Records the name of every listener method the view calls.
    view.setOnStickerOperationListener((StickerView.OnStickerOperationListener) Proxy.newProxyInstance(
        getClass().getClassLoader(), new Class<?>[] {StickerView.OnStickerOperationListener.class},
        (proxy, method, args) -> {
          calls.add(method.getName());
          return null;
        }));
    sticker = newSticker("Hello");
    view.addSticker(sticker);
  }

  private TextSticker newSticker(String text) {
    GradientDrawable background = new GradientDrawable();
    // The intrinsic 200 x 100 size of the drawable becomes the size of the sticker that carries
    // it.
    background.setSize(200, 100);
    TextSticker textSticker = new TextSticker(context);
    textSticker.setDrawable(background);
    textSticker.setText(text);
    return textSticker;
  }

  private void touch(int action, float x, float y, long time) {
    // Every event shares down time 0 and differs only in event time, which carries the gesture's
    // timing.
    MotionEvent event = MotionEvent.obtain(0, time, action, x, y, 0);
    view.dispatchTouchEvent(event);
    event.recycle();
  }

  private void tap(float x, float y, long time) {
    touch(MotionEvent.ACTION_DOWN, x, y, time);
    // The up comes 50 ms after the down, short enough to count as a tap.
    touch(MotionEvent.ACTION_UP, x, y, time + 50);
  }

  private void drag(float fromX, float fromY, float toX, float toY) {
    touch(MotionEvent.ACTION_DOWN, fromX, fromY, 0);
    // Two moves, through the midpoint to the target at 20 ms steps, followed by the up at 60 ms.
    touch(MotionEvent.ACTION_MOVE, (fromX + toX) / 2, (fromY + toY) / 2, 20);
    touch(MotionEvent.ACTION_MOVE, toX, toY, 40);
    touch(MotionEvent.ACTION_UP, toX, toY, 60);
  }

  private Bitmap render() {
    Bitmap bitmap = Bitmap.createBitmap(1000, 1000, Bitmap.Config.ARGB_8888);
    view.draw(new Canvas(bitmap));
    return bitmap;
  }

  /**
   * True if any pixel in the half-open box [left, right) x [top, bottom) is not fully transparent.
   */
  private static boolean hasInk(Bitmap bitmap, int left, int top, int right, int bottom) {
    for (int x = left; x < right; x++) {
      for (int y = top; y < bottom; y++) {
        if (Color.alpha(bitmap.getPixel(x, y)) > 0) {
          return true;
        }
      }
    }
    return false;
  }

  private static void assertBound(float left, float top, float right, float bottom, RectF bound) {
    // Comparing short strings makes a mismatch report both rectangles in readable form.
    assertEquals(new RectF(left, top, right, bottom).toShortString(), bound.toShortString());
  }

  @Test
  public void addedStickerIsCentredAndCurrentAndATapOnItClicksIt() {
    assertEquals(Arrays.asList("onStickerAdded"), calls);
    assertSame(sticker, view.getCurrentSticker());
    assertBound(400, 450, 600, 550, sticker.getMappedBound());

    // A touch beside the sticker leaves none current.
    tap(100, 100, 0);
    assertNull(view.getCurrentSticker());

    calls.clear();
    // Time 1000 is well apart from the earlier tap at 0, so this tap counts as a single click.
    tap(500, 500, 1000);
    assertSame(sticker, view.getCurrentSticker());
    assertEquals(Arrays.asList("onStickerViewTouch", "onStickerTouchedDown", "onStickerClicked"),
        calls);

    // A second tap soon after is a double tap, not another click.
    calls.clear();
    // Only 100 ms after the previous tap, so it is reported as a double tap.
    tap(500, 500, 1100);
    assertEquals(Arrays.asList("onStickerViewTouch", "onStickerTouchedDown",
        "onStickerDoubleTapped"), calls);
  }

  @Test
  public void dragMovesTheStickerWithoutClickingIt() {
    calls.clear();
    // Moves by (100, 40), so x 400..600 becomes 500..700 and y 450..550 becomes 490..590. No click
    // is reported.
    drag(500, 500, 600, 540);

    assertBound(500, 490, 700, 590, sticker.getMappedBound());
    assertEquals(Arrays.asList("onStickerViewTouch", "onStickerTouchedDown",
        "onStickerDragFinished"), calls);
  }

  @Test
  public void constrainedDragStopsAtTheViewEdges() {
    view.setConstrained(true);
    // Moving by (900, -800) would put the sticker at (1300, -350). When constrained it stops at
    // the right edge and the top, at x 800..1000 and y 0..100.
    drag(500, 500, 1400, -300);
    assertBound(800, 0, 1000, 100, sticker.getMappedBound());

    view.setConstrained(false);
    // Unconstrained, a move of 400 carries x 800..1000 out of the view to 1200..1400.
    drag(900, 50, 1300, 50);
    assertBound(1200, 0, 1400, 100, sticker.getMappedBound());
  }

  @Test
  public void iconsAtTheCornersRunTheirEvents() {
    // Two icons of radius 20: edit at the bottom-right corner (600, 550) and delete at the
    // top-left corner (400, 450).
    BitmapStickerIcon edit = new BitmapStickerIcon(new ColorDrawable(Color.BLUE),
        BitmapStickerIcon.RIGHT_BOTOM, 20);
    edit.setIconEvent(new EditIconEvent());
    BitmapStickerIcon delete = new BitmapStickerIcon(new ColorDrawable(Color.RED),
        BitmapStickerIcon.LEFT_TOP, 20);
    delete.setIconEvent(new DeleteIconEvent());
    view.setIcons(Arrays.asList(delete, edit));
    // The text and, at the current sticker's corners, its icons are drawn.
    Bitmap drawn = render();
    assertTrue(hasInk(drawn, 420, 470, 580, 530));
    // The sampled points lie 10 px diagonally outside each corner, within the icon's 20 px radius,
    // so they show the icon colour.
    assertEquals(Color.RED, drawn.getPixel(390, 440));
    assertEquals(Color.BLUE, drawn.getPixel(610, 560));

    calls.clear();
    // (605, 545) falls on the edit icon. The touch reports an edit click, with no touched-down
    // callback, and the sticker stays.
    tap(605, 545, 0);
    assertEquals(Arrays.asList("onStickerViewTouch", "onStickerEditClicked"), calls);
    assertEquals(1, view.getStickerCount());

    calls.clear();
    // (398, 452) falls on the delete icon, which removes the sticker and leaves none current.
    tap(398, 452, 1000);
    assertEquals(Arrays.asList("onStickerViewTouch", "onStickerDeleted"), calls);
    assertEquals(0, view.getStickerCount());
    assertNull(view.getCurrentSticker());
    // Nothing is drawn in the sticker's former area, icons included.
    assertFalse(hasInk(render(), 370, 420, 630, 580));

    // With no sticker current no icon is there: the same touch hits nothing.
    calls.clear();
    tap(398, 452, 2000);
    assertEquals(Arrays.asList("onStickerViewTouch"), calls);
  }

  @Test
  public void zoomIconScalesAndRotatesTheStickerAboutItsCentre() {
    // A single zoom icon at the bottom-right corner (600, 550), so both drags below start on it.
    BitmapStickerIcon zoom = new BitmapStickerIcon(new ColorDrawable(Color.GREEN),
        BitmapStickerIcon.RIGHT_BOTOM, 20);
    zoom.setIconEvent(new ZoomIconEvent());
    view.setIcons(Arrays.asList(zoom));

    calls.clear();
    // From the corner (600, 550) to twice its distance from the centre (500, 500).
    drag(600, 550, 700, 600);
    // Corner offset (100, 50) becomes (200, 100), a scale of 2 about the centre: 400 x 200
    // spanning 300..700 by 400..600.
    assertBound(300, 400, 700, 600, sticker.getMappedBound());
    assertEquals(Arrays.asList("onStickerViewTouch", "onStickerZoomFinished"), calls);

    // A quarter turn about the centre: the 400 x 200 sticker stands upright.
    drag(700, 600, 400, 700);
    RectF bound = sticker.getMappedBound();
    assertEquals(200, bound.width(), 0.01f);
    assertEquals(400, bound.height(), 0.01f);
    assertEquals(500, bound.centerX(), 0.01f);
    assertEquals(500, bound.centerY(), 0.01f);
    // (500, 680) lies inside the upright sticker but below the unrotated box, which ends at y 600,
    // so contains follows the rotation.
    assertTrue(sticker.contains(500, 680));
  }

  @Test
  public void moveUpShiftsTheCurrentStickerByTheOffset() {
    view.setConstrained(true);
    // The sticker moves up 140 px, from y 450 to 310, and stays inside the view. The opposite
    // offset brings it back to its centred place.
    view.moveUp(0, -140);
    assertBound(400, 310, 600, 410, sticker.getMappedBound());
    view.moveUp(0, 140);
    assertBound(400, 450, 600, 550, sticker.getMappedBound());
  }

  @Test
  public void resizeTextShrinksLongTextToFitAndGrowsShortTextBack() {
    // For the short "Hello" this text size is recorded as the largest, the value short text must
    // return to.
    sticker.resizeText();
    float largest = sticker.textPaint.getTextSize();

    StringBuilder longText = new StringBuilder();
    for (int i = 0; i < 12; i++) {
      longText.append("a long line of sticker text ");
    }
    sticker.setText(longText.toString());
    sticker.resizeText();
    assertTrue(sticker.textPaint.getTextSize() < largest);
    // The long text now fits within the sticker's height, laid out at the sticker's full width of
    // 200.
    assertTrue(sticker.staticLayout.getHeight() <= sticker.getHeight());
    assertEquals(200, sticker.staticLayout.getWidth());
    // One pixel larger would no longer fit.
    sticker.textPaint.setTextSize(sticker.textPaint.getTextSize() + 1);
    // The layout is built with the same paint and width, so the comparison isolates the effect of
    // the one-pixel increase.
    assertTrue(android.text.StaticLayout.Builder.obtain(longText, 0, longText.length(),
        sticker.textPaint, 200).build().getHeight() > sticker.getHeight());

    sticker.setText("Hi");
    sticker.resizeText();
    // Short text returns to exactly the recorded largest size, so resizeText also grows the text
    // back, not only shrinks it.
    assertEquals(largest, sticker.textPaint.getTextSize(), 0);
  }
}
