package com.xiaopo.flying.sticker;

import android.view.MotionEvent;

/**
 * What an icon of the current sticker does while it is pressed, dragged and released.
 */
public interface StickerIconEvent {

  void onActionDown(StickerView stickerView, MotionEvent event);

  void onActionMove(StickerView stickerView, MotionEvent event);

  void onActionUp(StickerView stickerView, MotionEvent event);
}
