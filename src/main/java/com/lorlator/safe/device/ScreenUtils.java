/*
 * Reads the default display of a WindowManager fetched under an encoded service name. Each method
 * fetches the display again, so every result reflects the rotation at the moment of the call.
 */
package com.lorlator.safe.device;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import com.lorlator.safe.core.common.text.Strings;

public final class ScreenUtils {

    private ScreenUtils() {
    }

    public static Orientation getScreenOrientation(Context context) {
        Display defaultDisplay = ((WindowManager) context.getSystemService(Strings.decode("OgVORBoz", "Ml  uDod2v  J  1a sT lNioNYu iN"))).getDefaultDisplay();
        // Equal sides count as HORIZONTAL, so a 1080x1080 display is never reported as VERTICAL.
        if (defaultDisplay.getHeight() > defaultDisplay.getWidth()) {
            return Orientation.VERTICAL;
        }
        return Orientation.HORIZONTAL;
    }

    public static int getMinScreenSize(Context context) {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        ((WindowManager) context.getSystemService(Strings.decode("OgVORBoz", "Ml  uDod2v  J  1a sT lNioNYu iN"))).getDefaultDisplay().getMetrics(displayMetrics);
        // The shorter side stays the same across rotation: 1080 for both 1080x2340 and 2340x1080.
        return Math.min(displayMetrics.heightPixels, displayMetrics.widthPixels);
    }

    public static int getScreenWidth(Context context) {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        ((WindowManager) context.getSystemService(Strings.decode("OgVORBoz", "Ml  uDod2v  J  1a sT lNioNYu iN"))).getDefaultDisplay().getMetrics(displayMetrics);
        // widthPixels follows the current orientation, so it swaps with heightPixels after the
        // device rotates.
        return displayMetrics.widthPixels;
    }

    public static int getScreenHeight(Context context) {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        ((WindowManager) context.getSystemService(Strings.decode("OgVORBoz", "Ml  uDod2v  J  1a sT lNioNYu iN"))).getDefaultDisplay().getMetrics(displayMetrics);
        return displayMetrics.heightPixels;
    }
}
