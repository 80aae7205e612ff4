package core.common.util;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Helpers of the older-version views.
 */
public final class AppUtils {

    private AppUtils() {
    }

    /**
     * Converts a value in dp to whole pixels at the activity's screen density.
     */
    public static int toPixels(AppCompatActivity activity, float dp) {
        // Example: 10 dp at density 2.75 is 27.5, which rounds to 28 px.
        return Math.round(dp * activity.getResources().getDisplayMetrics().density);
    }
}
