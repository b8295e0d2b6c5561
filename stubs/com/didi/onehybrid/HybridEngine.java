/* Stand-in for the hybrid (H5) SDK's module registry: the bridge modules exported to every page. */
package com.didi.onehybrid;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class HybridEngine {
    private static final List<Class<? extends BaseHybridModule>> MODULES = new CopyOnWriteArrayList<>();

    private HybridEngine() {
    }

    public static void export(Class<? extends BaseHybridModule> moduleClass) {
        if (!MODULES.contains(moduleClass)) {
            MODULES.add(moduleClass);
        }
    }

    public static List<Class<? extends BaseHybridModule>> getModules() {
        return MODULES;
    }
}
