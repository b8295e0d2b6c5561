/* Stand-in for the device-info collector SDK's getters (IMEI, IMSI, OAID, MAC, serial,
 * Android id, APN, operator): each answers from the platform, with the context SafeCollectorEntry
 * keeps where none is given; null or "" where the platform withholds the value. */
package com.didichuxing.security.safecollector;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;

public final class SafeCollector {
    private SafeCollector() {
    }

    /** IMEI. */
    public static String getImei(Context context) {
        try {
            return telephony(context).getImei();
        } catch (SecurityException e) {
            return null;
        }
    }

    /** IMSI. */
    public static String getImsi(Context context) {
        try {
            return telephony(context).getSubscriberId();
        } catch (SecurityException e) {
            return null;
        }
    }

    /** OAID: the platform has no source for it. */
    public static String getOaid() {
        return "";
    }

    /** MAC address of the Wi-Fi connection. */
    public static String getMacAddress() {
        WifiInfo info = ((WifiManager) SafeCollectorEntry.context.getSystemService(Context.WIFI_SERVICE)).getConnectionInfo();
        return info != null ? info.getMacAddress() : null;
    }

    /** Serial number. */
    @SuppressWarnings("deprecation")
    public static String getSerial() {
        return Build.SERIAL;
    }

    /** Android id. */
    public static String getAndroidId() {
        return Settings.Secure.getString(SafeCollectorEntry.context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    /** APN of the active network. */
    public static String getApn() {
        NetworkInfo info = ((ConnectivityManager) SafeCollectorEntry.context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        return info != null && info.getExtraInfo() != null ? info.getExtraInfo() : "";
    }

    /** Network operator, MCC and MNC. */
    public static String getNetworkOperator() {
        return telephony(SafeCollectorEntry.context).getNetworkOperator();
    }

    private static TelephonyManager telephony(Context context) {
        return (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
    }
}
