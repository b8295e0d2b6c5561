/*
 * Provides a key-value store on top of BaseStore, registered under storeName, that keeps every
 * value as a string. Numbers and booleans are written with string concatenation and parsed back on
 * read. Objects and lists go through JsonUtil as JSON. One process-wide instance keeps the Context
 * from its first getInstance call and passes it to every save and load, and reads decode raw
 * byte-array values to String.
 */
package com.sdk.poibase.store;

import android.content.Context;

import com.didi.sdk.store.BaseStore;

import java.util.List;

public class PoiStore extends BaseStore {

    public static final String storeName = "didimap";

    private static final String TAG = "PoiStore";

    /**
     * Volatile so the unsynchronized null check in getInstance sees a fully built instance.
     */
    private static volatile PoiStore instance;

    private Context context;

    /**
     * Rechecks under the class lock so concurrent first calls build one store; only the first
     * caller's Context is kept, and later ones are ignored.
     */
    private static void ensureInstance(Context context) {
        synchronized (PoiStore.class) {
            if (instance == null) {
                instance = new PoiStore(context);
            }
        }
    }

    public static PoiStore getInstance(Context context) {
        if (instance == null) {
            ensureInstance(context);
        }
        return instance;
    }

    private PoiStore(Context context) {
        super(storeName);
        this.context = context;
    }

    /**
     * A null object leaves any stored value untouched; if serialization fails, JsonUtil returns
     * null and that null is passed on to putString.
     */
    public void putObject(String key, Object obj) {
        if (obj == null) {
            return;
        }
        putString(key, JsonUtil.toJson(obj));
    }

    /**
     * Returns null when the key is absent, when its raw value is neither String nor byte[], or
     * when JsonUtil cannot parse it.
     */
    public <T> T getObject(String key, Class<T> cls) {
        String json = getString(key, null);
        if (json == null) {
            return null;
        }
        return JsonUtil.fromJson(json, cls);
    }

    /**
     * Unlike getObject, parse errors from fromJsonList reach the caller.
     */
    public <T> List<T> getList(String key, Class<T> cls) {
        String json = getString(key, null);
        if (json == null) {
            return null;
        }
        return JsonUtil.fromJsonList(json, cls);
    }

    /**
     * byte[] values are decoded with the platform default charset; any other type falls back to
     * defaultVal.
     */
    public String getString(String key, String defaultVal) {
        Object objVal = getRawValue(key);
        if (objVal instanceof byte[]) {
            return new String((byte[]) objVal);
        }
        if (objVal instanceof String) {
            return (String) objVal;
        }
        return defaultVal;
    }

    public int getInt(String key, int defaultVal) {
        // The default is turned into text so a missing key parses back to it; a stored "12x"
        // throws NumberFormatException and also yields defaultVal.
        String defaultValStr = "" + defaultVal;
        String valStr = getString(key, defaultValStr);
        try {
            return Integer.valueOf(valStr);
        } catch (Exception e) {
            return defaultVal;
        }
    }

    public long getLong(String key, long defaultVal) {
        String defaultValStr = "" + defaultVal;
        String valStr = getString(key, defaultValStr);
        try {
            return Long.valueOf(valStr);
        } catch (Exception e) {
            return defaultVal;
        }
    }

    public boolean getBoolean(String key, boolean defaultVal) {
        String defaultValStr = "" + defaultVal;
        String valStr = getString(key, defaultValStr);
        try {
            return Boolean.valueOf(valStr);
        } catch (Exception e) {
            return defaultVal;
        }
    }

    /**
     * Stored as decimal text, so 42 becomes "42", which getInt parses back.
     */
    public void putInt(String key, int value) {
        putString(key, value + "");
    }

    public void putBoolean(String key, boolean value) {
        putString(key, value + "");
    }

    public void putLong(String key, long value) {
        putString(key, value + "");
    }

    public void putString(String key, String value) {
        super.save(context, key, value);
    }

    public Object getRawValue(String key) {
        return super.load(context, key);
    }

    @Override
    public void remove(String key) {
        // Calls the base remove and then the base delete for the same key.
        super.remove(key);
        super.delete(key);
    }
}
