/*
 * Pairs each listed TelephonyManager network type constant with an enum value that keeps that int,
 * so a reported int can be matched to a named value by comparing it with mType.
 */
package com.lorlator.safe.net;

import android.telephony.TelephonyManager;

/** TelephonyManager's network types, matched by their value. */
public enum TelephonyNetworkType {
    TYPE_UNKOWN(TelephonyManager.NETWORK_TYPE_UNKNOWN),
    TYPE_1xRTT(TelephonyManager.NETWORK_TYPE_1xRTT),
    TYPE_CDMA(TelephonyManager.NETWORK_TYPE_CDMA),
    TYPE_EDGE(TelephonyManager.NETWORK_TYPE_EDGE),
    TYPE_GRPS(TelephonyManager.NETWORK_TYPE_GPRS),
    TYPE_IDEN(TelephonyManager.NETWORK_TYPE_IDEN),
    TYPE_UMTS(TelephonyManager.NETWORK_TYPE_UMTS),
    TYPE_EHRPD(TelephonyManager.NETWORK_TYPE_EHRPD),
    TYPE_EVDO_A(TelephonyManager.NETWORK_TYPE_EVDO_A),
    TYPE_EVDO_0(TelephonyManager.NETWORK_TYPE_EVDO_0),
    TYPE_EVDO_B(TelephonyManager.NETWORK_TYPE_EVDO_B),
    TYPE_HSDPA(TelephonyManager.NETWORK_TYPE_HSDPA),
    TYPE_HSPA(TelephonyManager.NETWORK_TYPE_HSPA),
    TYPE_HSPAP(TelephonyManager.NETWORK_TYPE_HSPAP),
    TYPE_HSUPA(TelephonyManager.NETWORK_TYPE_HSUPA),
    TYPE_LTE(TelephonyManager.NETWORK_TYPE_LTE);

    /**
     * The TelephonyManager int this constant stands for; it is package-private and is set once, in
     * the constructor.
     */
    final int mType;

    TelephonyNetworkType(int type) {
        this.mType = type;
    }
}
