/* Stand-in for the hot-patch SDK's download listener. */
package com.didi.sdk.onehotpatch.downloader;

import android.app.Application;

public class HotPatchDownloadListener {
    private final Application application;

    public HotPatchDownloadListener(Application application) {
        this.application = application;
    }
}
