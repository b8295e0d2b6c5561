/*
 * Sends the hybrid page to a WebActivity that loads params.url, with no title text and the title
 * bar shown.
 */
package com.didi.sdk.foundation.hybrid;

import android.content.Context;

import com.didi.sdk.business.api.WebConfig;
import com.didi.sdk.foundation.hybrid.view.WebActivity;

/**
 * Opens a hybrid page: the H5 page of the params stands for the scheme's native page.
 */
public final class HybridRouter {
    private HybridRouter() {
    }

    public static void open(Context context, String schemeUrl, WebConfig.Params params) {
        WebActivity.open(context, params.url, null, true);
    }
}
