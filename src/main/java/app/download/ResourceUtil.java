/*
 * Static shortcuts that read a dimension, colour or drawable by resource ID; getColor goes through
 * the application context's resources.
 */
package app.download;

import android.content.Context;
import android.graphics.drawable.Drawable;

public class ResourceUtil {

    /**
     * Returns the size in pixels, already scaled for the display.
     */
    public static float getDimension(Context context, int id) {
        return context.getResources().getDimension(id);
    }

    public static int getColor(Context context, int id) {
        return context.getApplicationContext().getResources().getColor(id);
    }

    public static Drawable getDrawable(Context context, int id) {
        return context.getResources().getDrawable(id);
    }
}
