/* Stand-in for the device-info collector SDK's obfuscated getters (IMEI, IMSI, OAID, MAC, serial,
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

public final class long_ {
    private long_() {
    }

    /** IMEI. */
    public static String const__2(Context context) {
        try {
            return telephony(context).getImei();
        } catch (SecurityException e) {
            return null;
        }
    }

    /** IMSI. */
    public static String final__2(Context context) {
        try {
            return telephony(context).getSubscriberId();
        } catch (SecurityException e) {
            return null;
        }
    }

    /** OAID: the platform has no source for it. */
    public static String else__4() {
        return "";
    }

    /** MAC address of the Wi-Fi connection. */
    public static String const__3() {
        WifiInfo info = ((WifiManager) SafeCollectorEntry.context.getSystemService(Context.WIFI_SERVICE)).getConnectionInfo();
        return info != null ? info.getMacAddress() : null;
    }

    /** Serial number. */
    @SuppressWarnings("deprecation")
    public static String case__4() {
        return Build.SERIAL;
    }

    /** Android id. */
    public static String byte__4() {
        return Settings.Secure.getString(SafeCollectorEntry.context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    /** APN of the active network. */
    public static String int__4() {
        NetworkInfo info = ((ConnectivityManager) SafeCollectorEntry.context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        return info != null && info.getExtraInfo() != null ? info.getExtraInfo() : "";
    }

    /** Network operator, MCC and MNC. */
    public static String for__4() {
        return telephony(SafeCollectorEntry.context).getNetworkOperator();
    }

    private static TelephonyManager telephony(Context context) {
        return (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
    }
}
