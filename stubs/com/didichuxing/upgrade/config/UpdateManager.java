/* Stand-in for the upgrade SDK: there is no upgrade server here, so a check records who asked
 * (uid, token, channel and version from the providers) and tells the listener there is no newer
 * version. */
package com.didichuxing.upgrade.config;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

public final class UpdateManager {
    private static final UpdateManager INSTANCE = new UpdateManager();
    /** Each check made, as "uid/token/channel/version". */
    public static final List<String> CHECKS = new ArrayList<>();

    private Supplier<String> uid;
    private Supplier<String> token;
    private Supplier<String> channel;
    private Supplier<String> version;
    private UpgradeListener listener;

    public interface UpgradeListener {
        void onResult(boolean hasUpgrade);
    }

    public static UpdateManager getInstance() {
        return INSTANCE;
    }

    public void setUidProvider(Supplier<String> provider) {
        uid = provider;
    }

    public void setTokenProvider(Supplier<String> provider) {
        token = provider;
    }

    public void setChannelProvider(Supplier<String> provider) {
        channel = provider;
    }

    public void setVersionProvider(Supplier<String> provider) {
        version = provider;
    }

    public void setListener(UpgradeListener upgradeListener) {
        listener = upgradeListener;
    }

    public void checkUpgrade(Context context, long delayMillis) {
        CHECKS.add(uid.get() + "/" + token.get() + "/" + channel.get() + "/" + version.get());
        if (listener != null) {
            listener.onResult(false);
        }
    }

    public void release() {
        listener = null;
    }
}
