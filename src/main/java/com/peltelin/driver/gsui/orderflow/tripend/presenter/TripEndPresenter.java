/*
 * Binds one of the two trip-end bodies, cancel or trip-end, to the data the page's presenter
 * loaded. The constructor used decides which show method may be called, because the other view
 * field stays null. In both cases the body's done button calls the page presenter's onBackPressed,
 * which in TripEndInitPresenter finishes the page.
 */
package com.peltelin.driver.gsui.orderflow.tripend.presenter;

import com.peltelin.driver.gsui.orderflow.tripend.contract.TripCancelBodyView;
import com.peltelin.driver.gsui.orderflow.tripend.contract.TripEndBodyView;
import com.peltelin.driver.gsui.orderflow.tripend.contract.TripEndPresenterApi;
import com.peltelin.driver.orderflow.trip.model.TripCancelInfo;
import com.peltelin.driver.orderflow.trip.model.TripDetailData;

/**
 * Fills a body of the trip-end page from the detail the page's presenter loaded; the body's done
 * button goes back through the page's presenter.
 */
public class TripEndPresenter {
    private final TripEndPresenterApi api;
    private TripCancelBodyView cancelView;
    private TripEndBodyView endView;

    public TripEndPresenter(TripCancelBodyView view, TripEndPresenterApi api) {
        this.api = api;
        this.cancelView = view;
        view.setOnDoneClickListener(v -> api.onBackPressed());
    }

    public TripEndPresenter(TripEndBodyView view, TripEndPresenterApi api) {
        this.api = api;
        this.endView = view;
        view.setOnDoneClickListener(v -> api.onBackPressed());
    }

    public void showCancelInfo(TripCancelInfo cancelInfo) {
        // Needs the cancel constructor and a non-null cancelInfo whose control is set.
        cancelView.showCancel(cancelInfo.getControl().controlTitle, cancelInfo.reason);
    }

    /** The cancel details, when the order has them, show as a note under the fare. */
    public void showTripEndInfo(TripCancelInfo cancelInfo) {
        // Reads the detail from the page presenter at call time, so it must already have loaded; a
        // null detail fails here.
        TripDetailData detail = api.getTripDetail();
        endView.showTrip(detail.order, detail.charge, cancelInfo == null ? null : cancelInfo.reason);
    }
}
