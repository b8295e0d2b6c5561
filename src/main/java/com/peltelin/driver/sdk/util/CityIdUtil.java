package com.peltelin.driver.sdk.util;

import android.app.Application;

import androidx.annotation.default_;
import androidx.annotation.extends_;

import com.didi.sdk.business.api.k;
import com.didi.sdk.business.api.m;
import com.google.gson.annotations.SerializedName;
import com.peltelin.driver.config.AppConfig;
import com.peltelin.driver.home.component.mainview.MainViewBindings;
import com.peltelin.driver.home.model.HomeResponse;
import com.peltelin.driver.sdk.DriverApplication;
import com.peltelin.driver.sdk.registry.CityIdRegistry;

import java.io.Serializable;

/**
 * City ID utility with a singleton-like design.
 * <p>
 * Registers Activity lifecycle callbacks for refreshing city data.
 * City data is retrieved asynchronously, while cached values are read synchronously.
 *
 * <p>Cached city data uses the {@code city_id_config} store, and the refresh
 * interval uses the {@code driver_update_city_id_config} config.</p>
 */
public final class CityIdUtil {

    public interface CityIdCallback {
        /** Called with the resolved city ID. */
        void onCityIdResolved(@default_ String cityId);
        void onCityIdUnavailable();
    }

    /** Geo-reverse response. */
    public static class NGeoReverseResponse extends HomeResponse<NGeoReverseResponse.NGeoReverseData> implements Serializable {
        /** Geo-reverse response data. */
        public static class NGeoReverseData implements MainViewBindings.MainViewItem {
            public static final int STATUS_NONE = 0;
            public static final int STATUS_VALID = 1;
            /**
             * 3 × 60 × 1000 = 180000 ms, that is 3 minutes.
             */
            public static final long DEFAULT_REFRESH_INTERVAL_MS = 3 * 60 * 1000L;
            /**
             * A server interval below this uses the default; for example, 5 s gives 180000 ms,
             * while 30 s gives 30000 ms.
             */
            public static final long MIN_REFRESH_INTERVAL_SECONDS = 10L;


            @SerializedName("city")
            public String cityId;
            @SerializedName("city_name")
            public String cityName;
            @SerializedName("district_code")
            public String districtCode;
            @SerializedName("status")
            public int viewStatus;
            @SerializedName("time_interval")
            public long refreshIntervalInSeconds; // seconds
            @SerializedName("poi_name")
            public String poiName;

            /** Whether location information is displayable. */
            public boolean hasLocationInfo() {
                // Needs STATUS_VALID together with a city name or a POI name.
                return viewStatus == STATUS_VALID && (!com.didi.sdk.tools.utils.private_.do__27(cityName) || !com.didi.sdk.tools.utils.private_.do__27(poiName));
            }

            /** Refresh interval in milliseconds with fallback. */
            public long getRefreshIntervalMillis() {
                // The bound is inclusive: exactly 10 s gives 10000 ms.
                if (refreshIntervalInSeconds >= MIN_REFRESH_INTERVAL_SECONDS) {
                    return refreshIntervalInSeconds * 1000L;
                }
                return DEFAULT_REFRESH_INTERVAL_MS;
            }

            @Override
            public String toString() {
                return "GeoReverseResponse{" +
                        "cityId='" + cityId + '\'' +
                        ", cityName='" + cityName + '\'' +
                        ", districtCode='" + districtCode + '\'' +
                        ", viewStatus=" + viewStatus +
                        ", refreshIntervalInSeconds=" + refreshIntervalInSeconds +
                        ", poiName='" + poiName + '\'' +
                        '}';
            }

            @Override
            public int getViewType() {
                return 14;
            }

            @extends_
            @Override
            public Object getModel() {
                return this;
            }
        }
    }

    /** City ID cache key. */
    private static final String KEY_CITY_ID = "city_id";

    /** City name cache key. */
    private static final String KEY_CITY_NAME = "city_name";

    /** District code cache key. */
    private static final String KEY_DISTRICT_CODE = "district_code";

    /** City config refresh interval default value (20 minutes). */
    private static final long DEFAULT_INTERVAL_MINUTES = 20L;

    /** 单例实例。 */
    private static volatile CityIdUtil INSTANCE;

    /** Callback waiting for a city ID requested through fetchCityId. */
    CityIdCallback pendingCallback;

    /** Time of the last city update, in seconds. */
    long lastUpdateMillis = 0;

    /** 初始化标记。 */
    private boolean initialized = false;

    /** Request loop guard. */
    boolean requestInFlight = false;

    /** Config store holding the cached city ID. */
    final m.do__2 configStore = k.do__6().do__5("city_id_config");

    public static CityIdUtil getInstance() {
        // Double-checked locking on the volatile INSTANCE; the constructor's init runs once.
        if (INSTANCE == null) {
            synchronized (CityIdUtil.class) {
                if (INSTANCE == null) {
                    INSTANCE = new CityIdUtil();
                }
            }
        }
        return INSTANCE;
    }

    private CityIdUtil() {
        init();
    }

    /**
     * Initialize CityIdUtil.
     */
    public synchronized void init() {
        // Keeps lifecycle callbacks from being registered a second time.
        if (initialized) {
            return;
        }
        // The Application returned by getDeviceUuid receives the callbacks.
        registerLifecycleCallbacks(DriverApplication.getInstance().getDeviceUuid());
        initialized = true;
    }

    /** Return the cached city ID, or "0" when missing, requesting it in that case. */
    @Deprecated
    public String getCityId() {
        String cityId = readCachedCityId();
        // An empty value and "0" both count as missing. The caller still gets that value; the
        // request only refreshes the cache later.
        if ((com.didi.sdk.tools.utils.private_.do__27(cityId) || cityId.equals("0")) && !requestInFlight) {
                requestCityIdFromServer();
        }
        return cityId;
    }

    /**
     * Delivers the city ID to the callback, requesting it first when it is not cached.
     */
    public void fetchCityId(@default_ CityIdCallback callback) {
        String cityId = readCachedCityId();
        if (com.didi.sdk.tools.utils.private_.do__27(cityId) || cityId.equals("0")) {
            // Only one callback is kept; a second call before resolution replaces the first, which
            // is never invoked.
            this.pendingCallback = callback;
            if (!requestInFlight) {
                requestCityIdFromServer();
            }
        } else {
                // A cached ID is delivered at once on the calling thread.
                callback.onCityIdResolved(cityId);
        }
    }

    private String readCachedCityId() {
        // "0" is the value when nothing is cached.
        return configStore.do__10(KEY_CITY_ID, "0");
    }

    /** Register Activity lifecycle callbacks. */
    private void registerLifecycleCallbacks(Application context) {
        context.registerActivityLifecycleCallbacks(new CityIdLifecycleCallbacks(this));
    }

    /**
     * Request a refresh of the city data.
     */
    final void requestCityIdFromServer() {
        // Each call registers a new listener instance.
        CityIdRegistry.getInstance().register(new CityIdRefreshListener(this));
    }

    /** Whether city data should be refreshed again. */
    final boolean shouldRequestUpdate() {
        // No new refresh is started while one is in flight.
        if (requestInFlight) {
            return false;
        }
        String cityId = readCachedCityId();
        if (com.didi.sdk.tools.utils.private_.do__27(cityId) || cityId.equals("0")) {
            return true;
        }
        // The clock is in seconds, the same unit as lastUpdateMillis.
        long now = TimeUtil.currentSeconds();

        long timeInterval = DEFAULT_INTERVAL_MINUTES;

        boolean updateConfigEnabled = AppConfig.getInstance().getBoolean("driver_update_city_id_config");
        if (updateConfigEnabled) {
            // The configured interval is in minutes, with 20 when the key is absent.
            timeInterval = AppConfig.getInstance().getLong("driver_update_city_id_config", "time_interval", DEFAULT_INTERVAL_MINUTES);
        }

        // For example, 20 minutes means 1200 s must pass; with lastUpdateMillis still 0, this is
        // true on the first check.
        boolean timeElapsed = (now - lastUpdateMillis) >= (timeInterval * 60L);
        return timeElapsed;
    }
}
