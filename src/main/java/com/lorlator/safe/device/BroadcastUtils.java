/*
 * Static helpers that build a broadcast Intent with an encoded action and send it through the
 * given Context. The name and a nested Intent go in under encoded extra keys, and the second form
 * also adds a Bitmap and a boolean set to false.
 */
package com.lorlator.safe.device;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;

import com.lorlator.safe.core.common.text.Strings;

public final class BroadcastUtils {

    private BroadcastUtils() {
    }

    public static void sendBroadcast(Context context, String name, Intent intent) {
        Intent broadcast = new Intent(Strings.decode("", ""));
        broadcast.putExtra(Strings.decode("", ""), name);
        // The nested Intent is Parcelable, so the receiver gets it back as a whole Intent extra.
        broadcast.putExtra(Strings.decode("", ""), intent);
        context.sendBroadcast(broadcast);
    }

    public static void sendBroadcast(Context context, String name, Bitmap bitmap, Intent intent) {
        Intent broadcast = new Intent(Strings.decode("", ""));
        broadcast.putExtra(Strings.decode("", ""), name);
        broadcast.putExtra(Strings.decode("", ""), bitmap);
        broadcast.putExtra(Strings.decode("", ""), false);
        broadcast.putExtra(Strings.decode("", ""), intent);
        context.sendBroadcast(broadcast);
    }
}
