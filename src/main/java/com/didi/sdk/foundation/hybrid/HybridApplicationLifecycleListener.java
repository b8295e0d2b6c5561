/*
 * Registered as an application lifecycle listener, so when the application is created it runs
 * HybridInitializer once with the context taken from the lifecycle context.
 */
package com.didi.sdk.foundation.hybrid;

import com.didi.sdk.business.api.AbstractApplicationLifecycleListener;
import com.didi.sdk.business.api.ApplicationLifecycleListener;
import com.didi.sdk.business.api.LifecycleContext;
import com.didichuxing.foundation.spi.annotation.ServiceProvider;

@ServiceProvider(value = ApplicationLifecycleListener.class)
public class HybridApplicationLifecycleListener extends AbstractApplicationLifecycleListener {
    @Override
    public void onCreate(LifecycleContext context) {
        HybridInitializer.init(context.getContext());
    }
}
