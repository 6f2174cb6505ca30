package com.xiaopo.flying.sticker;

import android.graphics.Canvas;
import android.graphics.drawable.Drawable;

/**
 * An icon drawn, centred on one corner of the current sticker, as a square of twice the given size
 * (the size is its radius); touching it runs its event.
 */
public class BitmapStickerIcon {

  public static final int LEFT_TOP = 0;
  public static final int RIGHT_BOTOM = 3;

  private final Drawable drawable;
  private final int gravity;
  private final float size;
  private StickerIconEvent iconEvent;
  private float x;
  private float y;

  public BitmapStickerIcon(Drawable drawable, int gravity, float size) {
    this.drawable = drawable;
    this.gravity = gravity;
    this.size = size;
  }

  public void setIconEvent(StickerIconEvent iconEvent) {
    this.iconEvent = iconEvent;
  }

  public StickerIconEvent getIconEvent() {
    return iconEvent;
  }

  /**
   * Centres the icon on its corner of the sticker, given as getMappedCorners() lists them.
   */
  void placeOn(float[] corners) {
    int index = gravity == RIGHT_BOTOM ? 6 : 0;
    x = corners[index];
    y = corners[index + 1];
  }

  void draw(Canvas canvas) {
    if (drawable == null) {
      return;
    }
    drawable.setBounds(Math.round(x - size), Math.round(y - size), Math.round(x + size),
        Math.round(y + size));
    drawable.draw(canvas);
  }

  boolean contains(float touchX, float touchY) {
    float dx = touchX - x;
    float dy = touchY - y;
    return dx * dx + dy * dy <= size * size;
  }
}
