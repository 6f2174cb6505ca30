/*
 * Icon event that ignores press and drag and, on release, removes the current sticker through
 * StickerView.remove.
 */
package com.xiaopo.flying.sticker;

import android.view.MotionEvent;

/**
 * Releasing the icon removes the current sticker.
 */
public class DeleteIconEvent implements StickerIconEvent {

  @Override public void onActionDown(StickerView stickerView, MotionEvent event) {

  }

  @Override public void onActionMove(StickerView stickerView, MotionEvent event) {

  }

  @Override public void onActionUp(StickerView stickerView, MotionEvent event) {
    // With no current sticker, remove gets null, finds nothing in the list and returns false.
    stickerView.remove(stickerView.getCurrentSticker());
  }
}
