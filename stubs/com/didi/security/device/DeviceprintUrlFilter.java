/* Stand-in for the device-print SDK's URL filter: a request's "host/path" is supported when it
 * starts with one of the prefixes set with setSupported (none at first, as no config is fetched). */
package com.didi.security.device;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class DeviceprintUrlFilter {
    private static final DeviceprintUrlFilter INSTANCE = new DeviceprintUrlFilter();

    private final List<String> prefixes = new CopyOnWriteArrayList<>();

    public static DeviceprintUrlFilter getInstance() {
        return INSTANCE;
    }

    public void setSupported(List<String> hostAndPathPrefixes) {
        prefixes.clear();
        prefixes.addAll(hostAndPathPrefixes);
    }

    public boolean isSupported(String hostAndPath) {
        if (hostAndPath == null) {
            return false;
        }
        for (String prefix : prefixes) {
            if (hostAndPath.startsWith(prefix)) {
                return true;
            }
        }
        return false;
    }
}
