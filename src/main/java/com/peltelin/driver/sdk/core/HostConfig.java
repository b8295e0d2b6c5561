/*
 * Singleton whose getHost asks RequestEnvService for the URL mapped to the fixed api host key on
 * every call, so a switched environment is picked up without a restart.
 */
package com.peltelin.driver.sdk.core;

import com.didi.sdk.business.api.RequestEnvService;

/**
 * The base URL of the driver api server, as RequestEnvService points it.
 */
public class HostConfig {

    private static final HostConfig INSTANCE = new HostConfig();

    public static HostConfig getInstance() {
        return INSTANCE;
    }

    public String getHost() {
        return RequestEnvService.getInstance().getUrl("api.ridesaas.example");
    }
}
