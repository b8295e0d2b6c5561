/*
 * Holder for the server hosts and the hosts that bypass the gateway. The array is kept as passed,
 * so later changes to it by the caller show through.
 */
package com.peltelin.driver.sdk;

import com.didi.sdk.business.api.ServerHosts;

/**
 * Net-integration settings: the app's hosts and the hosts that bypass the gateway.
 */
final class NetIntegrationConfig {
    private final ServerHosts hosts;
    private final String[] gatewayBlacklist;

    NetIntegrationConfig(ServerHosts hosts, String[] gatewayBlacklist) {
        this.hosts = hosts;
        this.gatewayBlacklist = gatewayBlacklist;
    }
}
