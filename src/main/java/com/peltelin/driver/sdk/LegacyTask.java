/*
 * Background task that deletes the entries directly inside the cache's webviewCache folder.
 * listFiles returns null when the folder is missing, and then nothing happens. File.delete removes
 * only empty subfolders, so subfolders with content stay.
 */
package com.peltelin.driver.sdk;

import android.os.AsyncTask;

import java.io.File;

/**
 * Start-up work for devices below API 22: removes the web view cache left by older versions.
 */
final class LegacyTask extends AsyncTask<Void, Void, Void> {
    @Override
    protected Void doInBackground(Void... voids) {
        File cache = new File(DriverApplication.getInstance().getCacheDir(), "webviewCache");
        File[] files = cache.listFiles();
        if (files != null) {
            for (File file : files) {
                file.delete();
            }
        }
        return null;
    }
}
