/* Stand-in for the upgrade SDK's checker: there is no upgrade server here, so a check only
 * records the screen that asked and whether the driver asked for it. */
package com.didichuxing.upgrade.core;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

public final class UpgradeChecker {
    private static final UpgradeChecker INSTANCE = new UpgradeChecker();
    /** Each check made, as "Screen/manual". */
    public static final List<String> CHECKS = new ArrayList<>();

    public static UpgradeChecker getInstance() {
        return INSTANCE;
    }

    public void checkUpgrade(Activity activity, boolean manual) {
        CHECKS.add(activity.getClass().getSimpleName() + "/" + manual);
    }
}
