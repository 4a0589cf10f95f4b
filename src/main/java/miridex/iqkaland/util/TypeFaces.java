package miridex.iqkaland.util;

import android.content.Context;
import android.graphics.Typeface;

import java.util.HashMap;
import java.util.Map;

/**
 * Loads fonts from the assets folder once and hands out the same Typeface for each later call.
 */
public class TypeFaces {

    // Keyed by asset path, e.g. "fonts/simple.ttf".
    private static final Map<String, Typeface> cache = new HashMap<>();

    public static Typeface getTypeFace(Context context, String assetPath) {
        // The lock makes the lookup and the put one step, so two threads asking for a new path
        // load its font only once.
        synchronized (cache) {
            Typeface typeface = cache.get(assetPath);
            if (typeface == null) {
                typeface = Typeface.createFromAsset(context.getAssets(), assetPath);
                cache.put(assetPath, typeface);
            }
            return typeface;
        }
    }
}
