/* Stand-in for the tools SDK's string helpers. */
package com.didi.sdk.tools.utils;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

public final class StringUtils {
    private StringUtils() {
    }

    public static boolean isEmpty(CharSequence text) {
        return text == null || text.length() == 0;
    }

    /**
     * The text with each part between braces ("{...}") shown in the colour, braces removed; a null
     * colour leaves the parts plain.
     */
    public static CharSequence highlight(String text, Integer color) {
        SpannableStringBuilder out = new SpannableStringBuilder();
        int from = 0;
        while (from < text.length()) {
            int open = text.indexOf('{', from);
            int close = open < 0 ? -1 : text.indexOf('}', open);
            if (close < 0) {
                out.append(text, from, text.length());
                break;
            }
            out.append(text, from, open);
            int start = out.length();
            out.append(text, open + 1, close);
            if (color != null) {
                out.setSpan(new ForegroundColorSpan(color), start, out.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            from = close + 1;
        }
        return out;
    }
}
