/*
 * Accepts only regular files last modified more than maxAgeMillis before TimeUtils.now(); null
 * entries and directories are rejected.
 */
package com.peltelin.driver.util;

import java.io.File;
import java.io.FileFilter;

final class OldFileFilter implements FileFilter {
    final long maxAgeMillis;
    
    OldFileFilter(long maxAgeMillis) {
        this.maxAgeMillis = maxAgeMillis;
    }
    
    @Override
    public boolean accept(File file) {
        return file != null && file.isFile()
                && (TimeUtils.now() - file.lastModified()) > maxAgeMillis;
    }
}
