/*
 * Decodes the push bytes as UTF-8 text and parses them into a JSONObject before calling onReceive;
 * onPush is final, so every subclass gets the same decoding.
 */
package com.didi.sdk.foundation.push.didi.listener.base;

import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;

/**
 * A listener for pushes whose body is a JSON object; a body that is not one is logged and
 * dropped.
 */
public abstract class JsonDiPushListener extends DiPushListener {
    @Override
    public final void onPush(byte[] data) {
        try {
            onReceive(new JSONObject(new String(data, StandardCharsets.UTF_8)));
        } catch (JSONException e) {
            // The log names the push type because this one method serves every subclass.
            Log.e("DiPushListener", "push " + getMsgType() + " is not JSON", e);
        }
    }

    public abstract void onReceive(JSONObject data);
}
