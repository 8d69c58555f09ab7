/*
 * Loads a font file from the app's assets and writes it, through reflection, into the named static
 * field of Typeface. Later uses of that default face then get the loaded font.
 */
package com.jaldeza.prestashopgenericapp.helpers;

import android.content.Context;
import android.graphics.Typeface;
import android.util.Log;

import java.lang.reflect.Field;

/**
 * Replaces one of Typeface's static default faces, such as "SERIF", with a font from the assets,
 * so views that use that face show the app font.
 */
public class FontOverride {

    public static void setDefaultFont(Context context, String staticTypefaceFieldName, String fontAssetName) {
        // Runs outside the try, so a missing asset throws to the caller instead of being logged.
        Typeface typeface = Typeface.createFromAsset(context.getAssets(), fontAssetName);
        try {
            Field field = Typeface.class.getDeclaredField(staticTypefaceFieldName);
            field.setAccessible(true);
            field.set(null, typeface);
        } catch (NoSuchFieldException | IllegalAccessException e) {
            Log.d("FontOverride", e.toString());
        }
    }
}
