package com.didi.sdk.business.api;

public final class ServerHosts {
    private static final ServerHosts INSTANCE = new ServerHosts();

    public static ServerHosts getInstance() {
        return INSTANCE;
    }

    public String getGatewayHost() {
        return "gateway.ridesaas.example";
    }

    public String getApiHost() {
        return "api.ridesaas.example";
    }

    public String getUploadHost() {
        return "upload.ridesaas.example";
    }

    public String getConfigHost() {
        return "config.ridesaas.example";
    }

    public String getLogHost() {
        return "log.ridesaas.example";
    }
}
