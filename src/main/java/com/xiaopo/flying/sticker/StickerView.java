/*
 * A FrameLayout that draws its stickers over its children and, unless locked, draws the icons
 * around the current sticker (handlingSticker). Touches run a small state machine. Down picks an
 * icon of the current sticker (MODE_ICON) or the topmost sticker under the finger (MODE_DRAG), and
 * snapshots that sticker's matrix in downMatrix. Moves rebuild the matrix from the snapshot,
 * either by translating it or through icon events that may call zoomAndRotateCurrentSticker. Up
 * ends the gesture and reports a drag, click or double tap to the listener.
 */
package com.xiaopo.flying.sticker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

/**
 * Draws its stickers over its children, and around the current sticker its icons. A touch on an
 * icon of the current sticker runs the icon's event; a touch on a sticker makes it current, and
 * then a tap clicks it while a drag moves it; a touch elsewhere leaves no sticker current.
 */
public class StickerView extends FrameLayout {

  /**
   * NONE while no gesture is under way, DRAG after going down on a sticker, ICON after going down
   * on an icon of the current sticker.
   */
  private static final int MODE_NONE = 0;
  private static final int MODE_DRAG = 1;
  private static final int MODE_ICON = 2;

  /**
   * Drawing order: later stickers are drawn on top, and findSticker searches from the end so the
   * topmost wins.
   */
  private final List<Sticker> stickers = new ArrayList<>();
  private final List<BitmapStickerIcon> icons = new ArrayList<>();
  /**
   * The current sticker's matrix at touch down. Each move resets the matrix to this and applies
   * the total offset from the down point, so the result follows the whole gesture rather than
   * summing per-event steps.
   */
  private final Matrix downMatrix = new Matrix();
  /**
   * Distance in pixels a drag must exceed before the sticker starts to follow the finger.
   */
  private final int touchSlop;

  /**
   * Icons are drawn around this sticker, and replace, moveUp and zoomAndRotateCurrentSticker act
   * on it; null when none is current.
   */
  private Sticker handlingSticker;
  private BitmapStickerIcon currentIcon;
  private OnStickerOperationListener onStickerOperationListener;
  private boolean locked;
  private boolean constrained;

  private int currentMode = MODE_NONE;
  private float downX;
  private float downY;
  /**
   * Set once the drag passes touchSlop and cleared only on the next down, so the sticker keeps
   * following even if the finger comes back within the slop.
   */
  private boolean moved;
  /**
   * The sticker's centre when an icon went down; it is the pivot for zoomAndRotateCurrentSticker.
   */
  private PointF midPoint = new PointF();
  /**
   * Together with lastTapTime, it detects a second tap on the same sticker.
   */
  private Sticker lastTappedSticker;
  private long lastTapTime;

  public StickerView(Context context) {
    this(context, null);
  }

  public StickerView(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public StickerView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
  }

  @Override protected void dispatchDraw(Canvas canvas) {
    // Stickers are drawn after the children so they appear above them, and icons last so they sit
    // above every sticker.
    super.dispatchDraw(canvas);
    for (Sticker sticker : stickers) {
      sticker.draw(canvas);
    }
    if (handlingSticker != null && !locked) {
      float[] corners = handlingSticker.getMappedCorners();
      for (BitmapStickerIcon icon : icons) {
        // Icons are repositioned from the current corners on each draw, so they follow the sticker
        // as it moves or rotates.
        icon.placeOn(corners);
        icon.draw(canvas);
      }
    }
  }

  @Override public boolean onTouchEvent(MotionEvent event) {
    if (locked) {
      // While locked, neither icons nor stickers react, and the default view handling applies.
      return super.onTouchEvent(event);
    }
    switch (event.getActionMasked()) {
      case MotionEvent.ACTION_DOWN:
        onTouchDown(event);
        break;
      case MotionEvent.ACTION_MOVE:
        onTouchMove(event);
        break;
      case MotionEvent.ACTION_UP:
        onTouchUp(event);
        break;
      case MotionEvent.ACTION_CANCEL:
        // Cancel only clears gesture state; neither the icon's onActionUp nor any listener
        // callback runs.
        currentMode = MODE_NONE;
        currentIcon = null;
        break;
      default:
        break;
    }
    // Consuming every event keeps the move and up events of this gesture coming to this view.
    return true;
  }

  private void onTouchDown(MotionEvent event) {
    if (onStickerOperationListener != null) {
      onStickerOperationListener.onStickerViewTouch();
    }
    downX = event.getX();
    downY = event.getY();
    moved = false;
    currentMode = MODE_NONE;
    // Icons are checked before stickers, so an icon overlapping another sticker wins. findIcon
    // returns null without a current sticker, so handlingSticker is non-null in the icon branch.
    currentIcon = findIcon(downX, downY);
    if (currentIcon != null) {
      currentMode = MODE_ICON;
      // Snapshot and pivot are taken here for icon events that later call
      // zoomAndRotateCurrentSticker.
      downMatrix.set(handlingSticker.getMatrix());
      midPoint = handlingSticker.getMappedCenterPoint();
      if (currentIcon.getIconEvent() != null) {
        currentIcon.getIconEvent().onActionDown(this, event);
      }
    } else {
      // A down on empty space sets the current sticker to null, which hides the icons on the next
      // draw.
      handlingSticker = findSticker(downX, downY);
      if (handlingSticker != null) {
        currentMode = MODE_DRAG;
        downMatrix.set(handlingSticker.getMatrix());
        if (onStickerOperationListener != null) {
          onStickerOperationListener.onStickerTouchedDown(handlingSticker);
        }
      }
    }
    invalidate();
  }

  private void onTouchMove(MotionEvent event) {
    if (currentMode == MODE_ICON) {
      if (currentIcon.getIconEvent() != null) {
        currentIcon.getIconEvent().onActionMove(this, event);
      }
    } else if (currentMode == MODE_DRAG && handlingSticker != null) {
      float dx = event.getX() - downX;
      float dy = event.getY() - downY;
      // Example with touchSlop 8: an offset of (5, 5) is about 7.07 and is ignored; (6, 6) is
      // about 8.49 and starts the drag.
      if (!moved && Math.hypot(dx, dy) <= touchSlop) {
        return;
      }
      moved = true;
      // Reset to the snapshot, then translate by the total offset, so the sticker stays under the
      // finger relative to where it was grabbed.
      handlingSticker.getMatrix().set(downMatrix);
      handlingSticker.getMatrix().postTranslate(dx, dy);
      if (constrained) {
        constrainSticker(handlingSticker);
      }
      invalidate();
    }
  }

  private void onTouchUp(MotionEvent event) {
    if (currentMode == MODE_ICON) {
      if (currentIcon.getIconEvent() != null) {
        currentIcon.getIconEvent().onActionUp(this, event);
      }
    } else if (currentMode == MODE_DRAG && handlingSticker != null
        && onStickerOperationListener != null) {
      // Tap tracking only runs when a listener is set. A second tap on the same sticker within the
      // double-tap timeout is a double tap. lastTappedSticker is then cleared, so a third tap
      // counts as a plain click again.
      if (moved) {
        onStickerOperationListener.onStickerDragFinished(handlingSticker);
      } else if (handlingSticker == lastTappedSticker
          && event.getEventTime() - lastTapTime <= ViewConfiguration.getDoubleTapTimeout()) {
        lastTappedSticker = null;
        onStickerOperationListener.onStickerDoubleTapped(handlingSticker);
      } else {
        lastTappedSticker = handlingSticker;
        lastTapTime = event.getEventTime();
        onStickerOperationListener.onStickerClicked(handlingSticker);
      }
    }
    // Every gesture ends with the state reset, whichever branch ran.
    currentMode = MODE_NONE;
    currentIcon = null;
    invalidate();
  }

  private BitmapStickerIcon findIcon(float x, float y) {
    if (handlingSticker == null) {
      return null;
    }
    float[] corners = handlingSticker.getMappedCorners();
    for (BitmapStickerIcon icon : icons) {
      // Placed from the current corners here too, so the hit test matches the sticker's present
      // position even before the next draw.
      icon.placeOn(corners);
      // Each icon is hit inside a circle of radius size around its corner; the first in list order
      // wins.
      if (icon.contains(x, y)) {
        return icon;
      }
    }
    return null;
  }

  /**
   * The topmost sticker under the point.
   */
  private Sticker findSticker(float x, float y) {
    for (int i = stickers.size() - 1; i >= 0; i--) {
      if (stickers.get(i).contains(x, y)) {
        return stickers.get(i);
      }
    }
    return null;
  }

  /**
   * Shifts the sticker back inside the view, aligning it to the left and top edges when it is
   * larger than the view.
   */
  private void constrainSticker(Sticker sticker) {
    // Works on the upright bounding box, so a rotated sticker's box is kept inside. Example with
    // view width 100: a box from 80 to 130 gets dx -30. A box from -10 to 140 first gets dx -40,
    // which would put its left at -50, so dx becomes 10 and the box is aligned to the left edge.
    RectF bound = sticker.getMappedBound();
    float dx = 0;
    float dy = 0;
    if (bound.right > getWidth()) {
      dx = getWidth() - bound.right;
    }
    if (bound.left + dx < 0) {
      dx = -bound.left;
    }
    if (bound.bottom > getHeight()) {
      dy = getHeight() - bound.bottom;
    }
    if (bound.top + dy < 0) {
      dy = -bound.top;
    }
    sticker.getMatrix().postTranslate(dx, dy);
  }

  /**
   * Scales the current sticker by how far the touch is from its centre compared with where the
   * touch went down, and rotates it by the angle swept about that centre.
   */
  public void zoomAndRotateCurrentSticker(MotionEvent event) {
    if (handlingSticker == null) {
      return;
    }
    // Both distances are measured from the pivot saved at icon down. Example: down 50 px from the
    // centre, now 100 px gives scale 2. Down to the right of the centre, now straight below gives
    // +90 degrees, a clockwise turn since y grows downward.
    float downDistance = (float) Math.hypot(downX - midPoint.x, downY - midPoint.y);
    float distance = (float) Math.hypot(event.getX() - midPoint.x, event.getY() - midPoint.y);
    // A zero distance would make the scale divide by zero or collapse to 0, so the event is
    // skipped.
    if (downDistance == 0 || distance == 0) {
      return;
    }
    float scale = distance / downDistance;
    float rotation = (float) Math.toDegrees(
        Math.atan2(event.getY() - midPoint.y, event.getX() - midPoint.x)
            - Math.atan2(downY - midPoint.y, downX - midPoint.x));
    // Rebuilt from the snapshot each time, so scale and rotation are relative to the gesture
    // start; both use the same pivot, which keeps the centre fixed.
    handlingSticker.getMatrix().set(downMatrix);
    handlingSticker.getMatrix().postScale(scale, scale, midPoint.x, midPoint.y);
    handlingSticker.getMatrix().postRotate(rotation, midPoint.x, midPoint.y);
    invalidate();
  }

  /**
   * Adds the sticker centred in the view and makes it the current one.
   */
  public void addSticker(@NonNull Sticker sticker) {
    // Example: a 1080x1920 view and a 200x100 sticker give a translation of (440, 910). Any
    // earlier matrix of the sticker is replaced.
    sticker.getMatrix().setTranslate((getWidth() - sticker.getWidth()) / 2f,
        (getHeight() - sticker.getHeight()) / 2f);
    stickers.add(sticker);
    handlingSticker = sticker;
    if (onStickerOperationListener != null) {
      onStickerOperationListener.onStickerAdded(sticker);
    }
    invalidate();
  }

  /**
   * Puts the sticker in the current sticker's place in the drawing order and at its position;
   * does nothing when no sticker is current.
   */
  public boolean replace(Sticker sticker) {
    if (handlingSticker == null || sticker == null) {
      return false;
    }
    // The new sticker takes the old one's whole transform, so it keeps the same position, scale
    // and rotation.
    sticker.getMatrix().set(handlingSticker.getMatrix());
    // Setting at the old index keeps the drawing order.
    stickers.set(stickers.indexOf(handlingSticker), sticker);
    handlingSticker = sticker;
    invalidate();
    return true;
  }

  /**
   * Returns false and notifies nobody when the sticker is not in this view. Removing the current
   * sticker clears it, so its icons disappear.
   */
  public boolean remove(Sticker sticker) {
    if (!stickers.remove(sticker)) {
      return false;
    }
    if (handlingSticker == sticker) {
      handlingSticker = null;
    }
    if (onStickerOperationListener != null) {
      onStickerOperationListener.onStickerDeleted(sticker);
    }
    invalidate();
    return true;
  }

  /**
   * Moves the current sticker by the offset.
   */
  public void moveUp(float x, float y) {
    if (handlingSticker == null) {
      return;
    }
    // The offset is in view pixels and is applied after the existing transform; constrained is not
    // applied here.
    handlingSticker.getMatrix().postTranslate(x, y);
    invalidate();
  }

  public int getStickerCount() {
    return stickers.size();
  }

  public Sticker getCurrentSticker() {
    return handlingSticker;
  }

  public void setIcons(List<BitmapStickerIcon> icons) {
    // The given icons are copied into this view's own list, so later changes to the caller's list
    // have no effect.
    this.icons.clear();
    this.icons.addAll(icons);
    invalidate();
  }

  public void setLocked(boolean locked) {
    // Locking also hides the icons in dispatchDraw, and the sticker state is kept as is.
    this.locked = locked;
    invalidate();
  }

  /**
   * When set, dragging keeps stickers inside the view.
   */
  public void setConstrained(boolean constrained) {
    // Only the drag path checks this flag; zooming, rotating, moveUp and addSticker do not.
    this.constrained = constrained;
  }

  public void setOnStickerOperationListener(OnStickerOperationListener listener) {
    this.onStickerOperationListener = listener;
  }

  public OnStickerOperationListener getOnStickerOperationListener() {
    return onStickerOperationListener;
  }

  public interface OnStickerOperationListener {

    void onStickerAdded(@NonNull Sticker sticker);

    void onStickerClicked(@NonNull Sticker sticker);

    void onStickerDeleted(@NonNull Sticker sticker);

    void onStickerDragFinished(@NonNull Sticker sticker);

    void onStickerTouchedDown(@NonNull Sticker sticker);

    void onStickerZoomFinished(@NonNull Sticker sticker);

    void onStickerFlipped(@NonNull Sticker sticker);

    void onStickerDoubleTapped(@NonNull Sticker sticker);

    void onStickerEditClicked(@NonNull Sticker sticker);

    /**
     * Any touch going down on the view, before it is handled.
     */
    void onStickerViewTouch();
  }
}
