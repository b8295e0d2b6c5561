/*
 * Combines order and business info with selector visibility and the trip's start and end points.
 */
package com.didi.sdk.business.api.orderselector.model;

import com.didi.sdk.business.api.BusinessInfo;
import com.didi.sdk.business.api.IMServiceProvider;
import com.didi.sdk.business.api.MapServiceProvider;

public interface OrderSelectorDelegate extends IMServiceProvider.OrderInfo, BusinessInfo.Provider {
    boolean isSelectorVisible();
    MapServiceProvider.Poi getStartPoi();
    MapServiceProvider.Poi getEndPoi();
}
