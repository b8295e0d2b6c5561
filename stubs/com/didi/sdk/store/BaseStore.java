/* Stand-in for the SDK's key/value store: string values are cached in memory and kept in the
 * app's SharedPreferences file named after the store; remove drops the cached value, delete the
 * kept one. */
package com.didi.sdk.store;

import android.app.AppGlobals;
import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashMap;
import java.util.Map;

public class BaseStore {
    private final String storeName;
    private final Map<String, Object> cache = new HashMap<>();

    public BaseStore(String storeName) {
        this.storeName = storeName;
    }

    public synchronized void save(Context context, String key, String value) {
        cache.put(key, value);
        preferences(context).edit().putString(key, value).apply();
    }

    public synchronized Object load(Context context, String key) {
        if (cache.containsKey(key)) {
            return cache.get(key);
        }
        String value = preferences(context).getString(key, null);
        if (value != null) {
            cache.put(key, value);
        }
        return value;
    }

    public synchronized void remove(String key) {
        cache.remove(key);
    }

    public synchronized void delete(String key) {
        preferences(AppGlobals.getInitialApplication()).edit().remove(key).apply();
    }

    private SharedPreferences preferences(Context context) {
        return context.getSharedPreferences(storeName, Context.MODE_PRIVATE);
    }
}
