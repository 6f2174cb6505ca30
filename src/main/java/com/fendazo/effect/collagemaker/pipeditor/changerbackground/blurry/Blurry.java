package com.fendazo.effect.collagemaker.pipeditor.changerbackground.blurry;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

/**
 * Blurs a bitmap into an ImageView: Blurry.with(context).radius(r).from(bitmap).into(imageView).
 * The blur is a stack blur computed in Java: each pixel becomes a weighted mean of the pixels up
 * to radius away on its row and then on its column, weights falling linearly with distance.
 */
public class Blurry {

    public static Composer with(Context context) {
        return new Composer(context);
    }

    public static class Composer {
        private final Context context;
        private int radius = 25;

        private Composer(Context context) {
            this.context = context;
        }

        public Composer radius(int radius) {
            this.radius = radius;
            return this;
        }

        public BitmapComposer from(Bitmap bitmap) {
            return new BitmapComposer(context, bitmap, radius);
        }
    }

    public static class BitmapComposer {
        private final Context context;
        private final Bitmap bitmap;
        private final int radius;

        private BitmapComposer(Context context, Bitmap bitmap, int radius) {
            this.context = context;
            this.bitmap = bitmap;
            this.radius = radius;
        }

        /**
         * Sets the blurred copy as the image; the source bitmap is left unchanged. With no bitmap
         * (not loaded yet) the image view keeps what it shows.
         */
        public void into(ImageView imageView) {
            if (bitmap == null) {
                return;
            }
            imageView.setImageDrawable(new BitmapDrawable(context.getResources(), blur(bitmap, radius)));
        }
    }

    private static Bitmap blur(Bitmap source, int radius) {
        int width = source.getWidth();
        int height = source.getHeight();
        int[] pixels = new int[width * height];
        source.getPixels(pixels, 0, width, 0, 0, width, height);
        if (radius > 0) {
            int[] temp = new int[pixels.length];
            pass(pixels, temp, width, height, 1, width, radius);
            pass(temp, pixels, height, width, width, 1, radius);
        }
        return Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888);
    }

    /**
     * Blurs along one direction: lines of length count, step apart within a line and lineStep
     * apart from line to line. Pixels past the ends repeat the end pixel.
     */
    private static void pass(int[] in, int[] out, int count, int lines, int step, int lineStep, int radius) {
        int weightSum = (radius + 1) * (radius + 1);
        for (int line = 0; line < lines; line++) {
            int base = line * lineStep;
            for (int i = 0; i < count; i++) {
                int a = 0, r = 0, g = 0, b = 0;
                for (int d = -radius; d <= radius; d++) {
                    int k = Math.min(count - 1, Math.max(0, i + d));
                    int weight = radius + 1 - Math.abs(d);
                    int color = in[base + k * step];
                    a += weight * (color >>> 24);
                    r += weight * ((color >> 16) & 0xff);
                    g += weight * ((color >> 8) & 0xff);
                    b += weight * (color & 0xff);
                }
                int half = weightSum / 2;
                out[base + i * step] = ((a + half) / weightSum) << 24 | ((r + half) / weightSum) << 16
                        | ((g + half) / weightSum) << 8 | ((b + half) / weightSum);
            }
        }
    }
}
