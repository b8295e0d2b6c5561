/*
 * Looks up string resources for code that has no context of its own.
 */
package com.didi.sdk.foundation.tools;

import com.didi.sdk.business.api.ContextProviderService;

/**
 * Resources read through the application context.
 */
public final class ResourceUtils {
    private ResourceUtils() {
    }

    /**
     * Uses the application context; an unknown resId throws Resources.NotFoundException.
     */
    public static String getString(int resId) {
        return ContextProviderService.getInstance().getAppContext().getString(resId);
    }
}
