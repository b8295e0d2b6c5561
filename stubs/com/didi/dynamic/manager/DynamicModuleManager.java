/* Stand-in for the dynamic-module (hot patch) SDK: keeps its host, app key, version and
 * listeners; start() checks nothing remote, as no patch server exists here. */
package com.didi.dynamic.manager;

import android.content.Context;
import android.util.SparseArray;

public final class DynamicModuleManager {
    private static String host;
    private static DynamicModuleManager instance;

    private final SparseArray<Object> listeners = new SparseArray<>();
    private String appKey;
    private String appVersion;
    private int versionCode;
    private boolean started;

    private DynamicModuleManager() {
    }

    public static void setHost(String patchHost) {
        host = patchHost;
    }

    public static synchronized DynamicModuleManager getInstance(Context context) {
        if (instance == null) {
            instance = new DynamicModuleManager();
        }
        return instance;
    }

    public void init(String appKey, String appVersion, int versionCode, String key, String secret, String extra) {
        this.appKey = appKey;
        this.appVersion = appVersion;
        this.versionCode = versionCode;
    }

    public void addDownloadListener(int type, Object listener) {
        listeners.put(type, listener);
    }

    public void start() {
        started = host != null && appKey != null;
    }
}
