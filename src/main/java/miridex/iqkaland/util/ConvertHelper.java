package miridex.iqkaland.util;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * Unit conversions for drawing and animation sizes.
 */
public class ConvertHelper {

    /**
     * Converts density independent pixels to device pixels, e.g. 4 dp is 8 px at a density of 2.
     */
    public static float convertDpToPixel(float dp, Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        // No rounding: 3 dp at a density of 1.5 gives 4.5 px.
        return dp * metrics.density;
    }
}
