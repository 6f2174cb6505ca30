package com.fendazo.effect.collagemaker.pipeditor.changerbackground.utils;

import android.content.res.Resources;
import android.graphics.Typeface;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The fonts of the text stickers: the font files in the app's assets/fonts folder, each named by
 * its file name without the extension, in alphabetical order.
 */
public class FontProvider {
    private static final String FONTS_FOLDER = "fonts";
    private static final Map<String, Typeface> typefaces = new HashMap<>();

    private final Resources resources;
    private final List<String> fontNames = new ArrayList<>();
    private final Map<String, String> fontFiles = new HashMap<>();

    public FontProvider(Resources resources) {
        this.resources = resources;
        try {
            String[] files = resources.getAssets().list(FONTS_FOLDER);
            Arrays.sort(files);
            for (String file : files) {
                String name = file.substring(0, file.lastIndexOf('.'));
                fontNames.add(name);
                fontFiles.put(name, FONTS_FOLDER + "/" + file);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public List<String> getFontNames() {
        return fontNames;
    }

    /**
     * Loads a font once and keeps it; an unknown name gives the default typeface.
     */
    public Typeface getTypeface(String fontName) {
        String file = fontFiles.get(fontName);
        if (file == null) {
            return Typeface.DEFAULT;
        }
        Typeface typeface = typefaces.get(file);
        if (typeface == null) {
            typeface = Typeface.createFromAsset(resources.getAssets(), file);
            typefaces.put(file, typeface);
        }
        return typeface;
    }
}
