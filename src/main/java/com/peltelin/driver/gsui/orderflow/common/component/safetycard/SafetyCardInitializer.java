/*
 * Holds a static volatile flag that init sets. The private constructor blocks instances, and
 * repeated init calls have no further effect.
 */
package com.peltelin.driver.gsui.orderflow.common.component.safetycard;

/**
 * The in-trip safety card, ready once initialised.
 */
public final class SafetyCardInitializer {
    private static volatile boolean initialized;

    private SafetyCardInitializer() {
    }

    public static void init() {
        initialized = true;
    }
}
