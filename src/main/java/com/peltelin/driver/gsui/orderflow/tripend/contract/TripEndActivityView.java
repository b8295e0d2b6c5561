package com.peltelin.driver.gsui.orderflow.tripend.contract;

import android.view.View;

import com.peltelin.driver.orderflow.trip.model.TripCancelInfo;

/**
 * The trip-end page as its presenter drives it.
 */
public interface TripEndActivityView {
    /** Hands the page its presenter. */
    void attachPresenter(Object presenter);

    /** The title, its back action and the right-hand "contact us" action. */
    void setTitleBar(String title, View.OnClickListener leftListener, View.OnClickListener rightListener);

    /** Type 3 shows the cancel body, any other the trip-end body. */
    void setBodyView(int tripEndType, TripCancelInfo cancelInfo);
}
