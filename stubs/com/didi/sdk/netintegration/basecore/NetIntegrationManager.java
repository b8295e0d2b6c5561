/* Stand-in for the net-integration SDK (routes requests through a gateway): keeps the mode and
 * the config it is given; requests here go straight to their hosts. */
package com.didi.sdk.netintegration.basecore;

import android.app.Application;

public final class NetIntegrationManager {
    private static final NetIntegrationManager INSTANCE = new NetIntegrationManager();

    private int mode;
    private Object config;

    public static NetIntegrationManager getInstance() {
        return INSTANCE;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public void init(Application application, Object config) {
        this.config = config;
    }
}
