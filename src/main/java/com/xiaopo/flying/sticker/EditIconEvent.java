/*
 * Icon action that, on release, passes the view's current sticker to the operation listener's edit
 * callback when a listener is set; press and drag do nothing.
 */
package com.xiaopo.flying.sticker;

import android.view.MotionEvent;

public class EditIconEvent implements StickerIconEvent {

  @Override public void onActionUp(StickerView stickerView, MotionEvent event) {
    if (stickerView.getOnStickerOperationListener() != null) {
      stickerView.getOnStickerOperationListener().onStickerEditClicked(stickerView.getCurrentSticker());
    }
  }

  @Override public void onActionDown(StickerView stickerView, MotionEvent event) {

  }

  @Override public void onActionMove(StickerView stickerView, MotionEvent event) {

  }
}
