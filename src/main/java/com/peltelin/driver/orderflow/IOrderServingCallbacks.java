/*
 * Groups the callback interfaces used by order-serving code: state-machine enter, cancel and
 * complete events, raw responses and bundles, trip-end results, and loaded order details.
 */
package com.peltelin.driver.orderflow;

import android.os.Bundle;

import com.didi.sdk.foundation.net.BaseNetResponse;
import com.peltelin.driver.orderflow.common.net.model.NOrderInfo;

import java.io.Serializable;

public interface IOrderServingCallbacks {

    interface OrderStateCallback {

        void onStateEnter();

        void onStateCancel();

        void onStateComplete();
    }

    interface OrderServingCallback {

        void onResponse(BaseNetResponse response);

        void onBundleReceived(Bundle bundle);
    }

    /**
     * Extends Serializable, so an implementation can be stored as a serializable extra in a Bundle
     * or Intent.
     */
    interface ITripEndCallback extends Serializable {
        void onSuccess(BaseNetResponse response);

        void onFailure(BaseNetResponse response);
    }

    /** Hears an order's detail loaded for a serving screen. */
    interface LoadCallback {
        void onLoaded(NOrderInfo order);

        void onFailed(BaseNetResponse response);
    }
}
