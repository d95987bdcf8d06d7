/*
 * Reads device and network identifiers through Android system services and java.net interfaces,
 * and returns null or an empty list instead of throwing when a service or value is missing.
 * getMacAddress chains three sources. First it reads the hardware address of the interface that
 * holds the first address which is neither loopback nor link-local. Next it reads the Wi-Fi
 * connection info. Last, when the result equals one encoded value, it looks the address up on an
 * interface with an encoded name.
 */
package com.lorlator.safe.device;

import android.content.Context;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.telephony.TelephonyManager;

import com.lorlator.safe.codec.CharsetUtils;
import com.lorlator.safe.codec.FormatUtils;
import com.lorlator.safe.core.common.text.Strings;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.List;

public final class NetworkUtils {

    private NetworkUtils() {
    }

    private static String getLocalIpAddress() {
        try {
            Enumeration networkInterfaces = NetworkInterface.getNetworkInterfaces();
            while (networkInterfaces.hasMoreElements()) {
                Enumeration inetAddresses = ((NetworkInterface) networkInterfaces.nextElement()).getInetAddresses();
                while (inetAddresses.hasMoreElements()) {
                    InetAddress inetAddress = (InetAddress) inetAddresses.nextElement();
                    if (!(inetAddress.isLoopbackAddress() || inetAddress.isLinkLocalAddress())) {
                        return inetAddress.getHostAddress();
                    }
                }
            }
            return null;
        } catch (SocketException ignored) {
            return null;
        }
    }

    public static String getDeviceId(Context context) {
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Strings.decode("", ""));
        if (telephonyManager == null) {
            return null;
        }
        // An empty ID is turned into null, so callers only have to test for one case.
        String deviceId = telephonyManager.getDeviceId();
        return CharsetUtils.isEmpty(deviceId) ? null : deviceId;
    }

    /**
     * Finds the interface whose name matches an encoded value, ignoring case, and formats its
     * hardware bytes one at a time with an encoded pattern. Returns fallback when no interface
     * matches, the hardware address is null, or any exception occurs.
     */
    private static String getMacFromInterface(String fallback) {
        try {
            Iterator it = Collections.list(NetworkInterface.getNetworkInterfaces()).iterator();
            while (true) {
                if (it.hasNext()) {
                    NetworkInterface networkInterface = (NetworkInterface) it.next();
                    if (networkInterface.getName().equalsIgnoreCase(Strings.decode("", ""))) {
                        byte[] hardwareAddress = networkInterface.getHardwareAddress();
                        if (hardwareAddress == null) {
                            break;
                        }
                        StringBuilder sb = new StringBuilder();
                        for (byte b : hardwareAddress) {
                            sb.append(String.format(Strings.decode("", ""), b));
                        }
                        // drop the trailing separator
                        if (sb.length() > 0) {
                            sb.deleteCharAt(sb.length() - 1);
                        }
                        return sb.toString();
                    }
                } else {
                    break;
                }
            }
        } catch (Exception ignored) {
        }
        return fallback;
    }

    /**
     * Resolves the local IP from getLocalIpAddress, maps it back to its interface, and hex-formats
     * the hardware bytes with an encoded separator. An absent or zero-length hardware address
     * leaves the result null.
     */
    private static String getMacByLocalAddress() {
        String mac = null;
        try {
            byte[] hardwareAddress = NetworkInterface.getByInetAddress(InetAddress.getByName(getLocalIpAddress())).getHardwareAddress();
            if (!(hardwareAddress == null || hardwareAddress.length == 0)) {
                mac = FormatUtils.toHexSeparated(hardwareAddress, Strings.decode("", ""), true);
            }
        } catch (UnknownHostException | SocketException ignored) {
        }
        return mac;
    }

    public static String getSubscriberId(Context context) {
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Strings.decode("", ""));
        if (telephonyManager == null) {
            return null;
        }
        String subscriberId = telephonyManager.getSubscriberId();
        return CharsetUtils.isEmpty(subscriberId) ? null : subscriberId;
    }

    public static String getMacAddress(Context context) {
        String macByLocalAddress = getMacByLocalAddress();
        if (macByLocalAddress == null) {
            WifiInfo wifiInfo = getWifiInfo(context);
            macByLocalAddress = wifiInfo == null ? null : wifiInfo.getMacAddress();
        }
        // The named-interface lookup replaces the result only when the result equals one encoded
        // value. That lookup gets the current value as its fallback, so a failed lookup returns it
        // unchanged.
        return macByLocalAddress != null && macByLocalAddress.equals(Strings.decode("", "")) ? getMacFromInterface(macByLocalAddress) : macByLocalAddress;
    }

    public static WifiInfo getWifiInfo(Context context) {
        WifiManager wifiManager = (WifiManager) context.getSystemService(Strings.decode("", ""));
        return wifiManager == null ? null : wifiManager.getConnectionInfo();
    }

    public static List<ScanResult> getScanResults(Context context) {
        WifiManager wifiManager = (WifiManager) context.getSystemService(Strings.decode("", ""));
        // A missing Wi-Fi service yields a new empty list rather than null.
        return wifiManager == null ? new ArrayList<>() : wifiManager.getScanResults();
    }
}
