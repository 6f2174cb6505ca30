/*
 * A RoundedImage view that always measures itself as a square: it passes its width spec as the
 * height spec, so the parent's width sets both sides.
 */
package com.fendazo.effect.collagemaker.pipeditor.changerbackground.adData;

import android.content.Context;
import android.util.AttributeSet;

import com.jackandphantom.circularimageview.RoundedImage;

public class SquareLayout extends RoundedImage {
    public SquareLayout(Context context) {
        super(context);
    }

    public SquareLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SquareLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Height follows width so the view stays square
        super.onMeasure(widthMeasureSpec, widthMeasureSpec);
    }
}
