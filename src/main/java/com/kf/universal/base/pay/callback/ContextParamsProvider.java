/*
 * Supplies per-Context request parameters and a token; CompositeParamsProvider merges both.
 */
package com.kf.universal.base.pay.callback;

import android.content.Context;

import java.util.HashMap;

public interface ContextParamsProvider {
    HashMap<String, Object> getParams(Context context);
    String getToken(Context context);
}
