/*
 * Drives the trip-end page from an order id. loadOrder sets the title bar, whose back button
 * closes the page and whose contact button opens customer service, then asks OrderServingManager
 * for the order's detail. The answer arrives in DetailCallback, which keeps the detail for the
 * bodies to read through getTripDetail and tells the page which body to show. It closes the page
 * instead when the detail is missing or the request failed. After onDestroy, any later answer is
 * dropped.
 */
package com.peltelin.driver.gsui.orderflow.tripend.presenter;

import android.widget.Toast;

import com.didi.sdk.business.api.ToastService;
import com.didi.sdk.foundation.net.BaseNetResponse;
import com.didi.sdk.foundation.net.ResponseCallback;
import com.peltelin.driver.R;
import com.peltelin.driver.gsui.orderflow.tripend.contract.TripEndPresenterApi;
import com.peltelin.driver.gsui.orderflow.tripend.view.TripEndActivity;
import com.peltelin.driver.order_serving.OrderServingManager;
import com.peltelin.driver.order_serving.serving.model.OrderDetailResponse;
import com.peltelin.driver.orderflow.trip.model.TripDetailData;
import com.peltelin.driver.util.MainThreadUtil;

/**
 * The trip-end page's presenter, which it gets on construction: loads the order's detail from the
 * server and puts the body for the scene on the page. Scene 2 is a trip that has ended, 3 a
 * cancelled order.
 */
public class TripEndInitPresenter implements TripEndPresenterApi {
    static final int SCENE_TRIP_END = 2;
    public static final int SCENE_CANCEL = 3;

    /**
     * The constructor registers this presenter with the page through attachPresenter before
     * anything is loaded.
     */
    private final TripEndActivity activity;
    /**
     * Null until a successful answer arrives, so getTripDetail returns null before then.
     */
    private TripDetailData tripDetail;
    /**
     * Set by onDestroy and checked first by both callback methods, so an answer arriving after the
     * page is gone touches neither the page nor tripDetail.
     */
    private boolean destroyed;

    public TripEndInitPresenter(TripEndActivity activity) {
        this.activity = activity;
        activity.attachPresenter(this);
    }

    @Override
    public boolean isSupportedScene(int scene) {
        return scene == SCENE_TRIP_END || scene == SCENE_CANCEL;
    }

    @Override
    public void loadOrder(String oid, int scene) {
        // Scene 3 gets the cancel title; every other scene, 2 included, gets the trip-end title.
        activity.setTitleBar(activity.getString(scene == SCENE_CANCEL ? R.string.trip_cancel_title : R.string.trip_end_title),
                v -> onBackPressed(), v -> MainThreadUtil.openCustomerService(activity));
        OrderServingManager.fetchOrderDetail(oid, new DetailCallback(scene));
    }

    @Override
    public boolean onBackPressed() {
        activity.finish();
        return true;
    }

    @Override
    public void onDestroy() {
        destroyed = true;
    }

    @Override
    public TripDetailData getTripDetail() {
        return tripDetail;
    }

    private final class DetailCallback implements ResponseCallback<OrderDetailResponse> {
        private final int scene;

        DetailCallback(int scene) {
            this.scene = scene;
        }

        @Override
        public void onSuccess(String url, OrderDetailResponse response) {
            if (destroyed) {
                return;
            }
            tripDetail = response.data;
            // A cancel page needs the order's cancel details.
            if (tripDetail == null || (scene == SCENE_CANCEL && tripDetail.cancelInfo == null)) {
                activity.finish();
                return;
            }
            // For scene 2, cancelInfo may still be null here.
            activity.setBodyView(scene, tripDetail.cancelInfo);
        }

        @Override
        public void onFailure(String url, BaseNetResponse response) {
            if (destroyed) {
                return;
            }
            // The server's error message is shown before the page closes.
            ToastService.getInstance().show(response.errmsg, Toast.LENGTH_SHORT);
            activity.finish();
        }
    }
}
