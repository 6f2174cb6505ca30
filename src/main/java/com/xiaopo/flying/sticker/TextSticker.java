package com.xiaopo.flying.sticker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.TypedValue;

/**
 * Text on a background drawable. The sticker has the drawable's size; resizeText picks the largest
 * text size between the minimum and maximum at which the text, wrapped to the drawable's width,
 * fits its height.
 */
public class TextSticker extends Sticker {

  private static final float MAX_TEXT_SIZE_SP = 32;
  private static final float MIN_TEXT_SIZE_SP = 6;

  final TextPaint textPaint = new TextPaint(TextPaint.ANTI_ALIAS_FLAG);
  private final float maxTextSizePixels;
  private final float minTextSizePixels;
  private final Rect realBounds = new Rect();
  private Drawable drawable;
  private String text = "";
  private Layout.Alignment alignment = Layout.Alignment.ALIGN_CENTER;
  private String typefaceString;
  private int mTextColor = Color.BLACK;
  StaticLayout staticLayout;

  public TextSticker(Context context) {
    maxTextSizePixels = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, MAX_TEXT_SIZE_SP,
        context.getResources().getDisplayMetrics());
    minTextSizePixels = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, MIN_TEXT_SIZE_SP,
        context.getResources().getDisplayMetrics());
    textPaint.setTextSize(maxTextSizePixels);
    textPaint.setColor(mTextColor);
  }

  public void setDrawable(Drawable drawable) {
    this.drawable = drawable;
    realBounds.set(0, 0, getWidth(), getHeight());
    staticLayout = null;
  }

  public void setText(String text) {
    this.text = text;
    staticLayout = null;
  }

  public String getText() {
    return text;
  }

  public void setTextColor(int color) {
    mTextColor = color;
    textPaint.setColor(color);
  }

  public int getmTextColor() {
    return mTextColor;
  }

  public void setTextAlign(Layout.Alignment alignment) {
    this.alignment = alignment;
    staticLayout = null;
  }

  public void setTypeface(Typeface typeface) {
    textPaint.setTypeface(typeface);
    staticLayout = null;
  }

  public void setTypefaceString(String typefaceString) {
    this.typefaceString = typefaceString;
  }

  public String getTypefaceString() {
    return typefaceString;
  }

  /**
   * Starts from the maximum text size and steps down one pixel at a time until the wrapped text
   * is no taller than the sticker, stopping at the minimum; so longer text shrinks and shorter
   * text grows back.
   */
  public void resizeText() {
    float size = maxTextSizePixels;
    textPaint.setTextSize(size);
    StaticLayout layout = createLayout();
    while (layout.getHeight() > getHeight() && size > minTextSizePixels) {
      size = Math.max(minTextSizePixels, size - 1);
      textPaint.setTextSize(size);
      layout = createLayout();
    }
    staticLayout = layout;
  }

  private StaticLayout createLayout() {
    return StaticLayout.Builder.obtain(text, 0, text.length(), textPaint, Math.max(getWidth(), 1))
        .setAlignment(alignment)
        .setIncludePad(true)
        .build();
  }

  @Override public void draw(Canvas canvas) {
    canvas.save();
    canvas.concat(getMatrix());
    if (drawable != null) {
      drawable.setBounds(realBounds);
      drawable.draw(canvas);
    }
    if (staticLayout == null) {
      staticLayout = createLayout();
    }
    // The text block is centred vertically in the sticker.
    canvas.translate(0, (getHeight() - staticLayout.getHeight()) / 2f);
    staticLayout.draw(canvas);
    canvas.restore();
  }

  @Override public int getWidth() {
    return drawable == null ? 0 : drawable.getIntrinsicWidth();
  }

  @Override public int getHeight() {
    return drawable == null ? 0 : drawable.getIntrinsicHeight();
  }
}
