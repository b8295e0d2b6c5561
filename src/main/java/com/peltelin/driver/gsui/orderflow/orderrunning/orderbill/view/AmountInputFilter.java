/*
 * Builds the text as it would be after the edit and checks it against the limit and the amount
 * pattern.
 */
package com.peltelin.driver.gsui.orderflow.orderrunning.orderbill.view;

import android.text.InputFilter;
import android.text.Spanned;

import java.util.regex.Pattern;

/**
 * Lets through only edits that leave an amount: digits, at most one point and two decimals, and
 * no more than {@link EndChargeBillItemView#MAX_INPUT_LENGTH} characters.
 */
final class AmountInputFilter implements InputFilter {

    /**
     * Matches whole strings; "", "12", "12." and ".5" all pass, "1.234" and "1.2.3" do not.
     */
    private static final Pattern AMOUNT = Pattern.compile("\\d*(\\.\\d{0,2})?");

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        // The edit replaces dest[dstart, dend) with source[start, end).
        String result = new StringBuilder(dest).replace(dstart, dend, source.subSequence(start, end).toString()).toString();
        // Returning null keeps the edit as typed. For example, "12.3" plus "4" gives "12.34",
        // which passes.
        if (result.length() <= EndChargeBillItemView.MAX_INPUT_LENGTH && AMOUNT.matcher(result).matches()) {
            return null;
        }
        // Returning the replaced text rejects the edit. Typing "5" after "12.34" returns "", so
        // nothing is inserted.
        return dest.subSequence(dstart, dend);
    }
}
