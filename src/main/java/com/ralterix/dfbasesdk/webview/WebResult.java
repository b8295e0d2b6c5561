/*
 * Builds an H5 action result fluently. put adds int entries to one JSON object and returns the
 * same instance, and build returns it unchanged.
 */
package com.ralterix.dfbasesdk.webview;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Result of an H5 action: the action name and the values put for it.
 */
public class WebResult {
    private final String action;
    private final JSONObject data = new JSONObject();

    public WebResult(String action) {
        this.action = action;
    }

    public WebResult put(String key, int value) {
        try {
            data.put(key, value);
        } catch (JSONException e) {
            // A JSONException from put is rethrown unchecked, so a fluent chain needs no try
            // block.
            throw new IllegalArgumentException(e);
        }
        return this;
    }

    public WebResult build() {
        return this;
    }

    public String getAction() {
        return action;
    }

    public JSONObject getData() {
        return data;
    }
}
