/*
 * Wraps a host-supplied ContextParamsProvider so that every params map carries a "token" entry.
 * When there is no delegate, it returns an empty token instead of calling a null reference.
 */
package com.kf.universal.base.pay;

import android.content.Context;

import com.kf.universal.base.pay.callback.ContextParamsProvider;

import java.util.HashMap;

class CompositeParamsProvider implements ContextParamsProvider {

    final PayManager payManager;
    final ContextParamsProvider delegate;

    CompositeParamsProvider(PayManager payManager, ContextParamsProvider contextParamsProvider) {
        this.payManager = payManager;
        delegate = contextParamsProvider;
    }

    @Override
    public HashMap<String, Object> getParams(Context context) {
        HashMap<String, Object> paramsMap = new HashMap<>();
        // This is put first, so a "token" entry in the delegate's map replaces it through putAll.
        paramsMap.put("token", getToken(context));
        HashMap<String, Object> map = null;
        ContextParamsProvider delegate = this.delegate;
        if (delegate != null) {
            map = delegate.getParams(context);
        }
        if (map != null) {
            paramsMap.putAll(map);
        }
        return paramsMap;
    }

    @Override
    public String getToken(Context context) {
        ContextParamsProvider delegate = this.delegate;
        if (delegate == null) {
            // With no delegate, getParams returns a map holding only this empty token.
            return "";
        }
        return delegate.getToken(context);
    }
}
