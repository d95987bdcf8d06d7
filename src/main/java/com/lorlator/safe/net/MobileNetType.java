/*
 * Classifies a mobile link by generation, with a constant for unknown.
 */
package com.lorlator.safe.net;

public enum MobileNetType {
    NET_UNKONWN,
    NET_2_G,
    NET_3_G,
    NET_4_G
}
