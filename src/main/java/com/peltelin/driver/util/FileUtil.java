/*
 * Reads a Reader to its end in 1024-character chunks and returns the text; it never closes the
 * reader, so closing is the caller's job.
 */
package com.peltelin.driver.util;

import java.io.IOException;
import java.io.Reader;

public final class FileUtil {
    private FileUtil() {
    }

    public static String readText(Reader reader) throws IOException {
        StringBuilder text = new StringBuilder();
        char[] buffer = new char[1024];
        int n;
        while ((n = reader.read(buffer)) != -1) {
            text.append(buffer, 0, n);
        }
        return text.toString();
    }
}
