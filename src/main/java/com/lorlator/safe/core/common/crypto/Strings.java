package com.lorlator.safe.core.common.crypto;

/**
 * Stand-in for the library's string decrypter: the real one hides the library's strings and is
 * not part of this source. This one decrypts nothing; it hands back its first argument as given.
 */
public final class Strings {

    private Strings() {
    }

    public static String decrypt(String encrypted, String key) {
        return encrypted;
    }
}
