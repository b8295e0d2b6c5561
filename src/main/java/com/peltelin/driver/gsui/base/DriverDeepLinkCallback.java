package com.peltelin.driver.gsui.base;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.peltelin.driver.gsui.main.MainActivity;

/**
 * A deep link waits for home; there it is opened inside the app.
 */
final class DriverDeepLinkCallback implements com.peltelin.driver.sdk.util.DeepLinkHandler.Callback {
    private final DriverApplicationDelegate delegate;

    DriverDeepLinkCallback(DriverApplicationDelegate delegate) {
        this.delegate = delegate;
    }

    @Override
    public boolean onDeepLink(Activity activity, Uri uri) {
        if (!(activity instanceof MainActivity)) {
            return false;
        }
        activity.startActivity(new Intent(Intent.ACTION_VIEW, uri).setPackage(activity.getPackageName()));
        return true;
    }
}
