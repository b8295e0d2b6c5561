/*
 * Copies a parameter map into a new insertion-ordered map without its null values, ready to be
 * passed to NetRequest.
 */
package com.didi.sdk.foundation.push;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Builds the parameters of a request to the push gateway.
 */
public final class PushParamHelper {

    private PushParamHelper() {
    }

    /**
     * The given parameters in their order, leaving out those without a value (e.g. no token yet).
     */
    public static Map<String, Object> buildParams(Map<String, ?> params) {
        // LinkedHashMap keeps the source's iteration order, so {a: 1, b: null, c: 2} gives {a: 1,
        // c: 2} in that order.
        Map<String, Object> built = new LinkedHashMap<>();
        for (Map.Entry<String, ?> param : params.entrySet()) {
            if (param.getValue() != null) {
                built.put(param.getKey(), param.getValue());
            }
        }
        return built;
    }
}
