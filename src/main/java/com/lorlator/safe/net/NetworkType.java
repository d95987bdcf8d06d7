/*
 * Kinds of network connection: unknown, Wi-Fi and three mobile variants.
 */
package com.lorlator.safe.net;

public enum NetworkType {
    TYPE_UNKOWN,
    TYPE_WIFI,
    TYPE_MOBILE,
    TYPE_MOBILE_WAP,
    TYPE_MOBILE_NET
}
