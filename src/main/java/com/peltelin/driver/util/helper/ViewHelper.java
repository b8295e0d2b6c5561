/*
 * Holds view helpers; the class cannot be instantiated, and only its nested Callback marker is
 * public.
 */
package com.peltelin.driver.util.helper;

/**
 * View helpers.
 */
public final class ViewHelper {

    private ViewHelper() {
    }

    /**
     * Marks a view that works with the helpers here.
     */
    public interface Callback {
    }
}
