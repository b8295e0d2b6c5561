/*
 * Turns a host string into a base URL. The system property is read on every call, so a change
 * takes effect at once.
 */
package com.didi.sdk.business.api;

/**
 * The one setting that says where the app's hosts are reached. The JVM system property
 * {@value #SERVER_PROPERTY} (e.g. http://127.0.0.1:8080) names one server for every host; a host
 * given as "host/path" keeps its path there. With the property unset a host is reached as
 * https://host/path.
 */
public class RequestEnvService {

    public static final String SERVER_PROPERTY = "driver.server";

    private static final RequestEnvService INSTANCE = new RequestEnvService();

    public static RequestEnvService getInstance() {
        return INSTANCE;
    }

    public String getUrl(String host) {
        String server = System.getProperty(SERVER_PROPERTY);
        // An empty property counts as unset.
        if (server == null || server.isEmpty()) {
            return "https://" + host;
        }
        // Only the part from the first slash on is kept; the host name itself gives way to the
        // server.
        int slash = host.indexOf('/');
        return server.replaceAll("/+$", "") + (slash < 0 ? "" : host.substring(slash));
    }

    public String getApiV1DriverUrl() {
        return getUrl("api.ridesaas.example/biz-api/v1/driver/");
    }
}
