/*
 * A trip body that also shows a cancel title and reason.
 */
package com.peltelin.driver.gsui.orderflow.tripend.contract;

/**
 * The cancel body: the cancel control's title and the reason.
 */
public interface TripCancelBodyView extends TripBodyView {
    void showCancel(String title, String reason);
}
