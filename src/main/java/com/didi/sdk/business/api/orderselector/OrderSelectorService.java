/*
 * Forwards order-selector calls to the OrderSelectorServiceProvider implementation returned by
 * ServiceLoader. It exposes that delegate through one lazily created instance. If the delegate is
 * null, show does nothing and getDiversion returns null.
 */
package com.didi.sdk.business.api.orderselector;

import android.content.Context;

import com.didi.sdk.business.api.SelectorDiversion;
import com.didichuxing.foundation.spi.ServiceLoader;

public final class OrderSelectorService implements OrderSelectorServiceProvider {
    private final OrderSelectorServiceProvider delegate;

    private OrderSelectorService() {
        delegate = ServiceLoader.load(OrderSelectorServiceProvider.class).get();
    }

    /**
     * The holder class is initialized only on the first getInstance call. The provider lookup
     * therefore runs once, and class initialization ensures a single construction even across
     * threads.
     */
    private static final class InstanceHolder {
        static final OrderSelectorService INSTANCE = new OrderSelectorService();
    }

    public static final OrderSelectorService getInstance() {
        return InstanceHolder.INSTANCE;
    }

    @Override
    public final void show(int tabIndex, Context context, String originName, String destName, String originId,
                           String destId) {
        if (delegate != null) {
            delegate.show(tabIndex, context, originName, destName, originId, destId);
        }
    }

    @Override
    public final SelectorDiversion.Config getDiversion() {
        return delegate != null ? delegate.getDiversion() : null;
    }
}
