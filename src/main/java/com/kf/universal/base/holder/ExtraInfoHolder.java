/*
 * Keeps one process-wide ExtraInfoProvider in a static field; each set replaces the previous
 * provider, and the getter returns null beforehand.
 */
package com.kf.universal.base.holder;

import com.kf.universal.base.pay.callback.ExtraInfoProvider;

public class ExtraInfoHolder {

    private static ExtraInfoProvider extraInfoProvider;

    public static ExtraInfoProvider getExtraInfoProvider() {
        return extraInfoProvider;
    }

    public static void setExtraInfoProvider(ExtraInfoProvider extraInfoProvider) {
        ExtraInfoHolder.extraInfoProvider = extraInfoProvider;
    }

}
