/*
 * Network helpers over the platform APIs. The device's IPv4 address is looked up once and cached
 * in a volatile static until init clears it. Connectivity comes from the active network. The
 * remaining methods show a settings prompt, read the push token from the push client's options,
 * and put hyphens into a bare 32-digit hex UUID.
 */
package com.peltelin.driver.sdk.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.Settings;

import com.didi.sdk.push.PushClient;
import com.peltelin.driver.R;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Collections;

public final class NetworkUtil {
    /**
     * Null means not looked up yet. "" is a cached result meaning no address, so an empty lookup
     * is not repeated until init.
     */
    private static volatile String ipAddress;

    private NetworkUtil() {
    }

    /** Forgets the cached address, so the next getIpAddress looks it up again. */
    public static void init() {
        ipAddress = null;
    }

    /** The device's first IPv4 address that is not loopback; "" when there is none. */
    public static String getIpAddress(Context context) {
        if (ipAddress == null) {
            String found = "";
            try {
                for (NetworkInterface nif : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                    for (InetAddress address : Collections.list(nif.getInetAddresses())) {
                        if (!address.isLoopbackAddress() && address instanceof Inet4Address && found.isEmpty()) {
                            found = address.getHostAddress();
                        }
                    }
                }
            } catch (SocketException | NullPointerException e) {
                found = "";
            }
            ipAddress = found;
        }
        return ipAddress;
    }

    public static NetworkInfo getActiveNetworkInfo(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing connectivity service gives null, which isAvailable treats as offline.
        return manager != null ? manager.getActiveNetworkInfo() : null;
    }

    public static boolean isAvailable(Context context) {
        NetworkInfo info = getActiveNetworkInfo(context);
        return info != null && info.isConnected();
    }

    /** Offers the system's network settings. */
    public static void showDialog(Activity activity) {
        new AlertDialog.Builder(activity)
                .setMessage(R.string.network_settings_tip)
                .setPositiveButton(R.string.confirm, (dialog, which) ->
                        activity.startActivity(new Intent(Settings.ACTION_WIRELESS_SETTINGS)))
                .setNegativeButton(R.string.cancel, null)
                .show();
    }

    public static String getPushToken() {
        return PushClient.getClient().getOption().token;
    }

    /** 32 hex digits as 8-4-4-4-12; anything else as given. */
    public static String formatUuid(String uuid) {
        // Only exactly 32 hex digits, in either case, are split; null or an already hyphenated
        // 36-character string comes back unchanged. For example, 0123456789abcdef0123456789abcdef
        // becomes 01234567-89ab-cdef-0123-456789abcdef.
        if (uuid == null || !uuid.matches("[0-9a-fA-F]{32}")) {
            return uuid;
        }
        return uuid.substring(0, 8) + "-" + uuid.substring(8, 12) + "-" + uuid.substring(12, 16) + "-"
                + uuid.substring(16, 20) + "-" + uuid.substring(20);
    }
}
