/*
 * Gives the bare host name of each server after RequestEnvService has pointed it. It builds the
 * full URL and parses the host back out with java.net.URI.
 */
package com.didi.sdk.business.api;

import java.net.URI;

/**
 * Host names of the app's gateway, api, upload, config and log servers, as RequestEnvService
 * points them.
 */
public class ServerHosts {

    private static final ServerHosts INSTANCE = new ServerHosts();

    public static ServerHosts getInstance() {
        return INSTANCE;
    }

    public String getGatewayHost() {
        return hostOf("gateway.ridesaas.example");
    }

    public String getApiHost() {
        return hostOf("api.ridesaas.example");
    }

    public String getUploadHost() {
        return hostOf("upload.ridesaas.example");
    }

    public String getConfigHost() {
        return hostOf("config.ridesaas.example");
    }

    public String getLogHost() {
        return hostOf("log.ridesaas.example");
    }

    private static String hostOf(String host) {
        return URI.create(RequestEnvService.getInstance().getUrl(host)).getHost();
    }
}
