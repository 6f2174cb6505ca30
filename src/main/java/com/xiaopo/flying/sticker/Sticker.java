package com.xiaopo.flying.sticker;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.RectF;

/**
 * Something drawn on a StickerView: content of getWidth() x getHeight() placed on the view by its
 * matrix.
 */
public abstract class Sticker {

  private final Matrix matrix = new Matrix();

  public Matrix getMatrix() {
    return matrix;
  }

  public abstract void draw(Canvas canvas);

  public abstract int getWidth();

  public abstract int getHeight();

  /**
   * The sticker's corners in view coordinates: left-top, right-top, left-bottom, right-bottom,
   * as x, y pairs.
   */
  float[] getMappedCorners() {
    float[] corners = {
        0, 0, getWidth(), 0, 0, getHeight(), getWidth(), getHeight()
    };
    matrix.mapPoints(corners);
    return corners;
  }

  /**
   * The smallest upright rectangle around the sticker in view coordinates.
   */
  public RectF getMappedBound() {
    RectF bound = new RectF(0, 0, getWidth(), getHeight());
    matrix.mapRect(bound);
    return bound;
  }

  PointF getMappedCenterPoint() {
    float[] center = {getWidth() / 2f, getHeight() / 2f};
    matrix.mapPoints(center);
    return new PointF(center[0], center[1]);
  }

  /**
   * Whether the view point (x, y) falls on the sticker itself, so a rotated sticker is hit only
   * inside its own outline.
   */
  public boolean contains(float x, float y) {
    Matrix inverse = new Matrix();
    if (!matrix.invert(inverse)) {
      return false;
    }
    float[] point = {x, y};
    inverse.mapPoints(point);
    return point[0] >= 0 && point[0] <= getWidth() && point[1] >= 0 && point[1] <= getHeight();
  }
}
