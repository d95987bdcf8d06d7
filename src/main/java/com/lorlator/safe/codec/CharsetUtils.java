/*
 * Turns strings and byte arrays into text in a named charset, returning the caller's fallback on
 * an unsupported charset name or a null string; the emptiness checks delegate to Android's
 * TextUtils.
 */
package com.lorlator.safe.codec;

import android.text.TextUtils;

import java.io.UnsupportedEncodingException;

public final class CharsetUtils {

    private CharsetUtils() {
    }

    public static String recodeString(String src, String charset, String defaultValue) {
        String encoded = defaultValue;
        if (src != null) {
            try {
                // Bytes use the platform default charset and are reread as charset, so the text
                // changes wherever the two encodings disagree.
                byte[] bytes = src.getBytes();
                encoded = new String(bytes, charset);
            } catch (UnsupportedEncodingException ignore) {
            }
        }
        return encoded;
    }

    public static String decodeBytes(byte[] bytes, String charset, String defaultValue) {
        String decoded = defaultValue;
        try {
            decoded = new String(bytes, charset);
        } catch (UnsupportedEncodingException ignore) {
        }
        return decoded;
    }

    public static boolean isNotEmpty(CharSequence str) {
        return !TextUtils.isEmpty(str);
    }

    public static boolean isEmpty(CharSequence str) {
        return TextUtils.isEmpty(str);
    }
}
