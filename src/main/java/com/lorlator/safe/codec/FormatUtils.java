/*
 * Formats epoch timestamps, byte arrays and millisecond durations as text, taking the date
 * pattern, hex padding character and duration pattern from Strings.decode; toHex is toHexSeparated
 * with no separator, in lowercase.
 */
package com.lorlator.safe.codec;

import android.text.TextUtils;

import com.lorlator.safe.core.common.text.Strings;

import java.text.SimpleDateFormat;
import java.util.Date;

public final class FormatUtils {

    public static String formatTimestamp(long timestamp) {
        Date date = new Date(timestamp);
        SimpleDateFormat format = new SimpleDateFormat(Strings.decode("", ""));
        return format.format(date);
    }

    public static String toHex(byte[] data) {
        return FormatUtils.toHexSeparated(data, null, false);
    }

    public static String toHexSeparated(byte[] data, String separator, boolean uppercase) {
        // Two characters per byte; separators grow the builder past this capacity.
        StringBuilder builder = new StringBuilder(data.length * 2);
        int len = data.length;
        boolean separated = !TextUtils.isEmpty(separator);

        for (int i = 0; i < len; ++i) {
            byte b = data[i];
            // pad single-digit values with a leading character
            if ((b & 0xFF) < 0x10) {
                builder.append(Strings.decode("", ""));
            }
            // Masking maps the signed byte to 0..255, so -1 prints as ff, not ffffffff.
            String hex = Integer.toHexString(b & 0xff);
            if (uppercase) {
                hex = hex.toUpperCase();
            }
            builder.append(hex);

            // Separators go only between bytes, never after the last one.
            if (separated && i < len - 1) {
                builder.append(separator);
            }
        }
        return builder.toString();
    }

    public static String formatDuration(long duration) {
        String ret;

        // Negative durations skip the breakdown and print as the bare number.
        if (duration < 0L) {
            ret = String.valueOf(duration);
        } else {
            int milliseconds = 0;
            int seconds = 0;
            int min = 0;
            int hour = 0;

            if (duration > 0L) {
                seconds = (int) (duration / 1000L);
                milliseconds = (int) (duration % 1000L);

                // E.g. 3723456 ms gives 3723 s and 456 ms, then 62 min 3 s, then 1 h 2 min; hours
                // are not capped.
                if (seconds >= 60) {
                    min = seconds / 60;
                    seconds = seconds % 60;
                }

                if (min >= 60) {
                    hour = min / 60;
                    min = min % 60;
                }
            }

            ret = String.format(Strings.decode("", ""), hour, min, seconds,
                milliseconds);
        }
        return ret;
    }

    private FormatUtils() {
        // inhibit
    }
}
