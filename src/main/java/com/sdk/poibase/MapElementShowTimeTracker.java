/*
 * Records the first occurrence of each map startup step into one shared map keyed by the string
 * constants. The steps covered are app launch, map creation and display, the first location fix or
 * error, pin request and response, and annotation update. That map is then sent once as a
 * "map_element_show_time" analytics event. A single lazily created instance holds all state, and
 * every method is synchronized on it, so marks may arrive from any thread. Each mark method writes
 * only while its guard key is still absent, so repeated calls keep the first value.
 * markAnnotationUpdate triggers reportIfNeeded, and reset clears the map and allows a new report.
 */
package com.sdk.poibase;

import com.didichuxing.omega.sdk.Omega;
import com.didichuxing.omega.sdk.common.record.Event;

import java.util.HashMap;
import java.util.Map;

public class MapElementShowTimeTracker {

    /**
     * Created lazily by getInstance and never replaced, so every caller shares one timings map.
     */
    private static MapElementShowTimeTracker instance;

    /**
     * Each constant is both a key in timings and an attribute name in the reported event.
     */
    public static final String mapCreateTime = "map_create_time";
    public static final String mapInitializeTime = "map_initialize_time";
    public static final String mapShowTime = "map_show_time";
    public static final String mapVendor = "map_vendor";
    public static final String locFirstShowLng = "loc_first_show_lng";
    public static final String locFirstShowLat = "loc_first_show_lat";
    public static final String locFirstShowTime = "loc_first_show_time";
    public static final String productId = "productid";
    public static final String locFirstErrCode = "loc_first_err_code";
    public static final String locFirstErrTime = "loc_first_err_time";
    public static final String pinRequestLng = "pin_request_lng";
    public static final String pinRequestLat = "pin_request_lat";
    public static final String pinRequestTime = "pin_request_time";
    public static final String pinResponseState = "pin_response_state";
    public static final String pinResponseLng = "pin_response_lng";
    public static final String pinResponseLat = "pin_response_lat";
    public static final String pinResponseTime = "pin_response_time";
    public static final String pinResultLat1 = "pin_result_lat1";
    public static final String pinResultLng1 = "pin_result_lng1";
    public static final String pinResultLat2 = "pin_result_lat2";
    public static final String pinResultLng2 = "pin_result_lng2";
    public static final String pinResultLat3 = "pin_result_lat3";
    public static final String pinResultLng3 = "pin_result_lng3";
    public static final String annotationUpdateLng = "annotation_update_lng";
    public static final String annotationUpdateLat = "annotation_update_lat";
    public static final String annotationUpdateTime = "annotation_update_time";
    public static final String addProductidTime = "add_productid_time";
    public static final String appLaunchType = "app_launch_type";
    public static final String appLaunchTime = "app_launch_time";
    /**
     * These are values rather than keys; a caller can pass one as the launch type to
     * markAppLaunch.
     */
    public static final String coldState = "cold";
    public static final String hotState = "hot";
    public static final String locationpoiRequestTime = "locationpoi_request_time";
    public static final String locationpoiResponseTime = "locationpoi_response_time";
    public static final String locationpoiResponseCode = "locationpoi_response_code";
    //Boot mainactivity
    public static final String splashStartTime = "splash_start_time";
    public static final String mainactivityCreateTime = "mainactivity_create_time";
    public static final String mainactivityOnstartTime = "mainactivity_onstart_time";
    public static final String mapfragmentCreateTime = "mapfragment_create_time";
    public static final String internalMapInitializedTime = "internal_map_initialized_time";
    public static final String locStartTime = "loc_start_time";
    public static final String locFirstCallbackTime = "loc_first_callback_time";
    public static final String mapviewAdjustCount = "mapview_adjust_count";
    public static final String mapviewAdjustEndTime = "mapview_adjust_end_time";
    public static final String bubbleShowTime = "bubble_show_time";
    public static final String bubbleEtaShowTime = "bubble_eta_show_time";
    public static final String bubbleEtaShowContent = "bubble_eta_show_content";

    /**
     * Set after the first event is sent and cleared only by reset, so at most one event goes out
     * per reset cycle.
     */
    private boolean reported = false;

    /**
     * Values mix types: clock and caller times are Long, coordinates Double, codes, vendor and
     * product id Integer, the launch type String, and reportIfNeeded adds Integer -1 sentinels.
     */
    private Map<String, Object> timings;

    private MapElementShowTimeTracker() {
        timings = new HashMap<String, Object>();
    }

    /**
     * Synchronized on the class so two first callers cannot create two instances.
     */
    public synchronized static MapElementShowTimeTracker getInstance() {
        if (null == instance) {
            instance = new MapElementShowTimeTracker();
        }
        return instance;
    }

    /**
     * Every call is logged, but only the first time per key is stored; calls at 1000 and 1500 for
     * the same key leave 1000.
     */
    public synchronized void trackTime(String keyTime) {
        final long currentTimeMillis = System.currentTimeMillis();
        PoiBaseLog.log("Track", "%s=%s", keyTime, currentTimeMillis);
        if (!timings.containsKey(keyTime)) {
            timings.put(keyTime, currentTimeMillis);
        }
    }

    public synchronized void checkReady() {
        if (timings == null) {
            return;
        }
    }

    /**
     * The type key guards both writes, so type and launch time are set together once; a later call
     * with "hot" after "cold" changes nothing.
     */
    public synchronized void markAppLaunch(String type) {
        if (null == timings.get(appLaunchType)) {
            timings.put(appLaunchType, type);
            timings.put(appLaunchTime, System.currentTimeMillis());
        }
    }

    public synchronized void markMapCreate() {
        if (null == timings.get(mapCreateTime)) {
            timings.put(mapCreateTime, System.currentTimeMillis());
        }
    }

    public synchronized void markMapInitialize() {
        if (null == timings.get(mapInitializeTime)) {
            timings.put(mapInitializeTime, System.currentTimeMillis());
        }
    }

    public synchronized void markMapShow() {
        if (null == timings.get(mapShowTime)) {
            timings.put(mapShowTime, System.currentTimeMillis());
        }
    }

    public synchronized void setMapVendor(int vendor) {
        if (null == timings.get(mapVendor)) {
            timings.put(mapVendor, vendor);
        }
    }

    /**
     * The longitude key guards all three writes, so the first fix's position and its clock time
     * stay together.
     */
    public synchronized void markLocFirstShow(double lng, double lat) {
        if (null == timings.get(locFirstShowLng)) {
            timings.put(locFirstShowLng, lng);
            timings.put(locFirstShowLat, lat);
            timings.put(locFirstShowTime, System.currentTimeMillis());
        }
    }

    /**
     * The request time is stored as the caller supplies it rather than read from the clock.
     */
    public synchronized void markPinRequest(double lng, double lat, long requestTime) {
        if (null == timings.get(pinRequestLng)) {
            timings.put(pinRequestLng, lng);
            timings.put(pinRequestLat, lat);
            timings.put(pinRequestTime, requestTime);
        }
    }

    /**
     * Guarded on the longitude key; state and the caller-supplied time are kept from the first
     * response only.
     */
    public synchronized void markPinResponse(double lng, double lat, int state, long responseTime) {
        if (null == timings.get(pinResponseLng)) {
            timings.put(pinResponseLng, lng);
            timings.put(pinResponseLat, lat);
            timings.put(pinResponseState, state);
            timings.put(pinResponseTime, responseTime);
        }
    }

    /**
     * Guarded on the latitude key; each of the three result slots fills independently and in any
     * order.
     */
    public synchronized void markPinResult1(double lng, double lat) {
        if (null == timings.get(pinResultLat1)) {
            timings.put(pinResultLat1, lat);
            timings.put(pinResultLng1, lng);
        }
    }

    public synchronized void markPinResult2(double lng, double lat) {
        if (null == timings.get(pinResultLat2)) {
            timings.put(pinResultLat2, lat);
            timings.put(pinResultLng2, lng);
        }
    }

    public synchronized void markPinResult3(double lng, double lat) {
        if (null == timings.get(pinResultLat3)) {
            timings.put(pinResultLat3, lat);
            timings.put(pinResultLng3, lng);
        }
    }

    /**
     * Records only the first update but attempts a report on every call; only the first attempt
     * sends, unless reset ran in between.
     */
    public synchronized void markAnnotationUpdate(double lng, double lat, long updateTime) {
        if (null == timings.get(annotationUpdateLng)) {
            timings.put(annotationUpdateLng, lng);
            timings.put(annotationUpdateLat, lat);
            timings.put(annotationUpdateTime, updateTime);
        }
        reportIfNeeded();
    }

    /**
     * The argument is stored under the productId key, which also guards the timestamp write.
     */
    public synchronized void markAddProductId(int productid) {
        if (null == timings.get(productId)) {
            timings.put(productId, productid);
            timings.put(addProductidTime, System.currentTimeMillis());
        }
    }

    public synchronized void markLocFirstError(int code) {
        if (null == timings.get(locFirstErrCode)) {
            timings.put(locFirstErrCode, code);
            timings.put(locFirstErrTime, System.currentTimeMillis());
        }
    }

    /**
     * Keeps only the first code and its time; the matching request key has no setter here, so
     * trackTime can record it.
     */
    public synchronized void markLocationPoiResponse(int code) {
        if (null == timings.get(locationpoiResponseCode)) {
            timings.put(locationpoiResponseCode, code);
            timings.put(locationpoiResponseTime, System.currentTimeMillis());
        }
    }

    /**
     * Clearing also removes any -1 sentinels, so marks can record again and the next
     * reportIfNeeded sends a new event.
     */
    public synchronized void reset() {
        timings.clear();
        reported = false;
    }

    // Fills missing timings with -1 and reports the event only once until reset.
    public synchronized void reportIfNeeded() {
        // These fills run on every call, even after reporting, and they occupy the key. If a
        // report comes before the map is created, the event carries map_create_time=-1. A later
        // markMapCreate then finds the key non-null and keeps -1 until reset.
        if (null == timings.get(mapCreateTime)) {
            timings.put(mapCreateTime, -1);
        }
        if (null == timings.get(mapInitializeTime)) {
            timings.put(mapInitializeTime, -1);
        }
        if (null == timings.get(locFirstShowTime)) {
            timings.put(locFirstShowTime, -1);
        }
        if (null == timings.get(mapShowTime)) {
            timings.put(mapShowTime, -1);
        }
        if (null == timings.get(pinRequestTime)) {
            timings.put(pinRequestTime, -1);
        }
        if (null == timings.get(pinResponseTime)) {
            timings.put(pinResponseTime, -1);
        }
        if (null == timings.get(annotationUpdateTime)) {
            timings.put(annotationUpdateTime, -1);
        }
        if (null == timings.get(addProductidTime)) {
            timings.put(addProductidTime, -1);
        }
        if (null == timings.get(locFirstErrTime)) {
            timings.put(locFirstErrTime, -1);
        }
        if (null == timings.get(internalMapInitializedTime)) {
            timings.put(internalMapInitializedTime, -1);
        }
        // Only entries present now are sent; marks recorded afterwards stay in the map and go out
        // only after reset and a new report.
        if (!reported) {
            Event event = Omega.newEvent("map_element_show_time");
            event.putAllAttrs(timings);
            event.putNetType();
            Omega.trackEvent(event);
            reported = true;
        }
    }
}
