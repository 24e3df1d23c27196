/*
 * Typefaces are cached by name plus style, e.g. "title.ttf/1", so each asset font or system family
 * is created once and then reused.
 */
package app.dialog;

import android.content.Context;
import android.graphics.Typeface;

import java.util.HashMap;

/**
 * Font files (.ttf/.otf) come from assets/fonts/; any other name is a system family.
 */
public class FontLoader {
    public static HashMap<String, Typeface> cache = new HashMap<>();

    public static Typeface load(Context context, String name, int style) {
        String key = name + "/" + style;
        Typeface typeface = cache.get(key);
        if (typeface == null) {
            // Only the extension picks the source; if createFromAsset throws, nothing is put in
            // the cache.
            if (name.endsWith(".ttf") || name.endsWith(".otf")) {
                typeface = Typeface.create(Typeface.createFromAsset(context.getAssets(), "fonts/" + name), style);
            } else {
                typeface = Typeface.create(name, style);
            }
            cache.put(key, typeface);
        }
        return typeface;
    }
}
