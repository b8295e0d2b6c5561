/*
 * Stores the host application it is given and exposes a fixed, read-only list of module names.
 */
package com.didi.sdk.foundation.swarm;

import com.didi.sdk.business.api.HostApplication;

import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;

/**
 * Hands the host application to the module framework, with the modules it starts.
 */
public class Activator {
    /**
     * Wrapped as unmodifiable, so add or remove throws UnsupportedOperationException; the names
     * keep the order written.
     */
    public static final Collection<String> MODULES =
            Collections.unmodifiableList(Arrays.asList("driver", "order", "push"));

    private final HostApplication app;

    public Activator(HostApplication app) {
        this.app = app;
    }
}
