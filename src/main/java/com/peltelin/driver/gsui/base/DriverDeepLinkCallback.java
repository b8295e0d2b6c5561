/*
 * Takes a deep link only when the given activity is home, and passes it to the scheme router.
 */
package com.peltelin.driver.gsui.base;

import android.app.Activity;
import android.net.Uri;

import com.peltelin.driver.SchemeRouter;
import com.peltelin.driver.gsui.main.MainActivity;

/**
 * A deep link waits for home; there the scheme router opens it.
 */
final class DriverDeepLinkCallback implements com.peltelin.driver.sdk.util.DeepLinkHandler.Callback {
    private final DriverApplicationDelegate delegate;

    DriverDeepLinkCallback(DriverApplicationDelegate delegate) {
        this.delegate = delegate;
    }

    @Override
    public boolean onDeepLink(Activity activity, Uri uri) {
        // false tells the caller the link was not taken; true means the router received it.
        if (!(activity instanceof MainActivity)) {
            return false;
        }
        SchemeRouter.getInstance().handleUri(activity, uri);
        return true;
    }
}
