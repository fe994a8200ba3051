package util;

import android.content.Context;

/**
 * Converts dp to pixels with the display density of the given context.
 */
public final class DensityUtil2 {

    private DensityUtil2() {
    }

    public static int dp2px(Context context, float dp) {
        float density = context.getResources().getDisplayMetrics().density;
        return (int) (dp * density + 0.5f);
    }

    public static int dpToPx(Context context, float dp) {
        return dp2px(context, dp);
    }
}
