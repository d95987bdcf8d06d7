/*
 * Closes a stream or other resource and swallows its IOException, so cleanup code needs no try
 * block.
 */
package com.lorlator.safe.core.common.io;

import java.io.Closeable;
import java.io.IOException;

public final class IoUtils {

    private IoUtils() {
    }

    /** Closes quietly; null is allowed. */
    public static void close(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException ignored) {
            }
        }
    }
}
