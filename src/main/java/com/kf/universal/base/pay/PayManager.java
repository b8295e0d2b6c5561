/*
 * Process-wide singleton, built once by InstanceFactory through the private constructor, that
 * stores host callbacks in the static holders.
 */
package com.kf.universal.base.pay;

import com.kf.universal.base.holder.ContextParamsHolder;
import com.kf.universal.base.holder.ExtraInfoHolder;
import com.kf.universal.base.instance.InstanceFactory;
import com.kf.universal.base.pay.callback.ContextParamsProvider;
import com.kf.universal.base.pay.callback.ExtraInfoProvider;

public class PayManager {

    private PayManager() {
    }

    public static PayManager getInstance() {
        return InstanceFactory.get(PayManager.class);
    }

    /**
     * 注册获取参数接口提供者
     */
    public void registerContextParamsProvider(ContextParamsProvider contextParamsProvider) {
        // Wrapped before storing, so the holder gets a non-null CompositeParamsProvider even when
        // null is passed; each call replaces the earlier provider.
        ContextParamsHolder.setContextParamsProvider(new CompositeParamsProvider(this, contextParamsProvider));
    }

    public void registerExtraInfoProvider(ExtraInfoProvider extraInfoProvider) {
        ExtraInfoHolder.setExtraInfoProvider(extraInfoProvider);
    }
}
