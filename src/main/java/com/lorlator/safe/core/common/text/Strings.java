package com.lorlator.safe.core.common.text;

/**
 * Stand-in for the library's string decoder: the real one hides the library's strings and is
 * not part of this source. This one decodes nothing; it hands back its first argument as given.
 */
public final class Strings {

    private Strings() {
    }

    public static String decode(String encoded, String key) {
        return encoded;
    }
}
