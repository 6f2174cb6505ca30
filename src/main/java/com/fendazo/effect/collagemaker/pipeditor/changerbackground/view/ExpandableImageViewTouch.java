/*
 * Zoomable image view for use inside scrolling parents. Its touch listener decides whether the
 * parent may take over gestures. It fits images to the screen and normalises the viewport so it
 * always starts at 0,0.
 */
package com.fendazo.effect.collagemaker.pipeditor.changerbackground.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import it.sephiroth.android.library.imagezoom.ImageViewTouch;
import it.sephiroth.android.library.imagezoom.ImageViewTouchBase;

public class ExpandableImageViewTouch extends ImageViewTouch {

    public ExpandableImageViewTouch(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ExpandableImageViewTouch(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // When zoomed past 1.0, the parent, such as a pager, must not intercept, so drags
                // pan the image. At scale 1.0 or less, the parent can scroll again.
                if (getScale() > 1.0f) {

                    getParent().requestDisallowInterceptTouchEvent(true);
                } else {

                    getParent().requestDisallowInterceptTouchEvent(false);
                }
                // Returning false leaves the event unconsumed, so the view's own zoom and pan
                // handling still runs.
                return false;
            }
        });

        setDisplayType(ImageViewTouchBase.DisplayType.FIT_TO_SCREEN);
    }

    @Override
    protected void onViewPortChanged(float left, float top, float right, float bottom) {
        // Shifts the viewport to the origin but keeps its size; for example, left 10 and right 310
        // become 0 and 300.
        super.onViewPortChanged(0, 0, right - left, bottom - top);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
