package com.peltelin.driver.sdk.location;

import android.location.Location;
import android.os.Bundle;

import androidx.annotation.default_;
import androidx.annotation.extends_;

import com.didi.sdk.business.api.v;
import com.didichuxing.bigdata.dp.locsdk.DIDILocation;
import com.squareup.wire.ProtoEnum;

/**
 * MVP location wrapper backed by DIDILocation.
 *
 * 
 */
public class MvpLocation implements v.case_ {

    /** Location provider name constants */
    public interface LocationProvider {
        String GPS = "gps";
        String TENCENT_NETWORK = "tencent_network";
        /** Network WiFi */
        String DIDI_WIFI = "didi_wifi";
        /**
         * All three WiFi constants hold the same string, so provider comparisons cannot tell them
         * apart.
         */
        String DIDI_WIFI_2 = "didi_wifi";
        String DIDI_WIFI_3 = "didi_wifi";
    }

    /** Coordinate type constants */
    public enum CoordinateType implements ProtoEnum {
        /**
         * The wire values 1, 2 and 4 are not contiguous; use getValue, never ordinal().
         */
        BD_09(1),
        GCJ_02(2),
        WGS_84(4);

        private final int value;

        CoordinateType(int value) {
            this.value = value;
        }

        @Override
        public int getValue() {
            return value;
        }
    }

    private DIDILocation didiLocation;
    /** Timestamp override; used only when positive */
    private Long overrideTime = -1L;

    /** Constructor */
    public MvpLocation(DIDILocation location) {
        this.didiLocation = location;
    }

    // ===================== from location =====================

    /** Provider name. */
    @Override
    public String char__3() {
        return didiLocation.try__3();
    }

    /** latitude */
    @Override
    public double for__3() {
        return didiLocation.int__3(); // latitude
    }

    @Override
    @default_
    public Object do__5() {
        return didiLocation;
    }

    /** longitude */
    @Override
    public double if__3() {
        return didiLocation.new__3(); // longitude
    }

    /** altitude */
    @Override
    public double new__3() {
        return didiLocation.if__3(); // altitude
    }

    /** accuracy */
    @Override
    public float int__3() {
        return didiLocation.do__12(); // accuracy
    }

    /** bearing */
    @Override
    public float goto__3() {
        return didiLocation.for__3(); // bearing
    }

    /** speed */
    @Override
    public float try__3() {
        return didiLocation.byte__3(); // speed
    }

    /** Set the timestamp override. */
    public void setOverrideTime(Long overrideTime) {
        // Must not be null: byte__3 unboxes it. Zero or negative clears the override.
        this.overrideTime = overrideTime;
    }

    /** timestamp, or the override when it is positive */
    @Override
    public long byte__3() {
        // Zero or negative uses the location's own timestamp; for example, an override of 0
        // returns didiLocation.case__3().
        if (overrideTime <= 0) {
            return didiLocation.case__3();
        }
        return overrideTime;
    }

    /** timestampGPS */
    @Override
    public long case__3() {
        return didiLocation.void__2(); // timestampGPS
    }

    public long getRawTime() {
        return didiLocation.char__3();
    }

    /** Raw bearing as a double. */
    public double getRawLatitude() {
        return didiLocation.for__3();
    }

    @Override
    public int else__3() {
        return didiLocation.else__3();
    }

    public int getRawType() {
        return didiLocation.goto__3();
    }

    /** Return Bundle data. */
    public Bundle getExtras() {
        return didiLocation.const__2();
    }

    /** gps: detect whether the provider is GPS. */
    public static boolean isGpsProvider(String provider) {
        // A null provider returns false; the match is exact and case-sensitive.
        return LocationProvider.GPS.equals(provider);
    }

    @Override
    public String long__3() {
        return didiLocation.class__2();
    }

    @Override
    public boolean this__2() {
        // True only when the provider string is exactly "gps".
        return isGpsProvider(didiLocation.try__3());
    }

    // ===================== additional extension methods =====================

    /** Convert to an Android system Location object. */
    public Location toAndroidLocation() {
        // The provider name becomes the Android Location provider.
        Location location = new Location(char__3());
        Bundle bundle = new Bundle();
        // The extras always carry city_id "-1"; the wrapped location's own extras are not copied.
        bundle.putString("city_id", "-1");
        location.setLatitude(for__3());
        location.setLongitude(if__3());
        location.setAltitude(new__3());
        location.setAccuracy(int__3());
        // The bearing comes from getSafeLatitude, narrowed from double to float.
        location.setBearing((float) getSafeLatitude());
        location.setExtras(bundle);
        location.setSpeed(try__3());
        // Uses the override time when it is positive.
        location.setTime(byte__3());
        return location;
    }

    /** Convert to MvpLatLng. */
    public MvpLatLng toLatLng() {
        // MvpLatLng takes latitude first, then longitude.
        return new MvpLatLng(didiLocation.int__3(), didiLocation.new__3());
    }

    /** Get the raw DIDILocation object. */
    public DIDILocation getDidiLocation() {
        return didiLocation;
    }

    // ===================== static utility methods =====================

    /**
     * Static utility: safely convert to an Android Location, with a default object.
     */
    @default_
    public static Location toAndroidLocationOrUnknown(MvpLocation mvpLocation) {
        // Never returns null; a null input yields an empty Location with provider "unknown".
        return mvpLocation != null ? mvpLocation.toAndroidLocation() : new Location("unknown");
    }

    /**
     * Static utility: safely convert to an Android Location, allowing null.
     */
    @extends_
    public static Location toAndroidLocationOrNull(MvpLocation mvpLocation) {
        return mvpLocation != null ? mvpLocation.toAndroidLocation() : null;
    }

    /**
     * Calculate distance to another MvpLocation.
     */
    public double distanceFrom(MvpLocation other) {
        // A null target returns 0, the same as a real zero distance.
        return other != null ? distanceToPoint(other.if__3(), other.for__3()) : 0;
    }

    /**
     * Calculate distance to a target point.
     */
    public double distanceToPoint(double longitude, double latitude) {
        // do__17 takes longitude before latitude: this point first, then the target.
        return DIDILocation.do__17(if__3(), for__3(), longitude, latitude);
    }

    /**
     * Static utility: calculate the distance between two locations.
     */
    public static double distanceBetween(MvpLocation from, MvpLocation to) {
        // Returns 0 when either side is null.
        return (from != null && to != null) ? from.distanceFrom(to) : 0;
    }

    /**
     * Static utility: calculate distance between two longitude/latitude points.
     */
    public static double calculateDistance(double fromLng, double fromLat, double toLng, double toLat) {
        return DIDILocation.do__17(fromLng, fromLat, toLng, toLat);
    }

    @Override
    public @default_ String toString() {
        return didiLocation.toString();
    }

    /**
     * Return the bearing, taking the GPS value first and the raw bearing when it is 0.
     */
    public double getSafeLatitude() {
        // On every path the result equals didiLocation.for__3(); the provider check does not
        // change the value.
        double latitude = LocationProvider.GPS.equals(didiLocation.try__3()) ? didiLocation.for__3() : 0;

        if (latitude == 0) {
            return didiLocation.for__3();
        } else {
            return latitude;
        }
    }

    /**
     * Detect whether this is a mock location.
     */
    public boolean isMockLocation() {
        // Always returns false.
        return false;
    }
}
