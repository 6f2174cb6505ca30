package com.fendazo.effect.collagemaker.pipeditor.changerbackground.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * Image view that draws its content clipped to a rounded rectangle. The layout and frame overrides
 * only delegate to the superclass.
 */
public class RoundCornersImageView extends AppCompatImageView {
    public RoundCornersImageView(Context context) {
        super(context);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
    }



    public RoundCornersImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public RoundCornersImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected boolean setFrame(int l, int t, int r, int b) {
        return super.setFrame(l, t, r, b);
    }

    /**
     * The clip is set before super.onDraw, so the image is drawn inside the rounded shape. The
     * radius of 20 is in raw pixels, so it is not scaled by screen density. A new Path is built
     * each frame from the current width and height, so the clip follows size changes.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        final float radius = 20;
        final Path clippingPath = new Path();
        RectF rect = new RectF(0, 0, this.getWidth(), this.getHeight());
        clippingPath.addRoundRect(rect, radius, radius, Path.Direction.CW);
        canvas.clipPath(clippingPath);
        super.onDraw(canvas);
    }
}
