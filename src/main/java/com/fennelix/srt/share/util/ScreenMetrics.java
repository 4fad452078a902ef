/*
 * Derives sizes from the display metrics. It treats the longer pixel side as width and the shorter
 * side, less the status bar, as available height. `getLayoutSize` combines a size-key table with
 * `getScreenScale` to return a grid cell size.
 */
package com.fennelix.srt.share.util;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Point;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.KeyCharacterMap;
import android.view.KeyEvent;

public class ScreenMetrics {

    /**
     * Ratio of the short screen side (without status bar) to the long side, plus 0.5.
     */
    public static float getScreenScale(Context context, boolean isPortrait) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        // Orientation-independent: with a 1080x1920 display, width is 1920 and height 1080,
        // whichever way the device is held.
        int width = metrics.widthPixels < metrics.heightPixels ? metrics.heightPixels : metrics.widthPixels;
        int height = metrics.heightPixels > metrics.widthPixels ? metrics.widthPixels : metrics.heightPixels;
        height -= getStatusBarHeight(context);

        // Example: with 1080x1920 and a 72 px status bar, (1080 − 72) / 1920 = 0.525, plus 0.5
        // gives 1.025.
        return (float) height / width + 0.5f;
    }

    public static int getStatusBarHeight(Context context) {
        Resources res = context.getResources();
        // Looks up the platform `status_bar_height` dimension. It returns 0 when no such resource
        // is found.
        int stbId = res.getIdentifier("status_bar_height", "dimen", "android");

        return stbId > 0 ? res.getDimensionPixelSize(stbId) : 0;
    }

    public static Point getLayoutSize(Context context, String sizeKey) {
        float numberOfColumns = 3;
        float screenSize = 22;

        // The key picks a column count (2, 3 or 4) and a divisor for the long side (22, 18 or 14).
        // Any unmatched key, null included, falls to the last branch: 4 columns and 14.
        if ("small_short".equalsIgnoreCase(sizeKey)) {
            // 2 columns.
            numberOfColumns = 2;
        } else if ("small_medium".equalsIgnoreCase(sizeKey)) {
            // 3 columns.
        } else if ("small_long".equalsIgnoreCase(sizeKey)) {
            numberOfColumns = 4;
        } else if ("normal_short".equalsIgnoreCase(sizeKey)) {
            // 2 columns.
            numberOfColumns = 2;
            screenSize = 18;
        } else if ("normal_medium".equalsIgnoreCase(sizeKey)) {
            // 3 columns.
            screenSize = 18;
        } else if ("normal_long".equalsIgnoreCase(sizeKey)) {
            numberOfColumns = 4;
            screenSize = 18;
        } else if ("large_short".equalsIgnoreCase(sizeKey)) {
            // 2 columns.
            numberOfColumns = 2;
            screenSize = 14;
        } else if ("large_medium".equalsIgnoreCase(sizeKey)) {
            // 3 columns.
            screenSize = 14;
        } else {
            numberOfColumns = 4;
            screenSize = 14;
        }

        float scale = getScreenScale(context, true);
        Resources r = context.getResources();
        DisplayMetrics metrics = r.getDisplayMetrics();
        float deviceSize = Math.min(metrics.widthPixels / metrics.density, metrics.heightPixels / metrics.density);
        int orientedWidth = metrics.widthPixels < metrics.heightPixels ? metrics.heightPixels : metrics.widthPixels;
        // On displays whose shorter side is at least 720dp, the divisor is 18 for every key.
        if (deviceSize >= 720) {
            screenSize = 18;
        }
        // Example: on a 2000x1000 display at density 2 with no status bar, "normal_medium" gives
        // 2000 / 18 = 111.1. The scale is 1000 / 2000 + 0.5 = 1.0, so the result is `Point(333,
        // 111)`.
        screenSize = orientedWidth / screenSize;
        screenSize *= scale;

        return new Point((int) (screenSize * numberOfColumns), (int) screenSize);
    }

    public static int getRowHeight(Context context) {
        float availableHeight;
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        float height = metrics.heightPixels > metrics.widthPixels ? metrics.widthPixels : metrics.heightPixels;
        availableHeight = height - getStatusBarHeight(context);

        boolean backKey = KeyCharacterMap.deviceHasKey(KeyEvent.KEYCODE_BACK);
        boolean homeKey = KeyCharacterMap.deviceHasKey(KeyEvent.KEYCODE_HOME);
        // Only when the device has neither a hardware back nor a home key are 48dp subtracted for
        // an on-screen navigation bar.
        if (!backKey && !homeKey) {
            int navBarHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 48, metrics);
            availableHeight -= navBarHeight;
        }

        // Example: a shorter side of 1080, a 72 px status bar, density 3 and no keys give (1080 −
        // 72 − 144) / 3 = 288.
        return (int) (availableHeight / 3f);
    }
}
