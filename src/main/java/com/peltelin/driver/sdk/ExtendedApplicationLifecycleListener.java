/*
 * Discovered with priority -1 and, on create, adds an ExtendedCityIdCallback to the shared
 * CityIdRegistry.
 */
package com.peltelin.driver.sdk;

import com.didi.sdk.business.api.AbstractApplicationLifecycleListener;
import com.didi.sdk.business.api.ApplicationLifecycleListener;
import com.didi.sdk.business.api.HostApplication;
import com.didichuxing.foundation.spi.annotation.ServiceProvider;
import com.peltelin.driver.sdk.city.CityIdRegistry;

@ServiceProvider(value = ApplicationLifecycleListener.class, priority = -1)
public class ExtendedApplicationLifecycleListener extends AbstractApplicationLifecycleListener {
    @Override
    public void onCreate(HostApplication app) {
        CityIdRegistry.getInstance().addCallback(new ExtendedCityIdCallback(this));
    }
}
