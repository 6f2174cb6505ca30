/*
 * Changes how an ImageView draws by setting a ColorMatrixColorFilter built either by m from three
 * colour rows or by saturation. The filter affects only drawing; the view's bitmap is not changed,
 * and a new filter takes the place of the old one, so effects never combine. The view's filter is
 * the only state, and an effect is fully defined by its matrix, so re-applying the same method
 * gives the same look.
 */
package com.fendazo.effect.collagemaker.pipeditor.changerbackground.effects;

import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.widget.ImageView;

/**
 * Colour effects for an ImageView: each applyEffectN sets a ColorMatrix colour filter that
 * replaces the previous one, and applyEffectNone removes it.
 */
public class Effects {

    public static void applyEffectNone(ImageView imageView) {
        imageView.clearColorFilter();
    }

    /**
     * Grayscale.
     */
    public static void applyEffect1(ImageView imageView) {
        // Saturation 0 sets all three channels to the same weighted sum of R, G and B, so every
        // pixel turns grey.
        imageView.setColorFilter(new ColorMatrixColorFilter(saturation(0)));
    }

    /**
     * Sepia.
     */
    public static void applyEffect2(ImageView imageView) {
        // White (255, 255, 255) gives about R 345 and G 307, both clamped to 255, and B 239, so
        // highlights turn cream.
        imageView.setColorFilter(new ColorMatrixColorFilter(m(0.393f, 0.769f, 0.189f, 0, 0.349f, 0.686f, 0.168f, 0, 0.272f, 0.534f, 0.131f, 0)));
    }

    /**
     * Negative.
     */
    public static void applyEffect3(ImageView imageView) {
        // Each channel becomes 255 minus itself; for example 200 becomes 55, and black becomes
        // white.
        imageView.setColorFilter(new ColorMatrixColorFilter(m(-1, 0, 0, 255, 0, -1, 0, 255, 0, 0, -1, 255)));
    }

    /**
     * Vivid: saturation doubled.
     */
    public static void applyEffect4(ImageView imageView) {
        // Channels are pushed away from their grey value and clamped to the 0 to 255 range.
        imageView.setColorFilter(new ColorMatrixColorFilter(saturation(2)));
    }

    /**
     * Muted: saturation halved.
     */
    public static void applyEffect5(ImageView imageView) {
        imageView.setColorFilter(new ColorMatrixColorFilter(saturation(0.5f)));
    }

    /**
     * Warm: more red, less blue.
     */
    public static void applyEffect6(ImageView imageView) {
        imageView.setColorFilter(new ColorMatrixColorFilter(m(1.2f, 0, 0, 0, 0, 1, 0, 0, 0, 0, 0.8f, 0)));
    }

    /**
     * Cool: less red, more blue.
     */
    public static void applyEffect7(ImageView imageView) {
        imageView.setColorFilter(new ColorMatrixColorFilter(m(0.8f, 0, 0, 0, 0, 1, 0, 0, 0, 0, 1.2f, 0)));
    }

    /**
     * Brighter.
     */
    public static void applyEffect8(ImageView imageView) {
        // Adds 40 to each channel; 230 becomes 270 and is clamped to 255, so near-white areas
        // flatten.
        imageView.setColorFilter(new ColorMatrixColorFilter(m(1, 0, 0, 40, 0, 1, 0, 40, 0, 0, 1, 40)));
    }

    /**
     * Darker.
     */
    public static void applyEffect9(ImageView imageView) {
        imageView.setColorFilter(new ColorMatrixColorFilter(m(1, 0, 0, -40, 0, 1, 0, -40, 0, 0, 1, -40)));
    }

    /**
     * More contrast.
     */
    public static void applyEffect10(ImageView imageView) {
        // Each channel is 1.5x minus 64, which keeps mid-grey 128 where it is; 100 becomes 86 and
        // 200 becomes 236.
        imageView.setColorFilter(new ColorMatrixColorFilter(m(1.5f, 0, 0, -64, 0, 1.5f, 0, -64, 0, 0, 1.5f, -64)));
    }

    /**
     * Less contrast.
     */
    public static void applyEffect11(ImageView imageView) {
        // Each channel is 0.7x plus 38, so 128 stays about 128, black rises to 38 and white drops
        // to about 217.
        imageView.setColorFilter(new ColorMatrixColorFilter(m(0.7f, 0, 0, 38, 0, 0.7f, 0, 38, 0, 0, 0.7f, 38)));
    }

    /**
     * Red channel only.
     */
    public static void applyEffect12(ImageView imageView) {
        // All rows except red are zero; for example (100, 150, 200) becomes (100, 0, 0).
        imageView.setColorFilter(new ColorMatrixColorFilter(m(1, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0)));
    }

    /**
     * Green channel only.
     */
    public static void applyEffect13(ImageView imageView) {
        imageView.setColorFilter(new ColorMatrixColorFilter(m(0, 0, 0, 0, 0, 1, 0, 0, 0, 0, 0, 0)));
    }

    /**
     * Blue channel only.
     */
    public static void applyEffect14(ImageView imageView) {
        imageView.setColorFilter(new ColorMatrixColorFilter(m(0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 1, 0)));
    }

    /**
     * Red and blue swapped.
     */
    public static void applyEffect15(ImageView imageView) {
        // Red's output reads blue and blue's output reads red, so (200, 50, 10) becomes (10, 50,
        // 200).
        imageView.setColorFilter(new ColorMatrixColorFilter(m(0, 0, 1, 0, 0, 1, 0, 0, 1, 0, 0, 0)));
    }

    /**
     * Polaroid.
     */
    public static void applyEffect16(ImageView imageView) {
        imageView.setColorFilter(new ColorMatrixColorFilter(m(1.438f, -0.062f, -0.062f, 0, -0.122f, 1.378f, -0.122f, 0, -0.016f, -0.016f, 1.483f, 0)));
    }

    /**
     * Vintage: sepia with lifted blacks.
     */
    public static void applyEffect17(ImageView imageView) {
        imageView.setColorFilter(new ColorMatrixColorFilter(m(0.3f, 0.6f, 0.15f, 40, 0.25f, 0.5f, 0.12f, 30, 0.2f, 0.4f, 0.1f, 20)));
    }

    /**
     * Black and white with high contrast.
     */
    public static void applyEffect18(ImageView imageView) {
        // Each row's factors add up to 2.0 before the offset of minus 128, so a grey of 64 becomes
        // 0 and one of 192 or more becomes 255, and only greys from 64 to 191 keep their detail.
        imageView.setColorFilter(new ColorMatrixColorFilter(m(0.6f, 1.2f, 0.2f, -128, 0.6f, 1.2f, 0.2f, -128, 0.6f, 1.2f, 0.2f, -128)));
    }

    /**
     * Purple tint.
     */
    public static void applyEffect19(ImageView imageView) {
        imageView.setColorFilter(new ColorMatrixColorFilter(m(1.1f, 0, 0, 20, 0, 0.85f, 0, 0, 0, 0, 1.2f, 30)));
    }

    /**
     * Golden.
     */
    public static void applyEffect20(ImageView imageView) {
        imageView.setColorFilter(new ColorMatrixColorFilter(m(1.1f, 0.1f, 0, 20, 0.05f, 1, 0, 10, 0, 0, 0.7f, 0)));
    }

    /**
     * Night: green monochrome.
     */
    public static void applyEffect21(ImageView imageView) {
        // Only the green row is non-zero, so white becomes (0, 255, 0).
        imageView.setColorFilter(new ColorMatrixColorFilter(m(0, 0, 0, 0, 0.3f, 0.59f, 0.11f, 0, 0, 0, 0, 0)));
    }

    /**
     * Faded: flat and slightly desaturated.
     */
    public static void applyEffect22(ImageView imageView) {
        // Each row's factors add up to 0.95 with 30 added, so black becomes 30 and white still
        // clamps to 255.
        imageView.setColorFilter(new ColorMatrixColorFilter(m(0.75f, 0.1f, 0.1f, 30, 0.1f, 0.75f, 0.1f, 30, 0.1f, 0.1f, 0.75f, 30)));
    }

    /**
     * A matrix from its colour rows (red, green, blue: three factors and an offset each); alpha
     * is kept.
     */
    private static ColorMatrix m(float rr, float rg, float rb, float ro, float gr, float gg, float gb, float go,
                                 float br, float bg, float bb, float bo) {
        // Row-major 4x5 layout: each row is one output channel, given as factors for R, G, B and A
        // followed by an offset in 0 to 255 units, and results are clamped. The zero alpha column
        // keeps alpha out of the colours.
        return new ColorMatrix(new float[]{
                rr, rg, rb, 0, ro,
                gr, gg, gb, 0, go,
                br, bg, bb, 0, bo,
                0, 0, 0, 1, 0});
    }

    /**
     * A new ColorMatrix starts as the identity, and setSaturation overwrites it; 1 leaves colours
     * unchanged and 0 gives grey.
     */
    private static ColorMatrix saturation(float saturation) {
        ColorMatrix matrix = new ColorMatrix();
        matrix.setSaturation(saturation);
        return matrix;
    }
}
