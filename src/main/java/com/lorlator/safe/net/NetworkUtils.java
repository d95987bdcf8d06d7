/*
 * Static helpers that ask the platform's connectivity and telephony services about the current
 * network, plus one that swaps a url's host for its resolved address. Each call looks up its
 * system service by a name from Strings.decrypt and keeps no state between calls.
 * getNetworkGeneration first maps the raw telephony code onto TelephonyNetworkType through its
 * mType field, then groups those constants into 2G, 3G and 4G classes.
 */
package com.lorlator.safe.net;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import com.lorlator.safe.core.common.crypto.Strings;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class NetworkUtils {

    private NetworkUtils() {
    }

    /** Replaces the host found in the given url with its resolved address. */
    public static String resolveHost(String url) {
        String host;
        String resolved = null;
        // Returns null when url is null, when the pattern finds nothing, or when the lookup fails,
        // and never returns the input unchanged.
        if (url != null) {
            Matcher matcher = Pattern.compile(Strings.decrypt("", "")).matcher(url);
            if (matcher.find()) {
                host = matcher.group();
            } else {
                host = null;
            }
            if (host != null) {
                try {
                    // getByName can block on a DNS lookup, and String.replace swaps every
                    // occurrence of the host text, not only the first.
                    resolved = url.replace(host, InetAddress.getByName(host).getHostAddress());
                } catch (UnknownHostException ignored) {
                }
            }
        }
        return resolved;
    }

    public static boolean isConnected(Context context) {
        // Starts true, so a SecurityException leaves the result reporting a connection.
        boolean connected = true;
        try {
            NetworkInfo activeNetworkInfo = ((ConnectivityManager) context.getSystemService(Strings.decrypt("", ""))).getActiveNetworkInfo();
            if (activeNetworkInfo == null || !activeNetworkInfo.isConnected()) {
                connected = false;
            }
        } catch (SecurityException unused) {
        }
        return connected;
    }

    public static boolean isWifi(Context context) {
        // As in isConnected, a SecurityException leaves the result true.
        boolean wifi = true;
        try {
            NetworkInfo activeNetworkInfo = ((ConnectivityManager) context.getSystemService(Strings.decrypt("", ""))).getActiveNetworkInfo();
            if (activeNetworkInfo == null || activeNetworkInfo.getType() != ConnectivityManager.TYPE_WIFI) {
                wifi = false;
            }
        } catch (SecurityException unused) {
        }
        return wifi;
    }

    public static NetworkType getNetworkType2(Context context) {
        // Unlike the two checks above, this one does not catch SecurityException, so it reaches
        // the caller.
        NetworkInfo activeNetworkInfo = ((ConnectivityManager) context.getSystemService(Strings.decrypt("", ""))).getActiveNetworkInfo();
        if (activeNetworkInfo == null) {
            return NetworkType.TYPE_UNKOWN;
        }
        if (activeNetworkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
            return NetworkType.TYPE_WIFI;
        }
        if (activeNetworkInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
            String extraInfo = activeNetworkInfo.getExtraInfo();
            if (extraInfo == null) {
                return NetworkType.TYPE_MOBILE;
            }
            // The upper-cased extra info is checked against two markers from Strings.decrypt in
            // order, and the first match decides between the two mobile subtypes.
            return extraInfo.toUpperCase().contains(Strings.decrypt("", "")) ? NetworkType.TYPE_MOBILE_WAP : extraInfo.toUpperCase().contains(Strings.decrypt("", "")) ? NetworkType.TYPE_MOBILE_NET : NetworkType.TYPE_MOBILE;
        }
        return NetworkType.TYPE_UNKOWN;
    }

    public static MobileNetType getNetworkGeneration(Context context) {
        TelephonyNetworkType telephonyNetworkType;
        int networkType = ((TelephonyManager) context.getSystemService(Strings.decrypt("", ""))).getNetworkType();
        TelephonyNetworkType[] values = TelephonyNetworkType.values();
        int length = values.length;
        int i = 0;
        // Linear search for the constant whose mType equals the telephony code, falling back to
        // TYPE_UNKOWN when none does.
        while (true) {
            if (i >= length) {
                telephonyNetworkType = TelephonyNetworkType.TYPE_UNKOWN;
                break;
            }
            telephonyNetworkType = values[i];
            if (telephonyNetworkType.mType == networkType) {
                break;
            }
            i++;
        }
        switch (telephonyNetworkType) {
            case TYPE_UNKOWN:
                return MobileNetType.NET_UNKONWN;
            case TYPE_1xRTT:
            case TYPE_CDMA:
            case TYPE_EDGE:
            case TYPE_GRPS:
            case TYPE_IDEN:
                return MobileNetType.NET_2_G;
            case TYPE_UMTS:
            case TYPE_EHRPD:
            case TYPE_EVDO_A:
            case TYPE_EVDO_0:
            case TYPE_EVDO_B:
            case TYPE_HSDPA:
            case TYPE_HSPA:
            case TYPE_HSPAP:
            case TYPE_HSUPA:
                return MobileNetType.NET_3_G;
            case TYPE_LTE:
                return MobileNetType.NET_4_G;
            // Catches any constant not listed above, so it also reports an unknown generation.
            default:
                return MobileNetType.NET_UNKONWN;
        }
    }
}
