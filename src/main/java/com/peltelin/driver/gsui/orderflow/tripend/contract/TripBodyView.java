package com.peltelin.driver.gsui.orderflow.tripend.contract;

import android.view.View;

/**
 * A body of the trip-end page (trip end or cancel details).
 */
public interface TripBodyView {
    /** The body's button that closes the page. */
    void setOnDoneClickListener(View.OnClickListener listener);

    /** Takes the body off the page. */
    void release();
}
