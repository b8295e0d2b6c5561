/* Stand-in for the module-framework launcher: keeps the modules it was asked to start. */
package com.didichuxing.swarm.launcher;

import android.app.Application;

public final class SwarmLauncher {
    private static final SwarmLauncher INSTANCE = new SwarmLauncher();
    private String[] modules = new String[0];

    public static SwarmLauncher getInstance() {
        return INSTANCE;
    }

    public void launch(Application application, Object activator, String[] moduleNames) {
        modules = moduleNames.clone();
    }
}
