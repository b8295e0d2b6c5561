/*
 * Binder subclass that only keeps a reference to the application and adds no transaction handling
 * of its own.
 */
package com.peltelin.driver.sdk;

import android.os.Binder;

/**
 * Local binder put in place of the accessibility service's, so lookups in this process get an
 * answer that is not the system service.
 */
final class AccessibilityBinderProxy extends Binder {
    private final DriverApplication application;

    AccessibilityBinderProxy(DriverApplication application) {
        this.application = application;
    }
}
