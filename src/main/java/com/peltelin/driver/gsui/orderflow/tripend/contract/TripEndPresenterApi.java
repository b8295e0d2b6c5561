/*
 * The presenter contract a trip-end activity can call: it checks a scene, loads by order id and
 * scene, handles back and destroy, and returns the last detail.
 */
package com.peltelin.driver.gsui.orderflow.tripend.contract;

import com.peltelin.driver.orderflow.trip.model.TripDetailData;

/**
 * The trip-end page's presenter: which scenes it shows, loading the order, back, and the loaded
 * detail the bodies show.
 */
public interface TripEndPresenterApi {
    boolean isSupportedScene(int scene);

    /**
     * The scene given here is presumably the one isSupportedScene checks.
     */
    void loadOrder(String oid, int scene);

    /** True when the back press was handled. */
    boolean onBackPressed();

    void onDestroy();

    /** The order detail last loaded, or null. */
    TripDetailData getTripDetail();
}
