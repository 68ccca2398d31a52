/*
 * Converts dp to pixels and reads screen measures from the context's resources; dip2px is the same
 * conversion under a second name.
 */
package app.download;

import android.content.Context;

public class DensityUtils {

    /**
     * dp to whole pixels, rounded: 48dp at density 3 gives 144px.
     */
    public static int dp2px(Context context, float dp) {
        // Adding 0.5 before the int cast rounds half up for positive values: 11dp at density 1.5
        // is 16.5, which gives 17.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int dip2px(Context context, float dp) {
        return dp2px(context, dp);
    }

    /**
     * The system status bar's height in pixels, 0 when the system names none.
     */
    public static int getStatusBarHeight(Context context) {
        // The platform dimen is looked up by name at run time; getIdentifier returns 0 for an
        // unknown name, hence the > 0 test.
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            return context.getResources().getDimensionPixelSize(resourceId);
        }
        return 0;
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
