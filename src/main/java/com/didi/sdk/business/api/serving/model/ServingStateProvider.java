/*
 * Describes the serving-trip state an implementer exposes: a status code, the order id, pay,
 * cancel and finish flags, the mode, map points and launch permission. It builds on the inherited
 * order and business info. ServingFlag pairs an enabled switch with a timeout. FLAG_ON and
 * FLAG_ENABLED are both 1.
 */
package com.didi.sdk.business.api.serving.model;

import com.didi.sdk.business.api.BusinessInfo;
import com.didi.sdk.business.api.IMServiceProvider;
import com.didi.sdk.business.api.MapServiceProvider;

/**
 * <p>
 * 服务中出行状态接口
 */
public interface ServingStateProvider extends IMServiceProvider.OrderInfo, BusinessInfo.Provider {
    int FLAG_OFF = 0;
    int FLAG_ON = 1;
    int FLAG_ENABLED = 1;

    interface ServingFlag {
        boolean isEnabled();

        long getTimeout();
    }

    int getStateCode();

    /**
     * 订单id
     */
    String getOrderId();

    boolean shouldGoPay();

    boolean shouldBackHome();

    boolean isCanceledUnpaid();

    boolean isFinishedUnpaid();


    boolean isPayFlowEnabled();

    boolean isCancelFlowEnabled();

    ServingFlag getFlag();

    boolean isFinishFlowEnabled();

    boolean shouldShowIcon();


    int getServingMode();

    boolean isVoiceEnabled();

    boolean isNavBroadcastEnabled();

    MapServiceProvider.Poi getExtraPoi();

    boolean canLaunchActivity();

    /**
     * Redeclared from a superinterface with the same signature.
     */
    @Override
    int getRequestCode();

    boolean isDriverAccepted();

    boolean isInTrip();

    boolean hasOrdered();

    @Override
    int getDefaultMode();

    boolean isWaitingPickup();

    boolean isIndependentPay();

    boolean isCarpool();

    MapServiceProvider.Poi getPassengerPoi();
}
