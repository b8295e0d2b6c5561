/*
 * Derives both schemes from the package name each time they are asked for, so they always follow
 * it.
 */
package com.didi.sdk.business.api;

/**
 * The app's deep-link scheme (its package name) and the scheme the app's other pages answer
 * links under.
 */
public final class SchemeConfigService {
    private static final SchemeConfigService INSTANCE = new SchemeConfigService();

    public static SchemeConfigService getInstance() {
        return INSTANCE;
    }

    public String getScheme() {
        return AppInfoService.getInstance().getPackageName();
    }

    public String getReplacementScheme() {
        // For package com.a.b this returns com.a.b.page.
        return getScheme() + ".page";
    }
}
