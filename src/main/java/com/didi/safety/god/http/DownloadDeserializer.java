/*
 * Copies an HTTP response body into a new file from FileCacheManager and returns the Long that
 * FileCacheManager gives back for that file's path. deserialize hands the stream straight to
 * downloadToFile, so a deserialized result is that Long, not the body content.
 */
package com.didi.safety.god.http;

import com.didi.safety.god.manager.FileCacheManager;
import com.didichuxing.foundation.codec.AbstractDeserializer;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.Serializable;

public class DownloadDeserializer extends AbstractDeserializer implements Serializable {

    @Override
    public Object deserialize(InputStream inputStream) throws IOException {
        return downloadToFile(inputStream);
    }

    public Long downloadToFile(InputStream in) throws IOException {
        // The parent directories are created first because createNewFile and FileOutputStream both
        // fail with an IOException when the directory is missing.
        File targetFile = FileCacheManager.getInstance().createDownloadFile();
        if (!targetFile.getParentFile().exists()){
            targetFile.getParentFile().mkdirs();
        }
        targetFile.createNewFile();
        FileOutputStream fos = new FileOutputStream(targetFile);
        // The body is copied in 102400-byte chunks until read returns -1. Only the output stream
        // is closed here, in the finally block.
        byte[] b = new byte[1024 * 100];
        int len;
        try {
            while ((len = in.read(b)) != -1) {
                fos.write(b, 0, len);
            }
        } finally {
            fos.close();
        }
        return FileCacheManager.getInstance().saveFilePath(targetFile.getAbsolutePath());
    }
}
