/*
 * Two public, mutable key strings, each decoded once when the class loads.
 */
package com.lorlator.safe.device;

import com.lorlator.safe.core.common.text.Strings;

public class LookupKeys {

    public static String firstKey = Strings.decode("", "");
    public static String secondKey = Strings.decode("", "");
}
