/*
 * Gathers device identifiers, storage and GPS state, network details and a composed fingerprint
 * through static lookups, most of which cache their first non-empty result in volatile fields.
 * Identifier getters read from SafeCollector; getImei and getImsi substitute a 15-character ID
 * built from Build field lengths when the collector returns nothing. getUUID hashes the MAC, IMEI
 * and OAID together, and getIpAddress picks a Wi-Fi or interface-walking path by the active
 * network type. Most failures are caught and turned into null, empty or default values instead of
 * being thrown.
 */
package com.peltelin.driver.sdk.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;

import com.didichuxing.security.safecollector.SafeCollector;
import com.peltelin.driver.sdk.DriverApplication;
import com.peltelin.driver.sdk.log.AppLogger;
import com.peltelin.driver.util.FileUtil;
import com.peltelin.driver.util.HashUtil;

import java.io.FileReader;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Enumeration;

/**
 * Device utility class.
 *
 */
 
public final class DeviceUtil {

    // Mask to keep values in the range 0-255
    private static final int BYTE_MASK = 0xFF; 
    /**
     * Shortest input hasConsecutiveDuplicates accepts; anything shorter returns false.
     */
    private static final int MIN_REPEAT_CHECK_LENGTH = 15;

    /**
     * These caches keep only non-empty values, so an empty lookup result is fetched again on the
     * next call; only the fingerprint cache is filled under a lock.
     */
    private static volatile String cachedSerial;

    private static volatile String cachedMacAddress;

    private static volatile String cachedOaid;

    private static volatile String cachedImei;

    private static volatile String cachedImsi;

    private static volatile String cachedAndroidId;
    
    private static volatile String cachedFingerprint;

    public static String getImei(Context context) {
        if (TextUtils.isEmpty(cachedImei)) {
            cachedImei = SafeCollector.getImei(context);
            // A literal "null" string from the collector counts as missing; the fallback is stored
            // in the same cache, so the collector is not asked again afterwards.
            if (TextUtils.isEmpty(cachedImei) || "null".equalsIgnoreCase(cachedImei)) {
                cachedImei = buildFallbackId();
            }
        }
        return cachedImei;
    }

    public static String getImsi(Context context) {
        if (TextUtils.isEmpty(cachedImsi)) {
            cachedImsi = SafeCollector.getImsi(context);
            if (TextUtils.isEmpty(cachedImsi) || "null".equalsIgnoreCase(cachedImsi)) {
                cachedImsi = buildFallbackId();
            }
        }
        return cachedImsi;
    }

    /**
     * Appends 13 single digits to "35", each one Build field's length mod 10, giving 15
     * characters; a BRAND of "google" adds the digit 6 right after the BOARD digit. The result
     * depends only on the build, so the IMEI and IMSI fallbacks are identical.
     */
    private static String buildFallbackId() {
        return "35" + Build.BOARD.length() % 10 + Build.BRAND.length() % 10
                + Build.CPU_ABI.length() % 10 + Build.DEVICE.length() % 10
                + Build.DISPLAY.length() % 10 + Build.HOST.length() % 10
                + Build.ID.length() % 10 + Build.MANUFACTURER.length() % 10
                + Build.MODEL.length() % 10 + Build.PRODUCT.length() % 10
                + Build.TAGS.length() % 10 + Build.TYPE.length() % 10
                + Build.USER.length() % 10;
    }

    /**
     * No fallback here: an empty OAID stays empty and is fetched again on the next call.
     */
    public static String getOaid() {
        if (TextUtils.isEmpty(cachedOaid)) {
            cachedOaid = SafeCollector.getOaid();
        }
        return cachedOaid;
    }

    @SuppressLint({"HardwareIds"})
    public static String getMacAddress() {
        // Unsynchronized check-then-set, so concurrent first callers may each query the collector
        // and the last write is kept.
        if (StringUtils.isEmpty(cachedMacAddress)) {
            cachedMacAddress = SafeCollector.getMacAddress();
        }
        return cachedMacAddress;
    }

    /**
     * Whether external storage is mounted, checking or mounted read-only.
     */
    public static boolean isExternalStorageAvailable() {
        boolean isAvailable = false;
        try {
            final String state =
                    Environment.getExternalStorageState();
            // Checking and read-only states count as available, so true does not mean the storage
            // is writable.
            if (Environment.MEDIA_MOUNTED.equalsIgnoreCase(state)
                    || Environment.MEDIA_CHECKING.equalsIgnoreCase(state)
                    || Environment.MEDIA_MOUNTED_READ_ONLY.equalsIgnoreCase(state)) {
                isAvailable = true;
            }
        } catch (Throwable e) {
            AppLogger.getInstance().error(Log.getStackTraceString(e));
            isAvailable = false;
        }
        return isAvailable;
    }

    public static boolean isXiaomiDevice() {
        // The manufacturer test ignores case, but the model prefix matches only "MI" or "mi"
        // exactly; a model starting "Mi" is caught only through the manufacturer.
        return "Xiaomi".equalsIgnoreCase(Build.MANUFACTURER)
                || Build.MODEL.startsWith("MI")
                || Build.MODEL.startsWith("mi");
    }

    public static String getSerial() {
        if (TextUtils.isEmpty(cachedSerial)) {
            cachedSerial = SafeCollector.getSerial();
        }
        return cachedSerial;
    }

    /**
     * Get device Android ID.
     */
    public static String getAndroidId() {
        if (TextUtils.isEmpty(cachedAndroidId)) {
            cachedAndroidId = SafeCollector.getAndroidId();
        }
        return cachedAndroidId;
    }

    /**
     * Get the device UUID.
     *
     */
    public static String getUUID(Context context) {
        StringBuilder sb = new StringBuilder();
        // Tags follow each value with no separator, as "1_<mac>2_<imei>3_<oaid>", and a null value
        // becomes the text "null" before hashing; calling getImei here may fill its cache with the
        // fallback ID.
        sb.append("1_").append(getMacAddress());
        sb.append("2_").append(getImei(context));
        sb.append("3_").append(getOaid());
        return HashUtil.hash(sb.toString());
    }

    public static boolean isGpsEnabled(Context context) {
        LocationManager locManager =
                (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        // A missing location service reads as GPS off rather than throwing.
        if (null == locManager) {
            return false;
        }
        return locManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
    }


    /**
     * Returns the trimmed file text, or null after logging when opening or reading throws.
     */
    private static String readFileContent(String file) {
        String val = null;
        try {
            FileReader reader = new FileReader(file);
            val = FileUtil.readText(reader).trim();
        } catch (Throwable e) {
            AppLogger.getInstance().error(Log.getStackTraceString(e));
        }
        return val;
    }

    private DeviceUtil() {
    }

    /**
     * Returns true when the string has at least 15 characters and not all of them are the same.
     *
     */
    public static boolean hasConsecutiveDuplicates(final String input) {
        // Check for non-empty input and minimum length.
        if (TextUtils.isEmpty(input) || input.length() < MIN_REPEAT_CHECK_LENGTH) {
            return false;
        }

        // Check whether all characters match their following character.
        boolean allMatch = true;
        // Stops at length - 2 so charAt(i + 1) stays in range, and the first differing neighbour
        // ends the scan: 15 copies of one letter give false, while changing the last of them gives
        // true.
        for (int i = 0; i < input.length() - 1; i++) {
            if (input.charAt(i) != input.charAt(i + 1)) {
                allMatch = false;
                break;
            }
        }
        return !allMatch;
    }

    public static String getDeviceFingerprint(Context context) {
        if (TextUtils.isEmpty(cachedFingerprint)) {
            // Checked again under the class lock so concurrent first callers compose the
            // fingerprint only once.
            synchronized (DeviceUtil.class) {
                if (TextUtils.isEmpty(cachedFingerprint)) {
                    String apn = "";
                    String operationStr = "";
                    try {
                        // APN and operator are read only while an active network exists;
                        // otherwise, or on exception, they stay empty and leave empty fields
                        // between the underscores.
                        if (NetworkUtil.getActiveNetworkInfo(context) != null) {
                            apn = SafeCollector.getApn();
                            operationStr = String.valueOf(SafeCollector.getNetworkOperator());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    DisplayMetrics disMetrics = context.getResources().getDisplayMetrics();

                    // Fields are joined by underscores, and model and device have spaces and
                    // underscores turned into hyphens so they stay one field: model "Pixel 7" with
                    // device "panther" gives "Pixel-7-panther".
                    cachedFingerprint = "_didigsui_" + disMetrics.widthPixels + "_" + disMetrics.heightPixels + "_"
                            + (Build.MODEL + "-" + Build.DEVICE).replace(' ', '-').replace('_', '-') + "_"
                            + Build.VERSION.SDK + "_" + Build.VERSION.RELEASE + "_"
                            + apn + "_"
                            + operationStr
                            + getAppSuffix();
                }
            }
        }
        return cachedFingerprint;
    }

    private static String getAppSuffix() {
        String str = "";
        if (StringUtils.isEmpty(str)) {
            return str;
        } else {
            return " " + NetworkUtil.formatUuid(DriverApplication.getInstance().getDeviceUuid());
        }
    }
    public static String getWifiSsid(Context context) {
        String ssid = "";
        try {
            WifiManager wm = (WifiManager) context
                    .getSystemService(Context.WIFI_SERVICE);
            wm.getWifiState();
            WifiInfo wi = wm.getConnectionInfo();
            // Null when connection info is null, "" if the lookup throws, otherwise the SSID
            // exactly as WifiInfo reports it.
            ssid = wi != null ? wi.getSSID() : null;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ssid;
    }
    public static String getWifiBssid(Context context) {
        String bssid = null;
        try {
            WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
            // The BSSID is read only while Wi-Fi is enabled; otherwise, or on exception, null is
            // returned.
            if (wifiManager.isWifiEnabled()) {
                WifiInfo wi = wifiManager.getConnectionInfo();
                bssid = wi.getBSSID();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bssid;
    }
    public static String getIpAddress(Context context) {
        String ipa = "0.0.0.0";
        try {
            ConnectivityManager connManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo networkInfo = connManager.getActiveNetworkInfo();
            if (networkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
                ipa = getWifiIpAddress(context);
            } else {
                ipa = getLocalIpv4Address(context);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ipa;
    }
    private static String getWifiIpAddress(Context context) {
        String ip = "";
        try {
            WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            WifiInfo wifiInfo = wifiManager.getConnectionInfo();
            // Converts the int address reported by WifiInfo; "" is returned if the lookup throws.
            ip = formatIpv4(wifiInfo.getIpAddress());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ip;
    }

    private static String getLocalIpv4Address(Context context) {
        try {
            // Returns the first non-loopback IPv4 address in interface enumeration order, skipping
            // IPv6; null means none was found or enumeration failed.
            for (Enumeration<NetworkInterface> interfaces = NetworkInterface.getNetworkInterfaces(); interfaces.hasMoreElements(); ) {
                NetworkInterface networkInterface = interfaces.nextElement();
                for (Enumeration<InetAddress> addresses = networkInterface.getInetAddresses(); addresses.hasMoreElements(); ) {
                    InetAddress address = addresses.nextElement();
                    if ((!address.isLoopbackAddress()) && ((address instanceof Inet4Address))) {
                        return address.getHostAddress();
                    }
                }
            }
        } catch (SocketException ex) {
            ex.printStackTrace();
        }
        return null;
    }

    private static String formatIpv4(int ipv4) {
        return (ipv4 & BYTE_MASK) + "."
                + ((ipv4 >> 8) & BYTE_MASK) + "."
                + ((ipv4 >> 16) & BYTE_MASK) + "."
                + (ipv4 >> 24 & BYTE_MASK);
    }
}
